/*
 * Rotates a cross-promotion banner image through the app list that a subclass supplies. It skips
 * apps that are already installed, apps still in a post-click skip period and apps shown more than
 * 50 times. The first setListener call starts a main-thread loop that refreshes the banner every
 * 30 seconds. A connectivity receiver registered in onCreate also refreshes it whenever network
 * state flips, and onDestroy stops both. show and hide move the single ImageView between
 * containers. The rotation position, skip counters and display counts live in SharedPreferences,
 * so they persist across launches.
 */
package com.android.common.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.banner.BannerAd;
import com.ads.banner.BannerListener;
import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

@SuppressLint("MissingPermission")
public abstract class AdBanner extends BannerAd {
    private final Context appContext;
    private final PackageManager packageManager;
    private final SharedPreferences prefs;
    /**
     * Bound to the main looper, so refreshTask always touches imageView on the UI thread,
     * whichever thread called setListener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards against posting refreshTask twice, which would double the refresh rate and the
     * counter updates.
     */
    private boolean started = false;

    /**
     * Pairs a package name with the drawable resource shown for it; as an inner class it can only
     * be created through an AdBanner instance.
     */
    public class AdInfo {
        final int iconResId;
        final String packageName;

        public AdInfo(String packageName, int iconResId) {
            this.iconResId = iconResId;
            this.packageName = packageName;
        }
    }

    private final ImageView imageView;

    public AdBanner(Context context) {
        appContext = context.getApplicationContext();
        packageManager = context.getPackageManager();
        // Holds the "discnt" entry with the last shown package, plus per-package skip counters and
        // display counters.
        prefs = context.getSharedPreferences("ladsp", Context.MODE_PRIVATE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setAdjustViewBounds(true);
        // Seeds the cached state, so the receiver only refreshes when a broadcast reports a
        // different state.
        networkAvailable = isNetworkAvailable(context);
    }

    @Override
    public void setListener(final BannerListener listener) {
        // The listener argument is not used; the first call only starts the refresh loop, and
        // later calls do nothing.
        if (!started) {
            started = true;
            handler.post(refreshTask);
        }
    }

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            updateBanner();
            // Rescheduling itself after each update gives a fixed 30-second period until onDestroy
            // removes the callback.
            handler.postDelayed(this, 30 * 1000);
        }
    };

    private void updateBanner() {
        // A hidden view or a missing network blanks the banner instead of rotating, so no display
        // counts or skip counters are spent on unseen impressions.
        if (imageView.getVisibility() == View.VISIBLE && isNetworkAvailable(appContext)) {
            final AdInfo adInfo = pickAd();
            if (adInfo == null) {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
            } else {
                final String packageName = adInfo.packageName;
                // Logs an impression on every refresh that picks an ad, for example
                // "com.example.app_banner_show".
                FlurryAgent.logEvent(String.format(Locale.ENGLISH, "%s_banner_show", packageName));
                imageView.setImageResource(adInfo.iconResId);
                imageView.setOnClickListener(v -> {
                    FlurryAgent.logEvent(String.format(Locale.ENGLISH, "%s_banner_click", packageName));
                    openMarket(v.getContext(), packageName);
                });
            }
        } else {
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
        }
    }

    private void openMarket(Context context, String packageName) {
        // A value of 3 makes pickAd pass over this package on its next three visits to it,
        // decrementing once per visit.
        prefs.edit().putInt(skipCountKey(packageName), 3).apply();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // Only an activity from package com.android.vending is launched; if none resolves, a click
        // only sets the skip counter and logs the event.
        List<ResolveInfo> allApps = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (int i=0;i<allApps.size();i++) {
            if (allApps.get(i).activityInfo.packageName.equals("com.android.vending")) {
                // Refreshes right away, so the clicked ad, now skip-counted, is replaced while the
                // store opens.
                updateBanner();
                intent.setClassName(allApps.get(i).activityInfo.packageName, allApps.get(i).activityInfo.name);
                // NEW_TASK lets the start succeed even when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Round-robin selection that resumes after the last shown package; it throws if the subclass
     * returns a null or empty list.
     */
    private AdInfo pickAd() {
        List<AdInfo> list = getAdInfos();
        if (list == null || list.isEmpty()) throw new RuntimeException("AdInfoList is empty");
        String lastDisplayed = prefs.getString("discnt", null);
        int start = 0;
        // start becomes the index after the last shown package, wrapping at the end, or 0 if that
        // package is absent; with duplicate names, the last match wins.
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).packageName.equals(lastDisplayed)) {
                start = i + 1 == list.size() ? 0 : i + 1;
            }
        }
        // Visits each entry at most once before returning to start. For example, with 3 entries
        // and the last shown at index 2, start is 0 and the loop checks 0, 1, 2.
        int i = start;
        do {
            AdInfo info = list.get(i);
            if (isInstalled(info.packageName)) {
                if (i + 1 == list.size()) {
                    i = 0;
                } else {
                    ++i;
                }
                continue;
            }
            String skipKey = skipCountKey(info.packageName);
            int skip = prefs.getInt(skipKey, 0);
            // A skip counter of 3 hides the package for three visits: 3→2, 2→1, 1→0, and it is
            // eligible on the fourth.
            if (skip > 0) {
                prefs.edit().putInt(skipKey, skip - 1).apply();
                if (i + 1 == list.size()) {
                    i = 0;
                } else {
                    ++i;
                }
                continue;
            }
            String countKey = displayCountKey(info.packageName);
            int displayCount = prefs.getInt(countKey, 0);
            // Counts 0 through 50 pass this check, so a package is shown at most 51 times; nothing
            // shown here resets the count.
            if (displayCount > 50) {
                if (i + 1 == list.size()) {
                    i = 0;
                } else {
                    ++i;
                }
                continue;
            }
            // Stores the rotation position and the incremented display count in one asynchronous
            // edit.
            prefs.edit().putString("discnt", info.packageName).putInt(countKey, displayCount + 1).apply();
            return info ;
        } while (i != start);
        // Null means every entry was skipped, and updateBanner then blanks the view.
        return null;

    }

    private boolean isInstalled(String packageName) {
        boolean installed;
        try {
            // A NameNotFoundException means the package is not installed; any successful lookup
            // counts as installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private String skipCountKey(String packageName) {
        return "sktime:" + packageName;
    }

    private String displayCountKey(String packageName) {
        return "displaycount:" + packageName;
    }

    private ViewGroup container = null;

    @Override
    public void show(ViewGroup container) {
        // A view can have only one parent, so showing in a new container first detaches it from
        // the old one.
        if (this.container != null) {
            hide();
        }
        this.container = container;

        this.container.addView(imageView);
        // addView gives the child default layout params, so params is non-null here; gravity is
        // set only when the container uses FrameLayout params.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (params instanceof android.widget.FrameLayout.LayoutParams) {
            ((android.widget.FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        imageView.setLayoutParams(params);
    }

    @Override
    public void hide() {
        // Requires an earlier show, because container must be non-null.
        container.removeView(imageView);
        container = null;
    }

    @Override
    public boolean isReady() {
        // Reports only that the refresh loop has started, not that an ad is currently displayed.
        return started;
    }

    protected abstract List<AdInfo> getAdInfos();

    private boolean networkAvailable;
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            // Stored "available" equal to "no connectivity" means the two states disagree, so
            // repeated broadcasts of an unchanged state cause no refresh.
            if (networkAvailable == noConnectivity) {
                networkAvailable = !noConnectivity;
                updateBanner();
            }
        }
    };

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Registered on the application context, which matches the unregister call in onDestroy.
        appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        handler.removeCallbacks(refreshTask);
        appContext.unregisterReceiver(networkReceiver);
    }

    @Override
    public void setVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    /**
     * Counts the network as usable only when an active network exists and reports itself
     * available.
     */
    private static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            available = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }
        return available;
    }
}
