/*
 * Focuses an EditText and asks the input method manager to show the soft keyboard for it.
 */
package com.android.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class KeyboardUtils {
    public static void showKeyboard(EditText editText) {
        // Focus comes first because the soft keyboard is shown for the view that holds focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
