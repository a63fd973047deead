/*
 * Shows frequently asked questions as a scrolling list, pairing the question and answer string
 * arrays by index in a RecyclerView adapter. Callers pass an entry source as the "enter" extra
 * through start. onCreate stores that source and logs an entry event with it, and onDestroy logs
 * an exit event with the same value. Closing from the "feedback" source also opens the settings
 * screen.
 */
package com.lantevia.flash.torchlight.pages.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseActivity;
import com.flurry.android.FlurryAgent;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.pages.setting.SettingActivity;

import java.util.HashMap;
import java.util.Map;

public class FaqActivity extends BaseActivity {
  @BindArray(R.array.faq_question) String[] faqQuestion;
  @BindArray(R.array.faq_answer) String[] faqAnswer;
  @BindView(R.id.rv_faq) RecyclerView rvFaq;
  private String enterSource;

  public static void start(Context context, String source) {
    Intent starter = new Intent(context, FaqActivity.class);
    starter.putExtra("enter", source);
    context.startActivity(starter);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_faq);
    // The adapter sizes the list by questions and reads answers at the same index, so the arrays
    // must match in length; a mismatch stops the activity here.
    if (faqQuestion.length != faqAnswer.length) {
      throw new IllegalStateException("question count not equal to answer count");
    }
    rvFaq.setLayoutManager(new LinearLayoutManager(this));
    rvFaq.setAdapter(new FaqAdapter());
    // Launch through start so this extra is present, because clickHandler calls equals on the
    // stored value.
    enterSource = getIntent().getStringExtra("enter");
    Map<String, String> params = new HashMap<>();
    params.put("enter", enterSource);
    FlurryAgent.logEvent("Enter FAQ", params);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The exit event carries the source captured in onCreate, so entry and exit events can be
    // matched by it.
    Map<String, String> params = new HashMap<>();
    params.put("enter", enterSource);
    FlurryAgent.logEvent("EXIT FAQ", params);
  }

  @OnClick({ R.id.iv_close }) void clickHandler(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        onBackPressed();
        // onBackPressed finishes this screen first; for the feedback source the settings screen is
        // then started, so the user lands on settings.
        if (enterSource.equals("feedback")) {
          SettingActivity.start(this);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Adapter with a single view type. createHolder and bindHolder are typed versions of the
   * overridden methods, and the cast in onBindViewHolder holds because createHolder only ever
   * returns QuestionViewHolder.
   */
  private class FaqAdapter extends RecyclerView.Adapter {
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((QuestionViewHolder) holder, position);
    }

    public QuestionViewHolder createHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_faq, parent, false);
      return new QuestionViewHolder(view);
    }

    public void bindHolder(QuestionViewHolder holder, int position) {
      holder.questionText.setText(faqQuestion[position]);
      holder.answerText.setText(faqAnswer[position]);
    }

    @Override public int getItemCount() {
      return faqQuestion.length;
    }
  }

  private class QuestionViewHolder extends RecyclerView.ViewHolder {
    final TextView questionText;
    final TextView answerText;

    /**
     * Both text views are looked up once when the holder is made, so binding a row only sets text.
     */
    QuestionViewHolder(View view) {
      super(view);
      questionText = view.findViewById(R.id.tv_question);
      answerText = view.findViewById(R.id.tv_answer);
    }
  }
}
