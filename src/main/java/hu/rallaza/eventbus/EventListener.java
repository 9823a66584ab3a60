/*
 * Receives events of type T, and EventBus keys each listener by T.
 */
package hu.rallaza.eventbus;

public interface EventListener<T extends Event> {

	void onEvent(T event);

}
