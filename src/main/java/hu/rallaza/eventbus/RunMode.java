/*
 * Dispatch modes EventBus switches on: caller thread, thread pool, or background worker.
 */
package hu.rallaza.eventbus;

public enum RunMode {
	IMMEDIATE,
	ASYNC,
	BACKGROUND,

}
