/*
 * Common dialog that asks for the camera runtime permission and counts how often it has been shown
 * in its activity preferences. The count decides whether the permission is requested in place or
 * the user is sent to the app settings page. onCreate updates the count and sets up the views, and
 * the positive button calls requestOrOpenSettings. The permission result either closes the dialog
 * or switches it to settings mode. Show, click and cancel events are logged to Flurry with labels
 * that depend on the current mode.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lantevia.flash.torchlight.R;

import java.util.List;

/**
 * requestPermissions exists only from API level 23, the level this annotation marks as the target.
 */
@TargetApi(Build.VERSION_CODES.M)
public class RequestPermissionDialog extends CommonDialog {

    private boolean openSettings;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getPreferences is private to this activity, so the count is kept apart from other
        // screens and persists between launches.
        preferences = getPreferences(MODE_PRIVATE);
        int showCount = preferences.getInt("show_count", 0);
        // Showings 1 and 2 request the permission directly; from showing 3 on, openSettings
        // is true and the button opens settings.
        showCount++;
        preferences.edit().putInt("show_count", showCount).apply();
        // After two showings the dialog sends the user to the app settings instead
        openSettings = showCount > 2;

        ivClose.setVisibility(View.VISIBLE);

        tvTitle.setText(R.string.dialog_request_permission_title);
        ivIcon.setImageResource(R.drawable.ic_request_permission);
        tvMessage.setText(R.string.dialog_request_permission_message);
        tvPositive.setText(openSettings ? R.string.dialog_grant_permission_positive : R.string.dialog_request_permission_positive);
        tvNegative.setVisibility(View.GONE);

        FlurryAgent.logEvent(openSettings ? "Permission dialog grant\uff1ashow" : "Permission dialog konw\uff1ashow");
    }

    @OnClick(R.id.tv_positive)
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.tv_positive:
                requestOrOpenSettings();
                break;
        }
    }

    @Override
    protected void onClose() {
        FlurryAgent.logEvent(openSettings ? "Permission dialog grant\uff1acancel" : "Permission dialog known\uff1acancel");
    }

    private void requestOrOpenSettings() {

        FlurryAgent.logEvent(openSettings ? "Permission dialog grant\uff1aclick" : "Permission dialog known\uff1aclick");
        if (!openSettings) {
            // Request code 0 ties this request to the branch handled in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse(String.format("package:%s", getPackageName()));
            intent.setData(uri);
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
            if (!list.isEmpty()) {
                startActivity(intent);
                // The dialog closes only when the settings page can be opened; if nothing resolves
                // the intent it stays in place.
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // An empty result array, as on a cancelled request, counts as a denial and switches
            // the button so the next tap opens settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                openSettings = true;
                tvPositive.setText(R.string.dialog_grant_permission_positive);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
