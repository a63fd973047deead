/*
 * Builds the torch presenter, whose constructor is package-private, and hands it out only as the
 * contract interface.
 */
package com.lantevia.flash.torchlight.contract.flashlight;

import android.content.Context;

import com.core.flashlight.controller.FlashlightController;

public abstract class FlashLightPresenterFactory {
  public static FlashLightContract.Presenter create(Context context, FlashlightController flashController) {
    return new FlashLightPresenter(context, flashController);
  }
}
