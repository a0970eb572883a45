/*
 * Checks how AsyncTaskBase delivers its outcome: the work runs off the main thread, and its result
 * or exception comes back on the main looper. Task records the work thread and the outcome, and
 * each callback asserts that it runs on the main looper. await pumps the main looper until one of
 * the callbacks sets finished. The tests only construct the task, so they rely on construction to
 * start the work.
 */
package com.fendatix.timerecording.util.breaks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskBaseTest {

	static final class Task extends AsyncTaskBase {
		/**
		 * When this is not null the work throws it. When it is null the work returns "done".
		 */
		final RuntimeException failure;
		Thread workThread;
		Object result;
		Throwable error;
		boolean finished;

		Task(RuntimeException failure) {
			super(RuntimeEnvironment.getApplication());
			this.failure = failure;
		}

		@Override
		public Object runInBackground() {
			// The thread is recorded so the test can compare it with the main looper's thread.
			workThread = Thread.currentThread();
			if (failure != null) {
				throw failure;
			}
			return "done";
		}

		@Override
		public void onSuccess(Object result) {
			// The callback fails at once if delivery arrives on any other looper.
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			this.result = result;
			finished = true;
		}

		@Override
		public void onError(Throwable t) {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			this.error = t;
			finished = true;
		}
	}

	/** Runs the main looper until the task has delivered, for at most five seconds. */
	private static void await(Task task) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Each pass runs whatever the background thread has posted to the main looper, then sleeps
		// 5 ms so the work can go on. After 5000 ms it returns without failing itself, leaving the
		// assertions to fail.
		while (!task.finished && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	@Test
	public void resultOfTheBackgroundWorkArrivesOnTheMainThread() throws InterruptedException {
		Task task = new Task(null);
		await(task);
		assertEquals("done", task.result);
		assertNull(task.error);
		assertNotSame(Looper.getMainLooper().getThread(), task.workThread);
	}

	@Test
	public void failureOfTheBackgroundWorkGoesToOnError() throws InterruptedException {
		IllegalStateException failure = new IllegalStateException("broken");
		Task task = new Task(failure);
		await(task);
		// onError receives the very instance that was thrown, not a wrapper, and no result is set.
		assertSame(failure, task.error);
		assertNull(task.result);
	}
}
