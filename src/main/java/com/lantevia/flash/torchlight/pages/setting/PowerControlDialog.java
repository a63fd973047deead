package com.lantevia.flash.torchlight.pages.setting;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseDialogFragment;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;

/**
 * Battery control dialog: the switch enables the feature, the seek bar picks the value, and
 * settings are written only on OK.
 */
public class PowerControlDialog extends BaseDialogFragment {

    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.switch_battery)
    SwitchCompat switchBattery;
    @BindView(R.id.sb_battery)
    AppCompatSeekBar sbBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;

    private FlashSettings settings;

    @Override
    public int getTheme() {
        return R.style.AppTheme_Dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = FlashSettings.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_power_control, container, false);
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

        // disable sb_battery when switch is off
        switchBattery.setOnCheckedChangeListener((button, checked) -> {
            // Runs only when the checked state changes, so the initial enabled state is also set
            // directly below.
            sbBattery.setEnabled(checked);
            tvBattery.setEnabled(checked);
        });

        sbBattery.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Fires for setProgress as well as for drags, so the label also shows the
                        // value loaded below.
                        tvBattery.setText(getString(R.string.common_proportion, progress));
                    }

                    @Override public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );

        // update view to settings value
        boolean enabled = settings.isBatteryControlEnabled();
        switchBattery.setChecked(enabled);
        // setChecked(false) on an unchecked switch does not fire the listener, so the seek bar and
        // its label are enabled or disabled here directly.
        sbBattery.setEnabled(enabled);
        tvBattery.setEnabled(enabled);
        sbBattery.setProgress(settings.getBatteryControlValue());
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Save comes before dismiss(); Cancel skips it and leaves the stored settings unchanged.
                saveSettings();
                dismiss();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void saveSettings() {
        // save the settings
        settings.setBatteryControlEnabled(switchBattery.isChecked());
        settings.setBatteryControlValue(sbBattery.getProgress());
        // Logs exactly the pair of values just stored.
        AnalyticsEvents.logStayOn(switchBattery.isChecked(), sbBattery.getProgress());
    }
}
