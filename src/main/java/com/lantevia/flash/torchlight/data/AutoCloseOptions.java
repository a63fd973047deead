/*
 * Builds the fixed set of auto-close choices: delays in milliseconds from ten seconds to thirty
 * minutes, plus a zero entry labelled with the localized never string. It also builds a map from
 * each delay to its display label. Callers offer getIntervals as the choices and look up display
 * text with getLabel.
 */
package com.lantevia.flash.torchlight.data;

import android.content.Context;
import android.text.format.DateUtils;

import com.lantevia.flash.torchlight.R;

import java.util.HashMap;
import java.util.Map;

public class AutoCloseOptions {
    private final long[] intervals;
    private final String[] labels;
    private final Map<Long, String> labelsByInterval;

    public AutoCloseOptions(Context context) {
        // Order matters: each entry lines up by index with the label array below, and 0 is paired
        // with the never label.
        intervals = new long[]{
                10 * DateUtils.SECOND_IN_MILLIS,
                20 * DateUtils.SECOND_IN_MILLIS,
                1 * DateUtils.MINUTE_IN_MILLIS,
                3 * DateUtils.MINUTE_IN_MILLIS,
                5 * DateUtils.MINUTE_IN_MILLIS,
                10 * DateUtils.MINUTE_IN_MILLIS,
                30 * DateUtils.MINUTE_IN_MILLIS,
                0
        };
        String seconds = " " + context.getString(R.string.seconds);
        String minutes = " " + context.getString(R.string.minutes);
        labels = new String[]{
                "10" + seconds,
                "20" + seconds,
                "1 " + context.getString(R.string.minute),
                "3" + minutes,
                "5" + minutes,
                "10" + minutes,
                "30" + minutes,
                context.getString(R.string.never)
        };
        // Keyed by the exact millisecond value, so getLabel(60000) returns the one-minute label,
        // and any value not in the list returns null.
        labelsByInterval = new HashMap<>(intervals.length);
        for (int i = 0; i < labels.length; i++) {
            long interval = intervals[i];
            String label = labels[i];
            labelsByInterval.put(interval, label);
        }
    }

    public long[] getIntervals() {
        return intervals;
    }

    public String getLabel(long interval) {
        return labelsByInterval.get(interval);
    }
}
