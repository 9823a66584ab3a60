/*
 * Supplies each EventBus built on it with a fixed pool of 16 threads for ASYNC listeners and its
 * own single-thread worker for BACKGROUND listeners. Both are created per instance and use daemon
 * threads from newThread.
 */
package hu.rallaza.eventbus;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultEventBusContext implements EventBusContext {

	private final ExecutorService executorService = Executors.newFixedThreadPool( //
				16, //
				DefaultEventBusContext::newThread
	);

	private final BackgroundWorker backgroundWorker = new InMemoryBackgroundWorker();

	/**
	 * Thread factory also used by InMemoryBackgroundWorker. Daemon threads do not keep the JVM
	 * alive once all non-daemon threads end.
	 */
	static Thread newThread(Runnable r) {
		Thread thread = new Thread(r //
				, "pebus-" + UUID.randomUUID().toString().substring(0, 6));
		thread.setDaemon(true);
		return thread;
	}

	public DefaultEventBusContext() {
		// no op
	}

	@Override
	public ExecutorService getExecutorService() {
		return executorService;
	}

	@Override
	public BackgroundWorker getBackgroundWorker() {
		return backgroundWorker;
	}
}
