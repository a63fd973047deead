/*
 * Forwards a change to the delegate only if more than minIntervalMs has passed since the last
 * forwarded change; dropped values are never delivered later.
 */
package com.android.common.util;

import android.arch.lifecycle.Observer;

public class ThrottledObserver<T> implements Observer<T> {
    private final long minIntervalMs;
    private final Observer<T> delegate;
    private long lastDispatchTime = 0;

    private ThrottledObserver(long minIntervalMs, Observer<T> delegate) {
        this.minIntervalMs = minIntervalMs;
        this.delegate = delegate;
    }

    @Override
    public void onChanged(T t) {
        long curTime = System.currentTimeMillis();
        // Example: with 500 ms and a dispatch at 10000, a call at 10400 is dropped and one at
        // 10501 passes; the first call always passes because the time starts at 0.
        if (curTime - lastDispatchTime > minIntervalMs) {
            lastDispatchTime = curTime;
            delegate.onChanged(t);
        }
    }

    public static <T> ThrottledObserver<T> create(long minIntervalMs, Observer<T> delegate) {
        return new ThrottledObserver<>(minIntervalMs, delegate);
    }
}
