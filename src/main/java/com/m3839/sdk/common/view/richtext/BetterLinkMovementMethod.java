/*
 * Routes taps on links in a TextView to an optional listener that gets the link's URL and may take
 * over the click, leaving other touches to LinkMovementMethod. linkifyHtml installs it and returns
 * it so setOnLinkClickListener can be chained.
 */
package com.m3839.sdk.common.view.richtext;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 链接点击交给 OnLinkClickListener 处理的 LinkMovementMethod
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    private OnLinkClickListener onLinkClickListener;

    public interface OnLinkClickListener {
        /**
         * @return true 已处理，否则交给链接默认的点击
         */
        boolean onClick(TextView textView, String url);
    }

    /**
     * 给 TextView 设置本 MovementMethod，用于 Html 内容中的链接
     */
    public static BetterLinkMovementMethod linkifyHtml(TextView textView) {
        BetterLinkMovementMethod movementMethod = new BetterLinkMovementMethod();
        textView.setMovementMethod(movementMethod);
        return movementMethod;
    }

    public BetterLinkMovementMethod setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
        return this;
    }

    /**
     * 去掉点击链接时的背景高亮
     */
    public void removeUrlHighlightColor(TextView textView) {
        // LinkMovementMethod selects the link text while it is pressed; a transparent highlight
        // hides that selection.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Converts view coordinates to layout coordinates: a tap at x 120 with 20 px of left
        // padding and no scroll lands at layout x 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        if (spans.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // With overlapping spans only the first one returned is used; a span that is not a URLSpan
        // has no url, so its own onClick always runs.
        ClickableSpan span = spans[0];
        String url = span instanceof URLSpan ? ((URLSpan) span).getURL() : null;
        if (onLinkClickListener == null || url == null || !onLinkClickListener.onClick(widget, url)) {
            span.onClick(widget);
        }
        // The up event is consumed and never reaches super, so LinkMovementMethod does not click
        // the span a second time.
        return true;
    }
}
