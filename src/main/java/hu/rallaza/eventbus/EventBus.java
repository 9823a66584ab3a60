/*
 * Routes each event to at most one listener, keyed by the event class that register reads from the
 * listener's generic type. notify runs that listener according to its @EventHandler mode: inline
 * on the caller's thread, on the context's executor service, or through the context's background
 * worker. A listener must be registered before events of its type are fired, and only one listener
 * is allowed per event class.
 */
package hu.rallaza.eventbus;

import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventBus {

	private final EventBusContext eventBusContext;
	/**
	 * Keyed by the listener's type argument, for example OrderPlaced for a listener implementing
	 * EventListener<OrderPlaced>.
	 */
	private final Map<Class, EventListener> listeners = new HashMap<>();


	/**
	 * Creates an instance.
	 * @param eventBusContext Context of {@link EventBus}.
	 */
	public EventBus(EventBusContext eventBusContext) {
		this.eventBusContext = eventBusContext;
	}

	/**
	 * Fires an event.
	 * @param event Event to trigger.
	 */
	public void notify(Event event) {
		System.out.println("Got event: " + event.getClass().getName());

		// The lookup uses the exact runtime class, so a subclass of a registered event type finds
		// no listener.
		EventListener eventListener = listeners.get(event.getClass());
		// Events with no listener are dropped without an error.
		if (eventListener == null) {
			return;
		}
		// Index 0 exists because register rejects listeners without the annotation.
		switch (eventListener.getClass().getAnnotationsByType(EventHandler.class)[0].mode()) {
			case IMMEDIATE:
				eventListener.onEvent(event);
				break;
			case ASYNC:
				runAsync(eventListener, event);
				break;
			case BACKGROUND:
				runBackground(eventListener, event);
				break;
			default:
				throw new UnsupportedOperationException("Unimplemented RunMode");
		}
	}


	/**
	 * Get unmodifiable map of listeners.
	 * @return listeners.
	 */
	Map<Class, EventListener> getListeners() {
		return Collections.unmodifiableMap(listeners);
	}

	private void runBackground(EventListener eventListener, Event event) {
        eventBusContext.getBackgroundWorker()
                	.forward(eventListener, event);
	}

	private void runAsync(EventListener eventListener, Event event) {
        eventBusContext.getExecutorService()
	                .execute(() -> eventListener.onEvent(event));
	}

	/**
	 * Register a listener.
	 * @param listener Listener to trigger.
	 */
	public void register(EventListener listener) {
		if (!listener.getClass().isAnnotationPresent(EventHandler.class)) {
			throw new IllegalArgumentException("Listener has no @EventHandler: " + listener.getClass().getName());
		}
        // Requires EventListener to be the first interface the class lists, with a concrete class
        // as its type argument.
        ParameterizedType listenerType = (ParameterizedType) listener.getClass().getGenericInterfaces()[0];
        Class<?> event = (Class<?>) listenerType.getActualTypeArguments()[0];

		// A second listener for the same event class throws, and the first listener stays in
		// place.
		if (listeners.containsKey(event)) {
			throw new IllegalStateException("Listener for event already registered: " + event.getName());
		}

		listeners.put(event, listener);
		System.out.println("Listener registered for: " + event.getName() + " --> " + listener.getClass().getName());
	}



}
