package com.zendezo;

import android.util.Log;

public class AdLog {
    public static void log(String str) {
        // Messages are dropped unless ZendeZo reports enabled.
        if(ZendeZo.getInstance().getEnabled()) {
            Log.d("ZENDEZO", str);
        }
    }
}
