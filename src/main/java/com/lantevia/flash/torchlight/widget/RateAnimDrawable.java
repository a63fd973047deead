/*
 * Draws a row of stars whose lit count follows an integer animator. Each animation update sets
 * filled and redraws; draw hands filled and the bounds to RatingBar.drawStars; and the end
 * callback resets filled to zero and notifies the listener. start and stop only drive the
 * animator, so the listener hears one true and one false per run.
 */
package com.lantevia.flash.torchlight.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A short hint of five stars filling one after another. The listener is told true when it starts
 * and false when it stops, at its end or by stop().
 */
public class RateAnimDrawable extends Drawable implements Animatable {

    public interface OnStateChangedListener {
        void onStateChanged(boolean isRunning);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    /**
     * The animator counts from 0 to one past RatingBar.STARS; the update listener clamps the extra
     * step away.
     */
    private final ValueAnimator animator = ValueAnimator.ofInt(0, RatingBar.STARS + 1);
    private OnStateChangedListener listener;
    /**
     * This is the number of stars lit in the next draw, from 0 to RatingBar.STARS.
     */
    private int filled;

    public RateAnimDrawable(Context context) {
        // Each star cell is 40 density-independent pixels; at density 2 that is 80 pixels.
        size = (int) (40 * context.getResources().getDisplayMetrics().density);
        animator.setDuration(1500);
        animator.addUpdateListener(animation -> {
            // the last step keeps all five stars lit for a moment
            filled = Math.min((int) animation.getAnimatedValue(), RatingBar.STARS);
            invalidateSelf();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                filled = 0;
                invalidateSelf();
                if (listener != null) {
                    listener.onStateChanged(false);
                }
            }
        });
    }

    public void setOnStateChanged(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // A second start during a run is ignored, so the listener is not told true twice.
        if (animator.isStarted()) {
            return;
        }
        if (listener != null) {
            listener.onStateChanged(true);
        }
        animator.start();
    }

    @Override
    public void stop() {
        // ends the animation, which tells the listener through onAnimationEnd
        if (animator.isStarted()) {
            // end first applies the final value, so filled briefly becomes RatingBar.STARS before
            // onAnimationEnd resets it to zero.
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isStarted();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The canvas is shifted to the bounds' top-left corner for drawStars and restored
        // afterwards, so the shift does not affect later drawing.
        canvas.translate(getBounds().left, getBounds().top);
        RatingBar.drawStars(canvas, paint, getBounds().width(), getBounds().height(), filled);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        // The width gives one size-wide cell per star.
        return size * RatingBar.STARS;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
