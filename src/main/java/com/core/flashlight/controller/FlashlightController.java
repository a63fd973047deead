/*
 * Declares how a flashlight is blinked with a pattern and how on/off state is watched. A builder
 * gathers FlashlightListeners and passes them, with the flashlight, to the implementation.
 */
package com.core.flashlight.controller;

import com.core.flashlight.flashlight.Flashlight;

import java.util.ArrayList;
import java.util.List;

public interface FlashlightController {

	void start(BlinkPattern pattern);

	void stop();

	boolean isOn();

	BlinkPattern getPattern();

	void addListener(StateListener listener);

	void removeListener(StateListener listener);


	/**
	 * FlashlightController builder
	 */
	public class Builder {

		/**
		 * Initial capacity only: any number of listeners may be added, duplicates included.
		 */
		private final List<FlashlightListener> listeners = new ArrayList<>(4);
		private final Flashlight flashlight;

		public Builder(Flashlight flashlight) {
			this.flashlight = flashlight;
		}


		public Builder addListener(FlashlightListener listener) {
			listeners.add(listener);
			return this;
		}


		public FlashlightController build() {
			// The implementation copies this list, so later addListener calls don't reach a
			// controller that is already built.
			return new FlashlightControllerImpl(flashlight, listeners);
		}

	}

	/**
	 * Flashlight state listener
	 */
	public static interface StateListener {

		/**
		 * On flashlight state changed
		 */
		void onStateChanged(boolean state);

	}

}
