/*
 * Creates the Morse presenter behind its contract interface, giving callers outside this package a
 * way round MorsePresenter's package-private constructor.
 */
package com.lantevia.flash.torchlight.contract.morse;

import com.core.flashlight.controller.FlashlightController;
import com.core.flashlight.plugin.message.PatternController;

public abstract class MorsePresenterFactory {

    public static MorseContract.Presenter create(FlashlightController torch,
                                                 PatternController patternController) {
        return new MorsePresenter(torch, patternController);
    }

}
