package de.raltatia.whatsinthefoto.concurrency;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A value that one thread sets and another waits for.
 */
public class AsyncSettable<T> {
	private final CountDownLatch latch = new CountDownLatch(1);
	/**
	 * Volatile; the latch also orders this write before any waiter's read.
	 */
	private volatile T value;

	/**
	 * Only the first call opens the latch; later calls overwrite the value that later get calls
	 * return.
	 */
	protected void set(T value) {
		this.value = value;
		latch.countDown();
	}

	/**
	 * Waits until the value is set, at most for the given time.
	 *
	 * @throws TimeoutException when the value was not set in time
	 */
	protected T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		if (!latch.await(timeout, unit)) {
			throw new TimeoutException();
		}
		// Null when null was set.
		return value;
	}
}
