/*
 * Checks the bus's dispatch rules. Only one listener is allowed per event type. IMMEDIATE
 * listeners run on the notifying thread and only for their own event class. ASYNC listeners run on
 * daemon threads whose names start with pebus-. BACKGROUND listeners handle events in notify order
 * on one such worker. Every listener goes through handled, which adds a thread-tagged string to
 * seen and counts down done, so the deferred tests wait on done before reading seen.
 */
package hu.rallaza.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;

public class EventBusTest {

	private final EventBus bus = new EventBus(new DefaultEventBusContext());
	/**
	 * A copy-on-write list, because deferred listeners add to it from other threads while the test
	 * thread reads it.
	 */
	private final List<String> seen = new CopyOnWriteArrayList<>();
	/**
	 * Two counts match the two notifications in each deferred-mode test. The immediate tests never
	 * wait on it.
	 */
	private final CountDownLatch done = new CountDownLatch(2);
	/**
	 * The name of the thread that builds this test instance, compared with the thread where
	 * immediate listeners report.
	 */
	private final String caller = Thread.currentThread().getName();

	record Ping(String name) implements Event { }

	record Pong() implements Event { }

	@EventHandler(mode = RunMode.IMMEDIATE)
	class ImmediatePing implements EventListener<Ping> {
		@Override
		public void onEvent(Ping event) {
			handled("immediate " + event.name());
		}
	}

	@EventHandler(mode = RunMode.IMMEDIATE)
	class ImmediatePong implements EventListener<Pong> {
		@Override
		public void onEvent(Pong event) {
			handled("pong");
		}
	}

	@EventHandler(mode = RunMode.ASYNC)
	class AsyncPing implements EventListener<Ping> {
		@Override
		public void onEvent(Ping event) {
			handled("async " + event.name() + " daemon " + Thread.currentThread().isDaemon());
		}
	}

	@EventHandler(mode = RunMode.BACKGROUND)
	class BackgroundPing implements EventListener<Ping> {
		@Override
		public void onEvent(Ping event) {
			if (event.name().equals("1")) {
				// This holds back only the first event, so a second worker would finish event 2
				// first. The strict order checked later therefore shows that events are handled
				// one after another.
				LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(300));
			}
			handled("background " + event.name());
		}
	}

	private void handled(String what) {
		seen.add(what + " on " + Thread.currentThread().getName());
		done.countDown();
	}

	@Test
	public void secondListenerForAnEventTypeIsRefused() {
		bus.register(new ImmediatePing());
		// The second listener is refused even though it uses another mode, and the Ping then
		// reaches only the first listener.
		assertThrows(IllegalStateException.class, () -> bus.register(new AsyncPing()));
		bus.notify(new Ping("1"));
		assertEquals(List.of("immediate 1 on " + caller), seen);
	}

	@Test
	public void immediateListenerRunsOnTheCallersThreadForItsOwnEventOnly() {
		bus.register(new ImmediatePing());
		// No Pong listener exists yet, so this notify records nothing, and ImmediatePing must not
		// receive it.
		bus.notify(new Pong());
		bus.register(new ImmediatePong());
		bus.notify(new Pong());
		bus.notify(new Ping("1"));
		assertEquals(List.of("pong on " + caller, "immediate 1 on " + caller), seen);
	}

	@Test
	public void asyncListenerRunsOnTheContextsExecutor() throws InterruptedException {
		bus.register(new AsyncPing());
		bus.notify(new Ping("1"));
		bus.notify(new Ping("2"));
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// Every entry must show a daemon thread named with pebus-, for either event number.
		assertTrue(seen.toString(), seen.stream().allMatch(s -> s.matches("async [12] daemon true on pebus-.*")));
	}

	@Test
	public void backgroundListenerHandlesEventsInOrderOnTheWorkersThread() throws InterruptedException {
		bus.register(new BackgroundPing());
		bus.notify(new Ping("1"));
		bus.notify(new Ping("2"));
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// Cuts the fixed prefix off the first entry to get the worker's thread name, so
		// "background 1 on pebus-x" gives "pebus-x".
		String worker = seen.get(0).substring("background 1 on ".length());
		assertTrue(worker.startsWith("pebus-"));
		assertEquals(List.of("background 1 on " + worker, "background 2 on " + worker), seen);
	}
}
