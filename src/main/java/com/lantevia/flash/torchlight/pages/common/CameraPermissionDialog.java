/*
 * Common dialog that sends the user to the app's system settings page to grant camera access and
 * switches to a confirmation state once the flash is usable. onCreate sets up the request state,
 * with a close icon and a button that opens the settings page. onResume checks FlashSupport, and
 * when the flash can be used it animates the same views into the granted state, whose button only
 * closes the dialog.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.transition.TransitionManager;
import android.view.View;

import com.core.flashlight.util.FlashSupport;
import com.lantevia.flash.torchlight.R;

import java.util.List;

public class CameraPermissionDialog extends CommonDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ivClose.setVisibility(View.VISIBLE);

        tvTitle.setText(R.string.dialog_camera_permission_title);
        tvMessage.setText(R.string.dialog_camera_permission_message);
        ivIcon.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.drawable.ic_camera_permission);
        tvNegative.setVisibility(View.GONE);
        tvPositive.setText(R.string.dialog_camera_permission_positive);
        tvPositive.setOnClickListener((View v) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse(String.format("package:%s", getPackageName()));
            intent.setData(uri);
            // The settings intent is started only if some activity resolves it; otherwise the tap
            // does nothing and the dialog stays open.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
            if (!list.isEmpty()) {
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean permissionPass = FlashSupport.canUseFlash(this);
        // This runs on every resume, including the first, so a dialog opened while the flash is
        // already usable goes straight to the granted state, unless the launching intent sets this
        // extra to false.
        if (permissionPass && getIntent().getBooleanExtra("debug.Permission", true)) {
            TransitionManager.beginDelayedTransition(clContainer);

            ivClose.setVisibility(View.GONE);

            tvTitle.setText(R.string.common_dialog_title_hint);
            tvMessage.setText(R.string.dialog_camera_permission_granted_message);
            ivIcon.setVisibility(View.GONE);
            tvNegative.setVisibility(View.GONE);
            tvPositive.setText(R.string.dialog_camera_permission_granted_positive);
            tvPositive.setOnClickListener((View v) -> {
                finish();
            });
        }
    }
}
