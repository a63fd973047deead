/*
 * Draws two bitmaps centred in its bounds plus optional expanding circles, and runs its own frame
 * loop. run() invalidates and then reschedules itself every 16 ms while the rotation is on or a
 * wave time window is open. draw() reads uptimeMillis on each frame, so the angle and wave phase
 * come from elapsed time rather than frame counts. start()/stop() switch the rotation, and
 * startWave()/stopWave() set the wave window. Both share the single scheduled run().
 */
package com.lantevia.flash.torchlight.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The big toggle's backdrop: an outer ring turning slowly between start() and stop() around a
 * still inner ring, and, between startWave(ms) and stopWave() or the end of that time, rings
 * spreading outwards in the wave colour.
 */
public class WaveDrawable extends Drawable implements Animatable, Runnable {
    private static final long FRAME_MS = 16;
    /**
     * One full turn of the outer bitmap every 20 s.
     */
    private static final long TURN_MS = 20000;
    /**
     * Each wave ring takes 2 s to go from half the radius to the full radius.
     */
    private static final long WAVE_MS = 2000;
    private static final int WAVE_COUNT = 3;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF dst = new RectF();
    private Bitmap innerBitmap;
    private Bitmap outerBitmap;
    private int waveColor = Color.WHITE;
    private boolean running;
    private long startTime;
    private long waveStart;
    private long waveEnd;

    public WaveDrawable(Context context) {
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setInnerBitmap(Bitmap bitmap) {
        innerBitmap = bitmap;
        invalidateSelf();
    }

    public void setOuterBitmap(Bitmap bitmap) {
        outerBitmap = bitmap;
        invalidateSelf();
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            // The angle is measured from here, so each start() begins at 0°.
            startTime = SystemClock.uptimeMillis();
            run();
        }
    }

    @Override
    public void stop() {
        running = false;
        // Drops the pending frame so the loop ends; the invalidate then draws the outer bitmap
        // unrotated.
        unscheduleSelf(this);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void startWave(long durationMs) {
        waveStart = SystemClock.uptimeMillis();
        waveEnd = waveStart + durationMs;
        // Removes any pending frame first, so calling run() again cannot leave two callbacks
        // rescheduling in parallel.
        unscheduleSelf(this);
        run();
    }

    public void stopWave() {
        // Setting the end to 0 closes the window at once; the next run() then stops rescheduling
        // unless rotation is on.
        waveEnd = 0;
        invalidateSelf();
    }

    private boolean isWaving() {
        return SystemClock.uptimeMillis() < waveEnd;
    }

    // One frame: redraw, and schedule the next while anything moves.
    @Override
    public void run() {
        invalidateSelf();
        if (running || isWaving()) {
            // The next frame is set against the uptime clock so it matches the time draw() uses.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        long now = SystemClock.uptimeMillis();
        if (isWaving()) {
            wavePaint.setColor(waveColor);
            for (int i = 0; i < WAVE_COUNT; i++) {
                // Rings are staggered by a third of the period: at 500 ms into the wave they are
                // at 0.25, 0.583 and 0.917 (offsets 0, 666 and 1333 ms, using integer division).
                float progress = ((now - waveStart) + i * WAVE_MS / WAVE_COUNT) % WAVE_MS / (float) WAVE_MS;
                // Fades each ring from the colour's own alpha down to 0 as it grows.
                wavePaint.setAlpha((int) (Color.alpha(waveColor) * (1 - progress)));
                canvas.drawCircle(cx, cy, radius * (0.5f + 0.5f * progress), wavePaint);
            }
        }
        if (outerBitmap != null) {
            canvas.save();
            if (running) {
                // At 5 s after start() the angle is 360*5000/20000 = 90°.
                canvas.rotate(360f * ((now - startTime) % TURN_MS) / TURN_MS, cx, cy);
            }
            drawCentered(canvas, outerBitmap, cx, cy, radius * 0.8f);
            canvas.restore();
        }
        if (innerBitmap != null) {
            // The inner bitmap is drawn last and never rotated, so it covers the middle of the
            // turning outer ring.
            drawCentered(canvas, innerBitmap, cx, cy, radius * 0.5f);
        }
    }

    private void drawCentered(Canvas canvas, Bitmap bitmap, float cx, float cy, float radius) {
        dst.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Only affects the bitmaps; wavePaint gets its alpha from the wave colour on each frame.
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
