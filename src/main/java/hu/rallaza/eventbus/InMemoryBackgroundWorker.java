package hu.rallaza.eventbus;

public class InMemoryBackgroundWorker implements BackgroundWorker {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void forward(Event event) {

	}
}
