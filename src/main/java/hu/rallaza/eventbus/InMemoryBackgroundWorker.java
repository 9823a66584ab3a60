/*
 * Runs forwarded events one at a time on a single daemon thread, in the order they were submitted,
 * so BACKGROUND listeners never overlap.
 */
package hu.rallaza.eventbus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InMemoryBackgroundWorker implements BackgroundWorker {

	private final ExecutorService executorService = Executors.newSingleThreadExecutor(DefaultEventBusContext::newThread);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void forward(EventListener eventListener, Event event) {
		executorService.execute(() -> eventListener.onEvent(event));
	}
}
