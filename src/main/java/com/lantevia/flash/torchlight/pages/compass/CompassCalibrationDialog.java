/*
 * Shows a non-cancelable alert, themed with the CalibrationDialog style, holding the calibration
 * layout and a single OK button that dismisses it.
 */
package com.lantevia.flash.torchlight.pages.compass;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.lantevia.flash.torchlight.R;

public class CompassCalibrationDialog {

  public void showCalibrationDialog(Activity activity) {
    new AlertDialog.Builder(activity, R.style.CalibrationDialog).setPositiveButton(R.string.ok,
        (dialog, which) -> dialog.dismiss()).setCancelable(false).setView(R.layout.dialog_compass_calibration).show();
  }
}
