/*
 * Deletes the last character of an input box's text.
 */
package com.m3839.sdk.common.util;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入框工具类
 */
public class EditTextUtils {

    public static void deleteLastPassword(EditText childPassword) {
        String password = childPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Works on the trimmed text, so "12 " becomes "1"; empty or blank input is left untouched.
        childPassword.setText(password.substring(0, password.length() - 1));
    }

}
