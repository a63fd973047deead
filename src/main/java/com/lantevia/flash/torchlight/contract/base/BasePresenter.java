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
    view.getLifecycle().a(this);
  }

  @Override
  public void a(LifecycleOwner owner) {
  }

  @Override
  public void b(LifecycleOwner owner) {

  }

  @Override
  public void c(LifecycleOwner owner) {
  }

  @Override
  public void d(LifecycleOwner owner) {

  }

  @Override
  public void e(LifecycleOwner owner) {

  }

  /**
   * Subclasses overriding f must call super.f so this owner.getLifecycle().b(this) call still
   * runs.
   */
  @Override
  public void f(LifecycleOwner owner) {
    // stop observing the owner's lifecycle
    owner.getLifecycle().b(this);
  }

}
