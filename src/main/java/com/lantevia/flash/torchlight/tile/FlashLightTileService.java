package com.lantevia.flash.torchlight.tile;

import android.annotation.TargetApi;

import com.core.flashlight.tile.service.AbstractFlashLightTileService;

/**
 * The quick-settings tile that toggles the torch; the base class does all the work.
 */
@TargetApi(24)
public class FlashLightTileService extends AbstractFlashLightTileService {
}
