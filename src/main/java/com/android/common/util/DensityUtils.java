/*
 * Converts dp to pixels using the display density. It rounds half away from zero, but never turns
 * a non-zero dp value into 0 px.
 */
package com.android.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(Context c, float dp) {
        float density = getDisplayMetrics(c).density;
        float px = density * dp;
        return roundPx(dp, px);
    }

    private static int roundPx(float dp, float px) {
        // Example: at density 0.75, 0.5 dp gives 0.375 px, which rounds to 0 and is then raised to
        // 1 because dp is positive.
        int v = (int)(px >= 0.0F ? px + 0.5F : px - 0.5F);
        if (v == 0) {
            if (dp == 0) {
                v = 0;
            } else if (dp > 0.0F) {
                v = 1;
            } else {
                v = -1;
            }
        }
        return v;
    }

    private static DisplayMetrics getDisplayMetrics(Context c) {
        return c.getResources().getDisplayMetrics();
    }
}
