package hu.rallaza.eventbus;

/**
 * Receives BACKGROUND-mode events from EventBus; the implementation picks the thread that runs
 * them.
 */
public interface BackgroundWorker {
	/**
	 * Hands an event on to be handled in the background.
	 * @param eventListener Listener to trigger.
	 * @param event Event to handle.
	 */
	void forward(EventListener eventListener, Event event);
}
