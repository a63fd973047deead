/*
 * Shows the self-promotion dialog. A static BannerManager is created once and set up for the
 * rectangle size only. It gets one placement per adPlacements row, read from app assets, and is
 * then told to load. showSelfAd opens a SelfAdDialog only when a network is available and the
 * manager has a rectangle ad.
 */
package com.lantevia.flash.torchlight.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.simplead.BannerManager;
import com.simplead.BannerSize;
import com.simplead.Placement;

public class SelfAdLoader {

    /**
     * Each row holds a package name, an asset file name found under "selfad/", and the hash passed
     * along with that image.
     */
    private final static String[][] adPlacements = {
            {"com.crossword.bible.cookies.find.english", "world4(md5-c9a29a9547d54b39caed2e6954e5bbee).rc.png", "c9a29a9547d54b39caed2e6954e5bbee"},
            {"com.crazy.letter.wordfind", "world2(md5-9ae47ec1063fbbb3668d533e3d5b6150).rc.png", "9ae47ec1063fbbb3668d533e3d5b6150"},
            {"com.lemongame.klondike.solitaire", "klondike(md5-fc6def5b7bbfd08ce03049384de33e4d).rc.png", "fc6def5b7bbfd08ce03049384de33e4d"},
            {"com.happysky.spider", "spider(md5-b6eb5d8412dea1002ad4faf4591f3e2a).rc.png", "b6eb5d8412dea1002ad4faf4591f3e2a"},
    };

    /**
     * Returns true only when a dialog was created and shown; false means nothing was displayed.
     */
    public static boolean showSelfAd(Activity activity, View.OnClickListener closeHandler) {
        boolean ret = false;
        if (bannerManager == null) {
            bannerManager = getBannerManager(activity.getApplicationContext());
        }

        // Both conditions must hold, so an offline device gets false even if an ad is already
        // loaded.
        if (isNetworkAvailable(activity) && bannerManager.hasAd(BannerSize.RECTANGLE)) {
            SelfAdDialog dialog = new SelfAdDialog(activity, closeHandler);
            dialog.show();
            ret = true;
        }
        return ret;
    }

    private static BannerManager bannerManager;

    public static BannerManager getBannerManager(Context context) {
        if (bannerManager != null) {
            return bannerManager;
        }
        // The local variable shadows the static field, which is set only after init, the
        // placements and load have all run.
        BannerManager bannerManager = BannerManager.getInstance();
        String appDomain = "flashvendor.example";
        bannerManager.init(appDomain, context, new BannerSize[]{BannerSize.RECTANGLE});
        loadAllPlacements(bannerManager, context);
        bannerManager.load(BannerSize.RECTANGLE);
        SelfAdLoader.bannerManager = bannerManager;
        return bannerManager;
    }

    private static void loadAllPlacements(BannerManager manager, Context context) {
        for (int i = 0; i < adPlacements.length; i++) {
            String packageName = adPlacements[i][0];
            String imageName = adPlacements[i][1];
            String md5 = adPlacements[i][2];
            // For example, a file name "a.png" becomes the asset path "selfad/a.png".
            Placement placement = createPlacement(packageName, "selfad/" + imageName, md5);
            manager.addPlacement(placement, context.getAssets());
        }
    }

    private static Placement createPlacement(String packageName, String assetsName, String md5) {
        Placement placement = new Placement(packageName, ".");
        placement.addImage(assetsName, md5, BannerSize.RECTANGLE);
        // Every placement gets the same weight of 10.
        placement.setWeight(10);
        return placement;
    }

    private static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivity = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and that counts as
            // unavailable.
            return info != null && info.isAvailable();
        }
    }
}
