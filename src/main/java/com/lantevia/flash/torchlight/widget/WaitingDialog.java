/*
 * Dialog fragment with no title whose whole content is an indeterminate ProgressBar.
 */
package com.lantevia.flash.torchlight.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A progress spinner shown while the light screen waits before its interstitial.
 */
public class WaitingDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme for this style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; the spinner itself is the dialog's view.
        return new ProgressBar(getContext());
    }
}
