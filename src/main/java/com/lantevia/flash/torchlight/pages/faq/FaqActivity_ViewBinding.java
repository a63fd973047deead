/*
 * Butter Knife binding for FaqActivity. It finds the RecyclerView and routes clicks on the close
 * icon to clickHandler through a debouncing listener. It also loads the question and answer string
 * arrays from the view's resources. unbind nulls the RecyclerView field and removes the close
 * listener but leaves the arrays in place, and a second unbind throws IllegalStateException.
 */
package com.lantevia.flash.torchlight.pages.faq;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  private View viewIvClose;

  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    View view;
    target.rvFaq = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'rvFaq'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickHandler'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickHandler(clickedView);
      }
    });
    // The arrays come from the source view's context resources, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.faqQuestion = res.getStringArray(R.array.faq_question);
    target.faqAnswer = res.getStringArray(R.array.faq_answer);
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFaq = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
