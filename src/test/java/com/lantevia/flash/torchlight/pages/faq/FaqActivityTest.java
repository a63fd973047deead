/*
 * Tests of the FAQ screen. The list must bind every question and answer from the faq_question and
 * faq_answer arrays in order. Its close button must finish the screen and open settings only when
 * the "enter" extra is "feedback".
 */
package com.lantevia.flash.torchlight.pages.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.pages.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FaqActivityTest {

  private final Application app = TestProcess.start(false);

  /**
   * The "enter" extra records where the screen was opened from; FeedbackDialogTest checks that the
   * feedback dialog passes "feedback".
   */
  private FaqActivity open(String source) {
    Intent intent = new Intent(app, FaqActivity.class).putExtra("enter", source);
    return Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
  }

  @Test
  public void listShowsEveryQuestionWithItsAnswer() {
    String[] questions = app.getResources().getStringArray(R.array.faq_question);
    String[] answers = app.getResources().getStringArray(R.array.faq_answer);
    RecyclerView list = open("setting").rvFaq;
    RecyclerView.Adapter adapter = list.getAdapter();

    assertEquals(questions.length, adapter.getItemCount());
    for (int i = 0; i < questions.length; i++) {
      // A fresh holder is made for every row with view type 0 and bound at position i, so the
      // check does not depend on the list being laid out or scrolled.
      RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
      adapter.bindViewHolder(holder, i);
      assertEquals(questions[i], ((TextView) holder.itemView.findViewById(R.id.tv_question)).getText().toString());
      assertEquals(answers[i], ((TextView) holder.itemView.findViewById(R.id.tv_answer)).getText().toString());
    }
  }

  @Test
  public void closingOpensSettingsOnlyWhenEnteredFromFeedback() {
    FaqActivity fromFeedback = open("feedback");
    fromFeedback.findViewById(R.id.iv_close).performClick();
    // Idling lets any posted work from the click run before finishing and the started activity are
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(fromFeedback.isFinishing());
    assertEquals(SettingActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    FaqActivity fromSetting = open("setting");
    fromSetting.findViewById(R.id.iv_close).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(fromSetting.isFinishing());
    // getNextStartedActivity removes what it returns, so the first close's settings start has
    // already been taken; null means the second close started nothing.
    assertNull(shadowOf(app).getNextStartedActivity());
  }
}
