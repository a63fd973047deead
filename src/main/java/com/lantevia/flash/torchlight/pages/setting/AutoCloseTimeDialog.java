/*
 * Shows a list of auto-close intervals, with each row's label taken from AutoCloseOptions. The row
 * whose interval equals the common plugin's current timeout starts checked. Tapping a row stores
 * that interval as the new timeout, closes the dialog and logs the choice. onCreate creates the
 * controller and the options before onViewCreated reads them, and the container field is filled by
 * the generated binding. A tap outside the container, or on the cancel view, only dismisses the
 * dialog.
 */
package com.lantevia.flash.torchlight.pages.setting;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseDialogFragment;
import com.core.flashlight.plugin.timer.close.CountdownTrigger;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.data.AutoCloseOptions;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.lantevia.flash.torchlight.plugin.PluginManager;

public class AutoCloseTimeDialog extends BaseDialogFragment {

    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Supplies both the ordered interval values and the display text for any one of them.
     */
    private AutoCloseOptions timeOptions;
    /**
     * Holds the timeout as LiveData: onViewCreated reads its current value, and a row click writes
     * a new one.
     */
    private CountdownTrigger autoCloseController;

    @Override
    public int getTheme() {
        return R.style.AppTheme_Dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        autoCloseController = PluginManager.getCommonPlugin(getContext());
        timeOptions = new AutoCloseOptions(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_auto_close_time, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup click listeners
        view.setOnClickListener(clicked -> dismiss());
        // The empty listener makes the container consume its own clicks, so taps inside the dialog
        // body never reach the root view's listener that calls dismiss().
        container.setOnClickListener(dummy -> {
        });

        // Row i of the container uses intervals[i - 2], so the array must list the intervals in
        // row order, at least one per row. For example, 7 children gives rows 2 to 5, which use
        // intervals[0] to intervals[3].
        long[] intervals = timeOptions.getIntervals();

        // Matched below by exact equality, so a timeout equal to no listed interval leaves every
        // radio button unchecked.
        long remaining = autoCloseController.getTimeout().getValue();

        // setup layout: option rows start at index 2, the last child is not an option
        for (int i = 2, end = container.getChildCount() - 1; i < end; i++) {
            final LinearLayout layout = (LinearLayout) container.getChildAt(i);
            final AppCompatRadioButton radioButton = (AppCompatRadioButton) layout.getChildAt(0);
            final TextView textView = (TextView) layout.getChildAt(1);

            // Captured per row, so each row's click listener stores its own interval rather than
            // the loop's last one.
            final long value = intervals[i - 2];

            textView.setText(timeOptions.getLabel(value));

            radioButton.setChecked(remaining == value);

            // The timeout is written before dismiss(), and the analytics call runs after it.
            layout.setOnClickListener(clicked -> {
                autoCloseController.setTimeout(value);
                dismiss();
                AnalyticsEvents.logAutoCloseTime(value);
            });
        }
    }

    @OnClick({R.id.tv_cancel})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
