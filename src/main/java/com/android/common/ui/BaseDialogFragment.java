/*
 * Base for dialog fragments that show a frameless, transparent window covering the whole screen
 * and bind their views with ButterKnife. Binding happens once the view exists and is undone when
 * the view is destroyed. Window setup runs on each start, once the dialog's window is available.
 */
package com.android.common.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    /**
     * Animation style resource applied in onStart; zero leaves the window's animations unchanged.
     */
    private int windowAnimations = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is created: STYLE_NO_FRAME with the current theme, so the dialog
        // draws no frame of its own.
        setStyle(STYLE_NO_FRAME, getTheme());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so that onDestroyView can release the bindings made against this view.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                if (windowAnimations != 0) {
                    window.setWindowAnimations(windowAnimations);
                }
                // The full-screen flag, match-parent size and transparent background together let
                // the fragment's layout cover the display instead of a sized dialog box.
                window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View decorView = window.getDecorView();
                // System UI visibility flags exist only from Jelly Bean on, so older versions use
                // the window flag to lay out over the status bar area. Newer versions add the
                // full-screen layout bit to the flags the decor view already has.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    window.addFlags(LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                } else {
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requires that onViewCreated ran, since unbinder is only set there.
        unbinder.unbind();
    }

}
