package com.lantevia.flash.torchlight.tile;

import android.annotation.TargetApi;
import android.os.Build;

import com.core.flashlight.tile.service.AbstractFlashLightTileService;

/**
 * The quick-settings tile that toggles the torch; the base class does all the work.
 */
@TargetApi(Build.VERSION_CODES.N)
public class FlashLightTileService extends AbstractFlashLightTileService {
}
