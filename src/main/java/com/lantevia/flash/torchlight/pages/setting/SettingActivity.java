/*
 * Settings screen that shows stored FlashSettings values and the plugin's auto-close timeout in
 * its switches and labels, using LiveData observers tied to this activity's lifecycle. Tapping a
 * toggle row only writes the flipped setting, and the switch changes when that setting's observer
 * fires. The auto-close and battery rows open AutoCloseTimeDialog and PowerControlDialog, which
 * store their own choices. The other rows open the about or FAQ screen, copy a store address to
 * the clipboard, or close the screen.
 */
package com.lantevia.flash.torchlight.pages.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseActivity;
import com.flurry.android.FlurryAgent;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.data.AutoCloseOptions;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.pages.about.AboutActivity;
import com.lantevia.flash.torchlight.pages.faq.FaqActivity;
import com.lantevia.flash.torchlight.plugin.PluginManager;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.switch_launch)
    SwitchCompat switchLaunch;
    @BindView(R.id.switch_keep)
    SwitchCompat switchKeep;
    @BindView(R.id.tv_low_power_hint)
    TextView tvPowerControl;
    @BindView(R.id.tv_secondary_power)
    TextView tvSecondaryLowPowerHint;
    @BindView(R.id.tv_auto_close_time)
    TextView tvAutoCloseTime;

    private FlashSettings settings;
    /**
     * Used here only to turn timeout values into the text of the auto-close row.
     */
    private AutoCloseOptions timeFormatter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // The observers below are registered with this activity as owner, so their callbacks are
        // tied to its lifecycle.
        settings = FlashSettings.getInstance();

        timeFormatter = new AutoCloseOptions(this);

        // bind view state to preference
        settings.launchOpenLiveData().observe(this, checked ->
                switchLaunch.setChecked(checked)
        );
        // Sets the switch from the stored value at once; later changes reach it through the
        // observer above.
        switchLaunch.setChecked(settings.isLaunchOpen());

        settings.keepOpenLiveData().observe(this, checked ->
                switchKeep.setChecked(checked)
        );
        switchKeep.setChecked(settings.isKeepOpen());


        // Both battery observers call refreshPowerControl(), which reads both settings again, so a
        // change to either one updates the single label.
        settings.batteryControlEnabledLiveData().observe(this, enabled -> refreshPowerControl());
        settings.batteryControlValueLiveData().observe(this, value -> {
            refreshPowerControl();
            // The secondary hint uses the value passed to this observer, formatted with
            // setting_secondary_title_battery_control.
            tvSecondaryLowPowerHint.setText(getString(R.string.setting_secondary_title_battery_control, value));
        });

        // The label text comes from AutoCloseOptions.getLabel, the same formatter
        // AutoCloseTimeDialog uses for its rows.
        PluginManager.getCommonPlugin(this).getTimeout().observe(this, value ->
                tvAutoCloseTime.setText(timeFormatter.getLabel(value))
        );
    }

    /**
     * Each id listed here has a case in the switch below; an id without a case would simply do
     * nothing.
     */
    @OnClick({R.id.cl_auto_close, R.id.cl_battery_control, R.id.cl_about, R.id.cl_faq, R.id.cl_share, R.id.iv_close, R.id.cl_launch_open, R.id.cl_keep_open})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.cl_auto_close:
                showAutoCloseDialog();
                break;

            case R.id.cl_battery_control:
                showPowerControlDialog();
                break;

            case R.id.cl_about:
                AboutActivity.start(this);
                break;

            case R.id.cl_faq:
                FaqActivity.start(this, "setting");
                break;

            case R.id.cl_share:
                share();
                break;

            case R.id.iv_close:
                finish();
                break;

            case R.id.cl_keep_open:
                toggleKeep();
                break;

            case R.id.cl_launch_open:
                toggleLaunch();
                break;
        }
    }

    private void share() {
        FlurryAgent.logEvent("click share");
        // The clip label is empty, and the text is a store address built from getPackageName(), so
        // it always matches the installed package.
        ClipData clip = ClipData.newPlainText("", "https://play.google.com/store/apps/details?id=" + getPackageName());
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(SettingActivity.this, R.string.setting_share_hint, Toast.LENGTH_SHORT).show();
    }

    private void showAutoCloseDialog() {
        // Both dialogs are shown under the same fragment tag, "dialog".
        new AutoCloseTimeDialog().show(getSupportFragmentManager(), "dialog");
    }

    private void showPowerControlDialog() {
        new PowerControlDialog().show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Only the stored value is flipped here; the switch is set by the lambda passed to
     * launchOpenLiveData().observe.
     */
    private void toggleLaunch() {
        boolean isOpenOnStart = settings.isLaunchOpen();
        settings.setLaunchOpen(!isOpenOnStart);
    }

    /**
     * Only the stored value is flipped here; the switch is set by the lambda passed to
     * keepOpenLiveData().observe.
     */
    private void toggleKeep() {
        boolean isOpenAfterHome = settings.isKeepOpen();
        settings.setKeepOpen(!isOpenAfterHome);
    }

    /**
     * When disabled, the label shows setting_off and is greyed out, and the value is ignored; with
     * battery control off and a value of 30, the label still shows setting_off. When enabled, the
     * label shows value formatted through common_proportion.
     */
    private void refreshPowerControl() {
        boolean enabled = settings.isBatteryControlEnabled();
        int value = settings.getBatteryControlValue();

        if (!enabled) {
            tvPowerControl.setEnabled(false);
            tvPowerControl.setText(R.string.setting_off);
        } else {
            tvPowerControl.setEnabled(true);
            tvPowerControl.setText(getString(R.string.common_proportion, value));
        }
    }
}
