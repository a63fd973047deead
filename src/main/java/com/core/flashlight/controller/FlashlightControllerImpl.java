/*
 * Runs a blink pattern on one background thread, switching the Flashlight through its intervals
 * while listeners are told on the main thread. start cancels any previous task and submits a new
 * one, and stop cancels it. A Flashlight error goes to the FlashlightListeners and then stops the
 * blink. StateListeners hear only on/off changes; FlashlightListeners that accept the pattern also
 * hear each step and the stop. The controller's monitor guards the task and the on flag, and a
 * separate lock guards the StateListener list.
 */
package com.core.flashlight.controller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.core.flashlight.flashlight.Flashlight;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class FlashlightControllerImpl implements Flashlight.ErrorListener, FlashlightController {

	private final Handler handler;
	private final Flashlight flashlight;
	private final ExecutorService executor;
	private final List<StateListener> stateListeners = new ArrayList<StateListener>();
	private final List<FlashlightListener> listeners;
	private BlinkTask blinkTask = null;
	private boolean on = false;

	FlashlightControllerImpl(Flashlight flashlight, List<FlashlightListener> listeners) {
		this.flashlight = flashlight;
		this.listeners = new ArrayList<FlashlightListener>(listeners);
		this.handler = new Handler(Looper.getMainLooper());
		// A single worker runs tasks in order, so a new task starts only after the cancelled one
		// has left run and reported onStopped.
		this.executor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, threadName()));
		flashlight.setErrorListener(this);
		// attach allows only one controller per listener, so reusing a listener in a second
		// controller throws IllegalStateException.
		attachListeners();
	}

	private void attachListeners() {
		for (FlashlightListener listener : listeners) {
			listener.attach(this);
		}
	}

	private String threadName() {
		return String.format(Locale.ENGLISH, "FlashlightController - %d", System.currentTimeMillis());
	}

	/**
	 * start flashlight blink
	 */
	@Override
	public synchronized void start(BlinkPattern pattern) {
		// build new task
		BlinkTask task = new BlinkTask(pattern);
		// cancel old task
		if (blinkTask != null) {
			// Cancelling wakes the old task from its wait, so it ends its current step and leaves
			// its loop.
			blinkTask.cancel();
		}
		// start new task
		blinkTask = task;
		executor.submit(blinkTask);
		// Notifies only on an off-to-on change, so switching patterns while lit sends nothing.
		turnOn();
	}

	/**
	 * stop flashlight blink
	 */
	@Override
	public synchronized void stop() {
		if (blinkTask != null) {
			blinkTask.cancel();
			blinkTask = null;
			turnOff();
		}
	}

	/**
	 * is flash on
	 */
	@Override
	public synchronized boolean isOn() {
		return on;
	}

	/**
	 * current blink pattern or null
	 */
	@Override
	public synchronized BlinkPattern getPattern() {
		return blinkTask == null ? null : blinkTask.pattern;
	}

	/**
	 * add state listener. will call {@link StateListener#onStateChanged(boolean)} immediately
	 */
	@Override
	public void addListener(StateListener listener) {
		synchronized (stateListeners) {
			if (!stateListeners.contains(listener)) {
				stateListeners.add(listener);
				// A listener already present is ignored; a new one is sent the current state.
				notifyListener(listener);
			}
		}
	}

	/**
	 * remove state listener
	 */
	@Override
	public void removeListener(StateListener listener) {
		synchronized (stateListeners) {
			stateListeners.remove(listener);
		}
	}

	@Override
	public void onError(RuntimeException error) {
		// The calling thread waits until every FlashlightListener has seen the error on the main
		// thread, and only then is the blink stopped.
		runOnMainAndWait(() -> {
			for (FlashlightListener listener : listeners) {
				listener.onError(error);
			}
		});
		// stop blink in error
		stop();
	}

	private void notifyListener(StateListener listener) {
		runOnMain(() -> {
			synchronized (stateListeners) {
				if (stateListeners.contains(listener)) {
					// Checked again because the listener may be removed before the posted call
					// runs.
					listener.onStateChanged(isOn());
				}
			}
		});
	}

	private void turnOn() {
		boolean notify;
		synchronized (this) {
			// Only the call that actually changes the flag notifies, and it does so outside the
			// lock.
			notify = !on;
			on = true;
		}
		if (notify) {
			notifyStateChanged();
		}
	}

	private void turnOff() {
		boolean notify;
		synchronized (this) {
			notify = on;
			on = false;
		}
		if (notify) {
			notifyStateChanged();
		}
	}

	private void notifyStateChanged() {
		runOnMain(() -> {
			// Reads the flag when the post runs, so listeners get the latest value rather than the
			// one that triggered the post.
			synchronized (FlashlightControllerImpl.this) {
				synchronized (stateListeners) {
					for (StateListener listener : stateListeners) {
						listener.onStateChanged(on);
					}
				}
			}
		});
	}

	private void runOnMainAndWait(Runnable runnable) {
		final CountDownLatch latch = new CountDownLatch(1);
		runOnMain(() -> {
			runnable.run();
			latch.countDown();
		});
		try {
			// An interrupt ends the wait early, so the caller may go on before the runnable has
			// run.
			latch.await();
		} catch (InterruptedException e) {
			// ignore
		}
	}

	private void runOnMain(Runnable runnable) {
		if (isMainThread()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	private boolean isMainThread() {
		return Looper.getMainLooper() == Looper.myLooper();
	}

	private class BlinkTask implements Runnable {

		private final BlinkPattern pattern;
		private volatile List<FlashlightListener> acceptedListeners;
		private int index = 0;
		private volatile boolean cancelled = false;

		BlinkTask(BlinkPattern pattern) {
			this.pattern = pattern;
		}

		void cancel() {
			cancelled = true;
			synchronized (this) {
				notifyAll();
			}
		}

		@Override
		public void run() {
			// A 100 ms delay comes before the first step. If the task is cancelled meanwhile the
			// loop never runs, but notifyStart and notifyStop still do.
			pause(100);
			notifyStart();
			blink(pattern.getIntervals());
			notifyStop();
		}

		private void blink(int[] intervals) {
			while (!cancelled) {
				notifyStep(index);
				int interval = intervals[index];
				// Even indexes light the flash: at 5 Hz each interval is 100 ms, lit at index 0
				// and dark at index 1.
				if (index % 2 == 0) {
					flashlight.turnOn();
					pause(interval);
					// Runs even when cancel cut the wait short, so a cancelled task leaves the
					// flash off.
					flashlight.turnOff();
				} else {
					pause(interval);
				}
				if (++index >= intervals.length) {
					index = 0;
				}
			}
		}

		private void pause(long millis) {
			// An interval of 0 becomes wait(0), which waits until cancel calls notifyAll.
			if (!cancelled) {
				synchronized (this) {
					try {
						wait(millis);
					} catch (InterruptedException e) {
						Log.i("FlashlightController", "flashlight task interrupted");
					}
				}
			}
		}

		private void notifyStart() {
			runOnMainAndWait(() -> {
				// Filled on the main thread before any step, so only listeners whose accept
				// returned true get onStep and onStopped.
				this.acceptedListeners = new ArrayList<FlashlightListener>(listeners.size());
				for (FlashlightListener listener : listeners) {
					if (listener.accept(pattern)) {
						this.acceptedListeners.add(listener);
					}
				}
			});
		}

		private void notifyStep(final int step) {
			runOnMainAndWait(() -> {
				for (FlashlightListener listener : acceptedListeners) {
					listener.onStep(step);
				}
			});
		}

		private void notifyStop() {
			runOnMainAndWait(() -> {
				for (FlashlightListener listener : acceptedListeners) {
					listener.onStopped();
				}
			});
		}

	}

}
