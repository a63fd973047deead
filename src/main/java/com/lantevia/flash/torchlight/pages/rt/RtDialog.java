/*
 * Rating prompt shown as a dialog activity, started in a new task with a flag that picks the
 * message text and the event names. A hint animation covers the rating bar while it runs, and a
 * submit pressed during it is ignored. A submitted nonzero rating is stored in private
 * preferences. Ratings of 4 or less then go to FeedbackDialog and higher ones to the store before
 * closing. Any other close logs a cancel event from finish.
 */
package com.lantevia.flash.torchlight.pages.rt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.rate.RateUtils;
import com.android.common.ui.BaseActivity;
import com.android.common.util.MapUtils;
import com.flurry.android.FlurryAgent;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.widget.RateAnimDrawable;
import com.lantevia.flash.torchlight.widget.RatingBar;

public class RtDialog extends BaseActivity {
    private SharedPreferences prefs;
    /**
     * Read from the remove_ad extra, false when absent. It picks the message and the A_ or N_
     * prefix of every event name.
     */
    private boolean removeAd;
    private RateAnimDrawable rateAnim;
    /**
     * Cleared before a submitted rating closes the dialog, so that finish does not also log a
     * cancel.
     */
    private boolean logCancelOnFinish = true;

    @BindView(R.id.cl_container)
    protected ConstraintLayout clContainer;
    @BindView(R.id.tv_message)
    protected TextView tvMessage;
    @BindView(R.id.rb_rate)
    protected RatingBar rbRate;
    @BindView(R.id.iv_hand)
    protected ImageView ivHand;
    @BindView(R.id.iv_rate_anim)
    protected ImageView ivRateAnim;

    public static void start(Context context, boolean removeAd) {
        Intent it = new Intent(context, RtDialog.class);
        it.putExtra("remove_ad", removeAd);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("key_filtre_rt", Context.MODE_PRIVATE);
        removeAd = getIntent().getBooleanExtra("remove_ad", false);
        setContentView(R.layout.dialog_rt);

        View content = findViewById(android.R.id.content);
        // adjust the message gravity and text size to its line count before the first draw
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The line count is only known after layout, hence the pre-draw check. One line is
                // centred, and more lines are start-aligned. One or two lines use 15 dp text, and
                // three or more use 14 dp.
                int lines = tvMessage.getLineCount();
                tvMessage.setGravity(lines == 1 ? Gravity.CENTER : Gravity.START);
                tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lines < 3 ? 15 : 14);
                // The listener removes itself so the sizing runs once, and returning true lets
                // this frame draw.
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        };
        content.getViewTreeObserver().addOnPreDrawListener(listener);

        tvMessage.setText(removeAd ? R.string.rt_message2 : R.string.dialog_rate_us_message_review);

        rbRate.setOnRatingChangeListener(rating -> rateAnim.stop());

        rateAnim = new RateAnimDrawable(this);
        // While the animation runs, its image shows, the bar is fully transparent and the hand is
        // hidden but keeps its space. When it stops, the reverse holds.
        rateAnim.setOnStateChanged(isRunning -> {
            ivRateAnim.setVisibility(isRunning ? View.VISIBLE : View.GONE);
            rbRate.setAlpha(isRunning ? 0 : 1.0f);
            ivHand.setVisibility(isRunning ? View.INVISIBLE : View.VISIBLE);
        });

        ivRateAnim.setImageDrawable(rateAnim);
        // Starting on the first layout change gives the animation laid-out bounds. The listener
        // removes itself so later layouts do not restart it.
        ivRateAnim.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rateAnim.start();
                ivRateAnim.removeOnLayoutChangeListener(this);
            }
        });

        FlurryAgent.logEvent(removeAd ? "A_RT_Show" : "N_RT_Show");
    }

    @OnClick({R.id.iv_close, R.id.tv_positive})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_positive:
                submitRating();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // back is ignored, the dialog is closed by its buttons only
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit);
        // For example, the close icon logs N_RT_Btn_Cancel when removeAd is false.
        if (logCancelOnFinish) {
            FlurryAgent.logEvent(removeAd ? "A_RT_Btn_Cancel" : "N_RT_Btn_Cancel");
        }
    }

    private void submitRating() {
        int rating = rbRate.getRating();
        // without a rating, replay the hint animation
        if (rating == 0 && !rateAnim.isRunning()) {
            rateAnim.start();
        } else if (!rateAnim.isRunning()) {

            // Reached with a nonzero rating and no animation running.
            logCancelOnFinish = false;
            FlurryAgent.logEvent(removeAd ? "A_RT_Btn_Go" : "N_RT_Btn_Go");
            FlurryAgent.logEvent(removeAd ? "A_RT_Start" : "N_RT_Start", MapUtils.mapOf(
                    MapUtils.entryOf("start", String.valueOf(rating))));

            // Two separate edits, each applied asynchronously. The rated flag is written for every
            // submitted rating.
            prefs.edit().putBoolean("rted", true).apply();
            if (removeAd) {
                prefs.edit().putBoolean("adblk2", true).apply();
            }

            // lower ratings go to the feedback dialog, the top rating to the store
            boolean handled;
            // For example, rating 3 opens FeedbackDialog and counts as handled, so there is no
            // toast. Rating 5 asks the store, and the toast shows only if rateInMarket returns
            // false.
            if (rating <= 4) {
                FeedbackDialog.start(this);
                handled = true;
            } else {
                handled = RateUtils.rateInMarket(this);
            }
            if (!handled) {
                showToast(R.string.dialog_rating_success);
            }

            finish();
        }
    }
}
