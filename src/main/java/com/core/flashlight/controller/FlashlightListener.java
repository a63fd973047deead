package com.core.flashlight.controller;

/**
 * Attaches to exactly one controller. onError, accept, onStep and onStopped are called on the main
 * thread.
 */
abstract public class FlashlightListener {


	/**
	 * attach controller. can called {@link #getController()} to active flashlight controller
	 */
	protected void onAttached() {
	}

	/**
	 * on flashlight error
	 */
	protected void onError(Throwable error) {
	}

	/**
	 * handle blink pattern. if handled will call {@link #onStep(int)} with pattern
	 */
	protected boolean accept(BlinkPattern pattern) {
		// By default a listener takes no pattern and receives no steps or stop.
		return false;
	}

	/**
	 * on enter flashlight step
	 */
	protected void onStep(int step) {
	}

	/**
	 * on stopped flashlight
	 */
	protected void onStopped() {
	}

	private FlashlightController controller;

	final void attach(FlashlightController controller) {
		// Reusing a listener in a second controller throws here.
		if (this.controller != null) {
			throw new IllegalStateException("already attach flashlight controller");
		}
		this.controller = controller;
		// The controller is set first, so getController() works inside onAttached.
		onAttached();
	}

	/**
	 * flashlight controller. will throw {@link NullPointerException} if invoke before
	 * {@link #onAttached()}
	 */
	protected final FlashlightController getController() {
		if (controller == null) {
			throw new NullPointerException("must attach flashlight controller firstly");
		}
		return controller;
	}


}
