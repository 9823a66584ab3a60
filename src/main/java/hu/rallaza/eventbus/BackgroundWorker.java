package hu.rallaza.eventbus;

public interface BackgroundWorker {
	void forward(Event event);
}
