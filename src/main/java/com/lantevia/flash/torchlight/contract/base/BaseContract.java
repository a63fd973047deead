/*
 * Base MVP contract: views are lifecycle owners, and presenters are lifecycle observers that
 * receive their view through attachView.
 */
package com.lantevia.flash.torchlight.contract.base;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

public interface BaseContract {

  interface BaseView extends LifecycleOwner {}

  // Presenter base interface
  public interface Presenter<T extends BaseView> extends LifecycleObserver {

    // set view to presenter
    void attachView(T view);

  }
}
