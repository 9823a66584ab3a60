/*
 * Hooks one listener per run mode onto an event bus and shows that a second listener for an event
 * type it already serves is rejected. Each listener prints the handling thread's name and counts
 * down a shared latch. After three notify calls in each of two rounds, main waits on the latch,
 * then shuts down the context's executor.
 */
import hu.rallaza.eventbus.DefaultEventBusContext;
import hu.rallaza.eventbus.Event;
import hu.rallaza.eventbus.EventBus;
import hu.rallaza.eventbus.EventHandler;
import hu.rallaza.eventbus.EventListener;
import hu.rallaza.eventbus.RunMode;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Registers one listener per RunMode and notifies two events of each kind.
 */
public class EventBusExample {

	/**
	 * Six counts, two per listener. The IMMEDIATE handler counts down inside notify, and the other
	 * two count down later on other threads.
	 */
	static final CountDownLatch handled = new CountDownLatch(6);

	record Greeting(String text) implements Event { }

	record Order(int id) implements Event { }

	record Report(String name) implements Event { }

	@EventHandler(mode = RunMode.IMMEDIATE)
	static class GreetingListener implements EventListener<Greeting> {
		@Override
		public void onEvent(Greeting event) {
			print("IMMEDIATE", event);
		}
	}

	@EventHandler(mode = RunMode.ASYNC)
	static class OrderListener implements EventListener<Order> {
		@Override
		public void onEvent(Order event) {
			print("ASYNC", event);
		}
	}

	@EventHandler(mode = RunMode.BACKGROUND)
	static class ReportListener implements EventListener<Report> {
		@Override
		public void onEvent(Report event) {
			print("BACKGROUND", event);
		}
	}

	static void print(String mode, Event event) {
		System.out.println(mode + " listener got " + event + " on " + Thread.currentThread().getName());
		handled.countDown();
	}

	public static void main(String[] args) throws InterruptedException {
		DefaultEventBusContext context = new DefaultEventBusContext();
		EventBus bus = new EventBus(context);
		bus.register(new GreetingListener());
		bus.register(new OrderListener());
		bus.register(new ReportListener());
		try {
			// Greeting already has a listener, so this registration throws IllegalStateException
			// and the first listener stays the only Greeting handler.
			bus.register(new GreetingListener());
		} catch (IllegalStateException e) {
			System.out.println("Refused: " + e.getMessage());
		}
		for (int i = 1; i <= 2; i++) {
			bus.notify(new Greeting("hello " + i));
			bus.notify(new Order(i));
			bus.notify(new Report("report " + i));
		}
		// The await result is ignored, so after five seconds main goes on to shutdown even if some
		// handlers have not run.
		handled.await(5, TimeUnit.SECONDS);
		context.getExecutorService().shutdown();
	}
}
