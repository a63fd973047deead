/*
 * Unchecked error reported when opening the camera fails or permission is missing.
 */
package com.core.flashlight.flashlight.error;

public class OpenFailedException extends RuntimeException {
	public OpenFailedException() {
	}
}
