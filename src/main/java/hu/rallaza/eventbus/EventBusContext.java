/*
 * Gives EventBus an executor for ASYNC listeners and a worker for BACKGROUND listeners.
 */
package hu.rallaza.eventbus;

import java.util.concurrent.ExecutorService;

public interface EventBusContext {

	ExecutorService getExecutorService();

    BackgroundWorker getBackgroundWorker();

}
