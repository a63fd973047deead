/*
 * Hosts the compass screen. onCreate inflates the layout and adds a CompassFragment into the
 * fl_fragment container. Each resume logs an analytics event. The fl_banner frame is handed to the
 * banner base activity through getBannerContainer.
 */
package com.lantevia.flash.torchlight.pages.compass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.lantevia.flash.torchlight.pages.common.AbstractBannerActivity;

public class CompassActivity extends AbstractBannerActivity {

  public static void start(Context ctx) {
    ctx.startActivity(new Intent(ctx, CompassActivity.class));
  }

  @BindView(R.id.fl_banner)
  FrameLayout flBanner;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_compass);
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.fl_fragment, new CompassFragment())
        .commit();
  }

  @Override protected void onResume() {
    super.onResume();
    // Logging happens in onResume rather than onCreate, so coming back to this screen from another
    // activity counts as another opening.
    AnalyticsEvents.logCompassOpened();
  }

  @Override protected ViewGroup getBannerContainer() {
    return flBanner;
  }
}
