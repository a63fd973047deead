/*
 * Stand-in for the house-ad library com.simplead, which no registry here serves: a view showing
 * the image of one loaded placement, chosen by weight, and reporting it shown and clicked.
 */
package com.simplead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BannerAD extends ImageView {
    private final BannerSize size;
    private BannerADListener listener;

    public BannerAD(Context context, BannerSize size) {
        super(context);
        this.size = size;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBannerADListener(BannerADListener listener) {
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void loadAd() {
        Placement placement = BannerManager.getInstance().pick(size);
        if (placement == null) {
            return;
        }
        setImageBitmap(placement.images.get(size));
        String title = placement.getTitle();
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(title);
            }
        });
        if (listener != null) {
            listener.onAdReady();
            listener.onAdShown(title);
        }
    }
}
