/*
 * Builds styled Android text: a clickable span that draws its text in a chosen color without
 * underline and hands clicks to a listener, a helper that wraps one substring of a plain string in
 * that span, and a pass that recolors every URL span already in a Spanned and drops its underline.
 * The two clickable helpers both create ColorClickableSpan, while the URL pass works on a new
 * SpannableStringBuilder copy of the input.
 */
package com.m3839.sdk.common.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

public class SpanUtils {

    public static class ColorClickableSpan extends ClickableSpan {

        public final View.OnClickListener listener;
        public int color;

        public ColorClickableSpan(View.OnClickListener listener,int color) {
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            // A null listener is allowed and makes the span inert on click.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass sets the link color and underline first, so the color and underline
            // must be overridden after it, not before.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }


    public static ClickableSpan getClickableSpan(View.OnClickListener onClickListener,int color) {
        return new ColorClickableSpan(onClickListener,color);
    }


    public static SpannableString getClickableSpannableString(String text, String clickableText,int color,View.OnClickListener onClickListener) {
        // Only the first occurrence is wrapped; for text "Read terms" and clickableText "terms",
        // start is 5 and end is 10, and an absent clickableText gives start -1, which setSpan
        // rejects with an exception.
        int start = text.indexOf(clickableText);
        int end = start + clickableText.length();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(getClickableSpan(onClickListener,color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableStringBuilder getHtmlUrlSpanStyle(Spanned sp,int color){
        SpannableStringBuilder style = new SpannableStringBuilder(sp);
        int end = sp.length();
        URLSpan[] urls = style.getSpans(0, end, URLSpan.class);
        for(URLSpan urlspan:urls){
            int start = style.getSpanStart(urlspan);
            int endDex = style.getSpanEnd(urlspan);
            // The URLSpan stays in place, so links still react to clicks; this extra span only
            // overrides the drawn color and underline.
            ForegroundColorSpan noUnderlineSpan = new ForegroundColorSpan(color){
                public void updateDrawState(TextPaint tp) {
                    super.updateDrawState(tp);
                    tp.setUnderlineText(false);
                }
            };
            // EXCLUSIVE_INCLUSIVE lets text later inserted at the end of the link take the same
            // color.
            style.setSpan(noUnderlineSpan, start,endDex , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }
}
