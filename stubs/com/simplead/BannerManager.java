/*
 * Stand-in for the house-ad library com.simplead, which no registry here serves. With no ad
 * server, the placements handed in with their asset images are the whole inventory: an image is
 * read when its placement is added, and a size has an ad once one of its images was read.
 */
package com.simplead;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class BannerManager {
    private static BannerManager instance;

    private final List<Placement> placements = new ArrayList<>();
    private final Set<BannerSize> requested = EnumSet.noneOf(BannerSize.class);
    private final Random random = new Random();
    private String domain;

    public static synchronized BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    public void init(String domain, Context context, BannerSize[] sizes) {
        this.domain = domain;
        requested.addAll(Arrays.asList(sizes));
    }

    public void addPlacement(Placement placement, AssetManager assets) {
        for (BannerSize size : placement.imageAssets.keySet()) {
            try (InputStream in = assets.open(placement.imageAssets.get(size))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    placement.images.put(size, bitmap);
                }
            } catch (IOException e) {
                Log.w("simplead", "no image for " + placement.packageName + " on " + domain, e);
            }
        }
        placements.add(placement);
    }

    public void load(BannerSize size) {
        requested.add(size);
    }

    public boolean hasAd(BannerSize size) {
        return requested.contains(size) && !loaded(size).isEmpty();
    }

    /** A placement with an image of the size, chosen by weight; null when there is none. */
    Placement pick(BannerSize size) {
        List<Placement> loaded = loaded(size);
        int total = 0;
        for (Placement p : loaded) {
            total += Math.max(p.weight, 0);
        }
        if (total == 0) {
            return loaded.isEmpty() ? null : loaded.get(0);
        }
        int r = random.nextInt(total);
        for (Placement p : loaded) {
            r -= Math.max(p.weight, 0);
            if (r < 0) {
                return p;
            }
        }
        return null;
    }

    private List<Placement> loaded(BannerSize size) {
        List<Placement> list = new ArrayList<>();
        for (Placement p : placements) {
            if (p.images.containsKey(size)) {
                list.add(p);
            }
        }
        return list;
    }
}
