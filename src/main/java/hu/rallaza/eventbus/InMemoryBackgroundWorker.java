package hu.rallaza.eventbus;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InMemoryBackgroundWorker implements BackgroundWorker {

	private final ExecutorService executorService = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "pebus-" + UUID.randomUUID().toString().substring(0, 6));
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void forward(EventListener eventListener, Event event) {
		executorService.execute(() -> eventListener.onEvent(event));
	}
}
