/*
 * Supplies the banner base class with a fixed list of cross-promotion entries, each pairing an
 * application package name with a drawable resource, and with a unit id.
 */
package com.lantevia.flash.torchlight.ad;

import android.content.Context;

import com.android.common.banner.AdBanner;
import com.lantevia.flash.torchlight.R;

import java.util.Arrays;
import java.util.List;

public class PromoBanners extends AdBanner {

    public PromoBanners(Context context) {
        super(context);
    }

    @Override
    protected List<AdInfo> getAdInfos() {
        // Arrays.asList gives a fixed-size list, so callers can read or reorder the entries but
        // cannot add or remove them.
        return Arrays.asList(
                new AdInfo("com.crossword.bible.cookies.find.english", R.drawable.banner_world4),
                new AdInfo("com.crazy.letter.wordfind", R.drawable.banner_world2),
                new AdInfo("com.lemongame.klondike.solitaire", R.drawable.banner_klondike),
                new AdInfo("com.happysky.spider", R.drawable.banner_spider)
        );
    }

    @Override
    public String getUnitId() {
        return "";
    }
}
