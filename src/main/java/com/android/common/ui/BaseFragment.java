/*
 * Base for fragments whose views are bound with ButterKnife when the view is created and unbound
 * when it is destroyed.
 */
package com.android.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // Unbinds before the superclass tears the view down; needs onViewCreated to have set
        // unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }

}
