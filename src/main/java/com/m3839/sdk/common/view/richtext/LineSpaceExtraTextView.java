/*
 * TextView whose setCustomText strips whitespace from the end of the text, such as the newlines
 * Html.fromHtml leaves after block tags.
 */
package com.m3839.sdk.common.view.richtext;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 去掉 Html 内容末尾空行（多出的行距）的 TextView
 */
public class LineSpaceExtraTextView extends TextView {

    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomText(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int end = builder.length();
        // Only trailing whitespace is removed: "Hi\n\n" becomes "Hi", leading spaces stay,
        // all-blank text becomes empty, and spans on the kept text are copied.
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        setText(builder);
    }
}
