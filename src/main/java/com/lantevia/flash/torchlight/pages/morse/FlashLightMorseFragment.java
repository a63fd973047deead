/*
 * Lets the user type text, shows its Morse code and drives playback through a presenter, acting as
 * that presenter's view. The presenter is built in onCreate from the controller and light plugin
 * and attached before the views exist. From then on each edit is forwarded to it, and the keyboard
 * action, pause button and back image all control playback. The presenter calls back into the
 * setter, highlight and close methods below to reflect its state.
 */
package com.lantevia.flash.torchlight.pages.morse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseFragment;
import com.android.common.util.KeyboardUtils;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.contract.morse.MorsePresenterFactory;
import com.lantevia.flash.torchlight.contract.morse.MorseContract;
import com.lantevia.flash.torchlight.plugin.PluginManager;

public class FlashLightMorseFragment extends BaseFragment implements MorseContract.MorseView {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.userEt)
    EditText userEt;
    @BindView(R.id.etMorse)
    EditText etMorse;
    @BindView(R.id.pauseBtn)
    Button pauseBtn;

    /**
     * Both spans are made in onAttach from the context's colours and reused by every highlight
     * call, so highlighting needs the fragment to be attached first.
     */
    ForegroundColorSpan sosSpan;
    ForegroundColorSpan whiteSpan;

    private MorseContract.Presenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sosSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.wave_sos_color));
        whiteSpan = new ForegroundColorSpan(context.getResources().getColor(android.R.color.white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created once per fragment instance from the two plugins looked up for
        // this context, and attached so it can call the view methods below.
        presenter = MorsePresenterFactory.create(PluginManager.getController(getContext()),
                PluginManager.getLightPlugin(getContext()));
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_morse, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlimited lines with horizontal scrolling off make long input wrap onto new lines
        // instead of scrolling sideways.
        userEt.setMaxLines(Integer.MAX_VALUE);
        userEt.setHorizontallyScrolling(false);
        userEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText in highlightText, so the presenter
                // receives the whole text again each time and not just the changed part.
                presenter.setMorseText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any editor action toggles playback, whatever its actionId; returning true consumes the
        // event.
        userEt.setOnEditorActionListener((v, actionId, event) -> {
            presenter.toggle();
            return true;
        });

        etMorse.setMaxLines(Integer.MAX_VALUE);
        etMorse.setHorizontallyScrolling(false);

        userEt.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // the view may be gone by the time the delayed keyboard request runs
        mainHandler.postDelayed(() -> {
            if (userEt != null) {
                KeyboardUtils.showKeyboard(userEt);
            }
        }, 500);
    }

    /**
     * The binding class routes clicks on the pause button and the back image here. Any other id
     * throws, so an id added to the annotation needs its own case.
     */
    @OnClick({R.id.backIv, R.id.pauseBtn})
    public void clickHandler(View v) {
        switch (v.getId()) {
            case R.id.pauseBtn:
                presenter.toggle();
                break;
            case R.id.backIv:
                presenter.stop();
                break;
            default:
                throw new RuntimeException("unknown view:" + v);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // After enabling or disabling, the cursor moves to the end, for example to 3 for "SOS".
        userEt.setEnabled(editable);
        userEt.setSelection(userEt.getText().length());
    }

    @Override
    public void setLocked(boolean isLocked) {
        // Locked shows the off label and the selected state, and unlocked shows the on label, so
        // the text and selected state always change together.
        pauseBtn.setText(isLocked ? R.string.morse_off : R.string.morse_on);
        pauseBtn.setSelected(isLocked);
    }

    @Override
    public void setPlayEnabled(boolean enabled) {
        pauseBtn.setEnabled(enabled);
    }

    /**
     * Colours characters 0..index, inclusive, of the user text and turns the rest white.
     * For "SOS" with index 1, "SO" is coloured, "S" is white and the cursor sits at 1.
     * index + 1 must not exceed the text length, or setSpan throws.
     */
    @Override
    public void highlightText(int index) {
        SpannableString spannableString = new SpannableString(userEt.getText());
        spannableString.setSpan(sosSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(whiteSpan, index + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replacing the text with the spanned copy also fires the text watcher, which passes the
        // same text to the presenter again.
        userEt.setText(spannableString);
        userEt.setSelection(index);
    }

    /**
     * Same highlighting as highlightText, applied to the Morse code field. The index counts code
     * characters, not user characters.
     */
    @Override
    public void highlightCode(int index) {
        SpannableString spannableString = new SpannableString(etMorse.getText());
        spannableString.setSpan(sosSpan, 0, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(whiteSpan, index + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etMorse.setText(spannableString);
        etMorse.setSelection(index);
    }

    @Override
    public void setMorseCode(String morseCode) {
        // Plain text drops any earlier highlight spans. The cursor goes to the end, for example to
        // 11 for "... --- ...".
        etMorse.setText(morseCode);
        etMorse.setSelection(morseCode.length());
    }

    @Override
    public void close() {
        // It finishes the hosting activity. getActivity() is null once the fragment is detached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * MorseActivity calls this on back press instead of finishing. It only asks the presenter to
     * stop, and the activity itself is not finished here.
     */
    public void goBack() {
        presenter.stop();
    }
}
