/*
 * Drives the Morse page: it encodes the entered text for the view, starts and stops a flash
 * pattern named "morse" on the torch, and forwards that pattern's playback position to the view as
 * text and code highlights. Two listeners, one for torch on/off state and one for the pattern
 * position LiveData, are added in onStart and removed in onStop, so updates only arrive in
 * between. The torch state doubles as the lock: while it is on the text cannot be edited and play
 * stays enabled.
 */
package com.lantevia.flash.torchlight.contract.morse;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightController;
import com.core.flashlight.plugin.message.EncodedPattern;
import com.core.flashlight.plugin.message.MorseEncoder;
import com.core.flashlight.plugin.message.PatternController;
import com.lantevia.flash.torchlight.contract.base.BasePresenter;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

public class MorsePresenter extends BasePresenter<MorseContract.MorseView>
        implements FlashlightController.StateListener, MorseContract.Presenter {

    private final FlashlightController torch;
    private final PatternController patternController;
    /**
     * Kept as one field so the same instance added in onStart can be removed in onStop.
     */
    private final Observer<PatternController.Position> positionObserver = position -> onPositionChanged(position);

    private String morseText = null;
    private boolean locked;

    // Index into the Morse text for each encoded symbol, pre-calculated.
    private List<Integer> symbolIndices;

    MorsePresenter(FlashlightController torch, PatternController patternController) {
        this.torch = torch;
        this.patternController = patternController;

        // Logged once per presenter instance, on construction rather than on each onStart.
        AnalyticsEvents.logMorsePageOpened();
    }

    /**
     * Registers both listeners. onStop must remove exactly these two, or updates keep reaching this
     * presenter.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
        torch.addListener(this);
        patternController.getPosition().observeForever(positionObserver);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        super.onStop(owner);
        torch.removeListener(this);
        patternController.getPosition().removeObserver(positionObserver);
    }

    @Override
    public void setMorseText(String text) {
        // TextUtils.equals counts two nulls as equal, so an unchanged value skips re-encoding and
        // the view refresh.
        if (TextUtils.equals(morseText, text)) {
            return;
        }
        morseText = text;

        String code = MorseEncoder.encode(morseText);
        view.setMorseCode(code);
        refreshView();
    }

    @Override
    public void toggle() {
        // Chooses by whether the torch is on at all, not by which pattern runs, so this also stops
        // a pattern started elsewhere.
        if (torch.isOn()) {
            stopFlash();
        } else {
            startFlash();
        }
    }

    @Override
    public void stop() {
        BlinkPattern pattern = torch.getPattern();
        // Stops the torch only when this page's pattern is running, so other patterns keep going.
        // The view is closed in either case.
        if (pattern != null && "morse".equals(pattern.getName())) {
            torch.stop();
        }
        view.close();
    }

    private void startFlash() {
        // Null or empty text is a no-op: the torch is not started and the view is not told.
        if (TextUtils.isEmpty(morseText)) {
            return;
        }

        // Rebuilt on every start from the current text, e.g. characters encoding to 3 and 2
        // symbols give [0,0,0,1,1].
        buildSymbolIndices();

        EncodedPattern pattern = EncodedPattern.create("morse", morseText);
        torch.start(pattern);
    }

    private void stopFlash() {
        torch.stop();
    }

    private void onPositionChanged(PatternController.Position position) {
        BlinkPattern pattern = torch.getPattern();
        // Positions of other patterns are ignored; start drives the text highlight, end the code
        // highlight.
        if (pattern != null && "morse".equals(pattern.getName())) {
            view.highlightText(position.getStart());
            view.highlightCode(position.getEnd());
        }
    }

    private void refreshView() {
        // Play stays enabled while locked, even with empty text, so a running pattern can still be
        // stopped.
        view.setPlayEnabled(locked || !TextUtils.isEmpty(morseText));
        view.setLocked(locked);
    }

    private void buildSymbolIndices() {
        symbolIndices = new ArrayList<>();
        for (int i = 0; i < morseText.length(); i++) {
            String encoded = MorseEncoder.encode(morseText.charAt(i));
            for (int j = 0; j < encoded.length(); j++) {
                symbolIndices.add(i);
            }
        }
    }

    @Override
    public void onStateChanged(boolean state) {
        // The torch being on is what locks the page; false unlocks it and re-enables editing.
        locked = state;
        view.setEditable(!locked);
        refreshView();
    }
}
