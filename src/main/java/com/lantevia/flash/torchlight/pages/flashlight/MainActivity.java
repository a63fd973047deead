/*
 * Launch screen that inflates activity_main, logs the open, adds the flashlight fragment only on a
 * fresh start, and logs back presses before the default back handling runs.
 */
package com.lantevia.flash.torchlight.pages.flashlight;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.lantevia.flash.torchlight.pages.common.AbstractBannerActivity;

/**
 * The launcher: hosts FlashlightFragment in fl_fragment and hands the bound fl_banner to the base
 * class as the banner container.
 */
public class MainActivity extends AbstractBannerActivity {

  @BindView(R.id.fl_banner)
  FrameLayout flBanner;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // This is logged on every creation, so a recreated activity logs another open.
    AnalyticsEvents.logAppOpenTime();
    // A recreated activity already holds the restored fragment.
    if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment) == null) {
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fl_fragment, FlashlightFragment.newInstance())
          .commit();
    }
  }

  @Override public void onBackPressed() {
    AnalyticsEvents.logBackExit();
    super.onBackPressed();
  }

  @Override protected ViewGroup getBannerContainer() {
    // This is null before the layout's views are bound and after unbind.
    return flBanner;
  }
}
