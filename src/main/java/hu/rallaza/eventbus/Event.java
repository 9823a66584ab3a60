package hu.rallaza.eventbus;

/**
 * An event that will be handled.
 */
public interface Event {

}
