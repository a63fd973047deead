/*
 * Reacts to flashlight errors by opening a dialog activity that explains the cause. Below Android
 * M it chooses the permission or the camera-occupied dialog from FlashSupport.canUseFlash; from M
 * on it checks the CAMERA runtime permission instead. Either way the dialog starts only while the
 * process is resumed.
 */
package com.lantevia.flash.torchlight.plugin;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import android.annotation.TargetApi;

import com.core.flashlight.controller.FlashlightListener;
import com.core.flashlight.util.FlashSupport;
import com.lantevia.flash.torchlight.pages.common.CameraOccupiedDialog;
import com.lantevia.flash.torchlight.pages.common.CameraPermissionDialog;
import com.lantevia.flash.torchlight.pages.common.RequestPermissionDialog;

public class CameraPermissionPlugin extends FlashlightListener {
    private final Context context;

    CameraPermissionPlugin(Context context) {
        // Keeps the application context so no activity is held; starting an activity from it needs
        // the NEW_TASK flag set in startIfResumed.
        this.context = context.getApplicationContext();
    }

    @Override
    protected void onError(Throwable error) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showCameraPermissionDialog();
        } else {
            showRequestPermissionDialog();
        }
    }

    private void showCameraPermissionDialog() {
        Intent intent;
        if (!FlashSupport.canUseFlash(context)) {
            intent = new Intent(context, CameraPermissionDialog.class);
        } else {
            intent = new Intent(context, CameraOccupiedDialog.class);
        }
        startIfResumed(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showRequestPermissionDialog() {
        Intent intent;
        // checkSelfPermission exists only from API 23, which is why this method is marked for M
        // and called only on that branch.
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(context, RequestPermissionDialog.class);
        } else {
            intent = new Intent(context, CameraOccupiedDialog.class);
        }
        startIfResumed(intent);
    }

    // dialogs are only shown while the app is in the foreground
    private void startIfResumed(Intent intent) {
        // When the process is not resumed, the intent is dropped.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
