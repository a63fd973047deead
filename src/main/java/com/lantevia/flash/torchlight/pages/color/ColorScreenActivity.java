/*
 * Turns the screen into a coloured light: screenV's background follows the colour chosen on a
 * picker wheel with saturation and value bars. The colour starts from the saved setting and is
 * written back on every pause. Tapping the screen hides or shows the picker, back button and
 * banner together. An interstitial ad is shown on create only when the device has a flash and ads
 * are not blocked.
 */
package com.lantevia.flash.torchlight.pages.color;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.util.ActivityHelper;
import com.core.flashlight.util.FlashSupport;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.ad.InterstitialAd2;
import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.pages.common.AbstractBannerActivity;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

public class ColorScreenActivity extends AbstractBannerActivity {

    @BindView(R.id.screenV)
    View screenV;
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.pickerLl)
    LinearLayout pickerLl;
    @BindView(R.id.picker)
    ColorPicker picker;
    @BindView(R.id.saturationbar)
    SaturationBar saturationbar;
    @BindView(R.id.valuebar)
    ValueBar valuebar;

    /**
     * The picker's centre shows the colour before the last wheel selection; see updateOldColor.
     */
    int oldColor;
    int currentColor;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ColorScreenActivity.class));
    }

    ActivityHelper helper;

    @BindView(R.id.bannerAdFl)
    FrameLayout bannerAdFl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_color_screen);
        // Linking the bars makes picker.getColor include their saturation and value, which
        // applyColor reads.
        picker.addSaturationBar(saturationbar);
        picker.addValueBar(valuebar);

        saturationbar.setOnSaturationChangedListener(saturation -> {
            applyColor();
        });
        valuebar.setOnValueChangedListener(value -> applyColor());
        // Only a wheel selection moves the old colour; bar changes just repaint the screen.
        picker.setOnColorSelectedListener(color -> {
            updateOldColor();
            applyColor();
        });

        helper = new ActivityHelper(this);

        // Both start at the saved colour, so the picker's old and new halves match at first.
        currentColor = oldColor = FlashSettings.getInstance().getScreenLightColor();
        screenV.setBackgroundColor(currentColor);
        picker.setOldCenterColor(oldColor);
        picker.setColor(currentColor);

        if (FlashSupport.hasFlash(this) && !RateController.peekInstance().isAdBlocked()) {
            InterstitialAd2.getInstance().showInterstitial(this);
        }
    }

    /**
     * Order matters: the centre takes the previous oldColor before oldColor takes the new pick.
     * Saved red, then blue picked: centre red, oldColor blue; then green picked: centre blue.
     */
    void updateOldColor() {
        picker.setOldCenterColor(oldColor);
        oldColor = picker.getColor();

    }

    void applyColor() {
        screenV.setBackgroundColor(picker.getColor());
        // currentColor is what onPause saves, so it must follow every repaint.
        currentColor = picker.getColor();

    }

    @Override
    protected void onPause() {
        // Saved on every pause, not only on finish, so the colour survives the app being
        // backgrounded and killed.
        FlashSettings.getInstance().setScreenLightColor(currentColor);
        super.onPause();

    }

    @Override
    protected ViewGroup getBannerContainer() {
        return bannerAdFl;
    }

    @OnClick({R.id.backIv, R.id.screenV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.screenV:
                toggleControls();
                break;
        }
    }

    void toggleControls() {
        // isShown also checks ancestors; the picker's visibility decides the state of all three
        // views.
        if (pickerLl.isShown()) {
            bannerAdFl.setVisibility(View.GONE);
            backIv.setVisibility(View.GONE);
            pickerLl.setVisibility(View.GONE);
        } else {
            bannerAdFl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
            pickerLl.setVisibility(View.VISIBLE);
        }
    }
}
