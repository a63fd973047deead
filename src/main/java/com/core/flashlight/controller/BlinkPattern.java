/*
 * Describes a flash pattern as a name plus on and off durations in milliseconds. Even indexes are
 * lit and odd indexes are dark, and the controller's blink task cycles through them.
 */
package com.core.flashlight.controller;

public class BlinkPattern {


    /**
     * Steady
     */
    public static BlinkPattern steady(String name) {
        // An on-time of Integer.MAX_VALUE ms is about 24.8 days, so the light effectively never
        // turns off.
        final int timeOn = Integer.MAX_VALUE;
        final int timeOff = 0;
        return new BlinkPattern(name, new int[]{timeOn, timeOff});
    }

    /**
     * Blink
     */
    public static BlinkPattern blinking(String name, int hz) {
        // Half a second divided by the rate gives equal halves: at 5 Hz, 500 / 5 = 100 ms on and
        // 100 ms off. Zero Hz gives Infinity, which casts to Integer.MAX_VALUE, and rates above
        // 500 truncate to 0.
        final double oncePeriod = 1000 / 2d;
        final double frequency = hz;
        final int timeOn = (int) (oncePeriod / frequency);
        return new BlinkPattern(name, new int[]{timeOn, timeOn});
    }

    private final String name;
    private final int[] intervals;

    protected BlinkPattern(String name, int[] intervals) {
        this.name = name;
        this.intervals = intervals;
    }

    public String getName(){
        return name;
    }

    int[] getIntervals() {
        return intervals;
    }


}
