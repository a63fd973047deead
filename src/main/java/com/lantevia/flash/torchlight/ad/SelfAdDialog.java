/*
 * Builds a non-cancelable dialog holding a rectangle banner sized to fit 70% of the screen, plus a
 * close icon that dismisses it and then runs the caller's handler. Banner callbacks log shows and
 * clicks to analytics and Flurry, and a click also dismisses the dialog.
 */
package com.lantevia.flash.torchlight.ad;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.simplead.BannerAD;
import com.simplead.BannerADListener;
import com.simplead.BannerSize;

import java.util.Locale;

public class SelfAdDialog implements BannerADListener {

    /**
     * Assigned at the end of the constructor; the close listener and onAdClicked read it only
     * after construction has finished.
     */
    AlertDialog dialog;

    @BindView(R.id.closeIv)
    View closeIv;

    @BindView(R.id.selfAdFl)
    FrameLayout selfAdFl;

    Activity activity;

    public SelfAdDialog(Activity activity, View.OnClickListener closeHandler) {
        this.activity = activity;
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_self_ad, null, false);
        // Must run before closeIv and selfAdFl are used below, since ButterKnife fills those
        // fields here.
        ButterKnife.bind(this, view);

        closeIv.setOnClickListener(v -> {
            dialog.dismiss();
            closeHandler.onClick(v);
        });

        BannerAD bannerAD = new BannerAD(view.getContext(), BannerSize.RECTANGLE);
        bannerAD.setBannerADListener(this);
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        // The banner keeps its 800:1040 shape. On a 1080x1920 screen the target is 756x1344, and
        // the scale is min(0.945, 1.29) = 0.945, giving 756x982 after the int casts.
        float[] adSize = computeFitSize(800, 1040, dm.widthPixels * 0.7f, dm.heightPixels * 0.7f);
        bannerAD.setAdSize((int) adSize[0], (int) adSize[1]);
        selfAdFl.addView(bannerAD);
        bannerAD.loadAd();

        // Not cancelable, so the back key and outside taps do not close it; only the close icon or
        // a banner click does.
        dialog = new AlertDialog.Builder(
                activity, R.style.SelfDialog)
                .setCancelable(false)
                .create();
        dialog.setView(view);
    }

    public AlertDialog show() {
        dialog.show();
        return dialog;
    }

    @Override
    public void onAdShown(String title) {
        AnalyticsEvents.logAds(title);
        FlurryAgent.logEvent(String.format(Locale.ENGLISH, "%s_popup_show", title));
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdClicked(String title) {
        AnalyticsEvents.logEarn(title);
        FlurryAgent.logEvent(String.format(Locale.ENGLISH, "%s_popup_click", title));
        // This path dismisses without calling the close handler passed to the constructor.
        dialog.dismiss();
    }

    // scales the rect down, keeping its aspect ratio, until it fits into the target size
    private static float[] computeFitSize(float rectWidth, float rectHeight, float toWidth, float toHeight) {
        float[] sz;
        // A rect that already fits is returned as is, so the banner is never scaled up.
        if (rectWidth <= toWidth && rectHeight <= toHeight) {
            sz = new float[]{rectWidth, rectHeight};
        } else {
            float scale = Math.min(toWidth / rectWidth, toHeight / rectHeight);
            sz = new float[]{rectWidth * scale, rectHeight * scale};
        }
        return sz;
    }
}
