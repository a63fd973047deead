/*
 * Unchecked error reported when no camera is found or it fails during use.
 */
package com.core.flashlight.flashlight.error;

public class NoCameraException extends RuntimeException {
	public NoCameraException() {
	}
}
