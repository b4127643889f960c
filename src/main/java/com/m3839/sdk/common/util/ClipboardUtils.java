/*
 * Writes plain text to, and reads text from, the system clipboard, fetching the clipboard service
 * from the given context on each call.
 */
package com.m3839.sdk.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 剪贴板操作工具类
 */
public class ClipboardUtils {


    /**
     * 复制
     *
     * @param text    要复制的文字
     */
    public static void copy(Context context, String text) {
        // 得到剪贴板管理器
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries a null label; only the text becomes the primary clip.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * 获取剪贴板中的文本内容
     */
    public static String paste(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // An empty string, never null, is returned when the service is missing, no clip exists or
        // the first item has no text.
        String pastedText = "";

        if (clipboardManager == null) {
            return pastedText;
        }

        ClipData clipData;
        if (clipboardManager.hasPrimaryClip()) {

            clipData = clipboardManager.getPrimaryClip();

            // Only the first item is read; an item without text, such as a URI, gives null text
            // and leaves the result empty.
            ClipData.Item item = clipData.getItemAt(0);

            CharSequence charSequence = item.getText();

            if (!TextUtils.isEmpty(charSequence)) {
                pastedText = charSequence.toString();
            }
        }

        return pastedText;
    }

}
