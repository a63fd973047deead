package com.lantevia.flash.torchlight.contract.base;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

// Base presenter bound to a single view; once attached it observes the view's lifecycle.
public class BasePresenter<T extends BaseContract.BaseView> implements DefaultLifecycleObserver, BaseContract.Presenter<T> {
  protected T view;

  /**
   * A presenter takes exactly one view for its whole life; a second attachView throws, even with
   * the same view.
   */
  @Override
  public void attachView(T view) {
    if (this.view != null) {
      throw new RuntimeException("already attach view");
    }
    this.view = view;
    // start observing the view's lifecycle
    view.getLifecycle().addObserver(this);
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
  }

  @Override
  public void onStart(LifecycleOwner owner) {

  }

  @Override
  public void onResume(LifecycleOwner owner) {
  }

  @Override
  public void onPause(LifecycleOwner owner) {

  }

  @Override
  public void onStop(LifecycleOwner owner) {

  }

  /**
   * Subclasses overriding onDestroy must call super.onDestroy so this removeObserver call still
   * runs.
   */
  @Override
  public void onDestroy(LifecycleOwner owner) {
    // stop observing the owner's lifecycle
    owner.getLifecycle().removeObserver(this);
  }

}
