/*
 * Hides the soft keyboard of the window that holds the given EditText, and does nothing when the
 * input method service is unavailable.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideInputKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
