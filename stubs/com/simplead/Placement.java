/*
 * Stand-in for the house-ad library com.simplead, which no registry here serves: one promoted
 * package with its images per size and its weight among the placements.
 */
package com.simplead;

import android.graphics.Bitmap;

import java.util.EnumMap;
import java.util.Map;

public class Placement {
    final String packageName;
    final Map<BannerSize, String> imageAssets = new EnumMap<>(BannerSize.class);
    final Map<BannerSize, Bitmap> images = new EnumMap<>(BannerSize.class);
    int weight = 1;

    public Placement(String packageName, String path) {
        this.packageName = packageName;
    }

    public void addImage(String assetName, String md5, BannerSize size) {
        // The images ship with the app, so there is no download to check against the md5.
        imageAssets.put(size, assetName);
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** The title events name this placement by. */
    String getTitle() {
        return packageName;
    }
}
