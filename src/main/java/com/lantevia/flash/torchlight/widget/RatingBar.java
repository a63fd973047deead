/*
 * Draws a five-star rating row and sets its rating from taps. onMeasure asks for five square
 * cells, and onTouchEvent turns a finger lift into a star number. It then stores the number,
 * redraws, tells the listener and calls performClick. onDraw hands the shared paint and the
 * current rating to the static drawStars, which builds each star outline with star(). The rating
 * field is the only state: it starts at 0 and only a tap changes it.
 */
package com.lantevia.flash.torchlight.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars. A tap on a star sets the rating to its number, 1 to 5; 0 means not rated.
 */
public class RatingBar extends View {
    static final int STARS = 5;
    /**
     * Colour of the first rating stars; drawStars paints every star after them with COLOR_OFF.
     */
    static final int COLOR_ON = Color.rgb(0xFF, 0xC1, 0x07);
    static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each cell is 40 dp converted to pixels, so at density 2 a star is 80 px and the
        // preferred width is 400 px. resolveSize still gives way to an exact or smaller parent
        // limit.
        int star = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(star * STARS, widthMeasureSpec),
                resolveSize(star, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift sets a rating. The width check keeps a view that is not yet laid
        // out from dividing by zero.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Maps x to a cell number counted from 1. For example, x = 230 on a 500 px width gives
            // 230*5/500 = 2.3, which truncates to 2, so star 3.
            int star = (int) (event.getX() * STARS / getWidth()) + 1;
            // Clamps lifts past either edge: x = 500 gives 6, which becomes 5. Because of the
            // clamp, a tap never brings the rating back to 0.
            rating = Math.max(1, Math.min(STARS, star));
            invalidate();
            if (listener != null) {
                listener.onRatingChanged(rating);
            }
            performClick();
        }
        // Consumes every event, including ACTION_DOWN; without that the view would never receive
        // the ACTION_UP it acts on.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStars(canvas, paint, getWidth(), getHeight(), rating);
    }

    /** Draws five stars across the width, the first {@code filled} of them lit. */
    static void drawStars(Canvas canvas, Paint paint, float width, float height, int filled) {
        float cell = width / STARS;
        // Uses 45% of the smaller of cell width and height, so each star fits its cell with a
        // margin whatever the aspect ratio.
        float radius = Math.min(cell, height) * 0.45f;
        for (int i = 0; i < STARS; i++) {
            paint.setColor(i < filled ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(star(cell * i + cell / 2, height / 2, radius), paint);
        }
    }

    private static Path star(float cx, float cy, float radius) {
        Path path = new Path();
        for (int i = 0; i < 10; i++) {
            // Steps 36° at a time from straight up (-π/2). Even points lie on the full radius and
            // odd points on 40% of it, which gives five tips and five inner corners.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float distance = i % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (distance * Math.cos(angle));
            float y = cy + (float) (distance * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
