/*
 * Reuses the common dialog layout to tell the user the camera is occupied, with the negative
 * button hidden and a positive button that simply closes the dialog.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.os.Bundle;
import android.view.View;

import com.lantevia.flash.torchlight.R;

public class CameraOccupiedDialog extends CommonDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.common_dialog_title_hint);
        ivIcon.setImageResource(R.drawable.ic_camera_occupied);
        tvMessage.setText(R.string.dialog_camera_occupied_message);
        tvNegative.setVisibility(View.GONE);
        tvPositive.setText(R.string.dialog_camera_occupied_positive);
        tvPositive.setOnClickListener((View v) -> {
            finish();
        });
    }
}
