/*
 * Stand-in for the house-ad library com.simplead, which no registry here serves: the ad sizes its
 * callers name.
 */
package com.simplead;

public enum BannerSize {
    RECTANGLE
}
