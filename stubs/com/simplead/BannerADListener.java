/*
 * Stand-in for the house-ad library com.simplead, which no registry here serves: the events a
 * BannerAD reports, each shown or clicked ad named by its title.
 */
package com.simplead;

public interface BannerADListener {
    void onAdReady();

    void onAdShown(String title);

    void onAdClicked(String title);
}
