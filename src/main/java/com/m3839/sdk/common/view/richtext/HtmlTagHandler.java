/*
 * Html.TagHandler that centres the text between center tags, turning a zero-width mark set at the
 * opening tag into an alignment span at the closing tag; every other tag goes to the wrapped
 * handler when one is given.
 */
package com.m3839.sdk.common.view.richtext;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.AlignmentSpan;

import org.xml.sax.XMLReader;

/**
 * Html 中系统不支持的标签：center 居中，其余交给 next（可为 null）
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final Html.TagHandler next;

    public HtmlTagHandler(Html.TagHandler next) {
        this.next = next;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("center".equalsIgnoreCase(tag)) {
            if (opening) {
                // SPAN_MARK_MARK keeps this empty span at the opening position while later text is
                // appended after it.
                output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                        output.length(), output.length(), Spannable.SPAN_MARK_MARK);
            } else {
                AlignmentSpan.Standard[] spans = output.getSpans(0, output.length(), AlignmentSpan.Standard.class);
                // Scans the spans from last to first and closes only the first one still flagged
                // as a mark; alignment spans with other flags are left alone.
                for (int i = spans.length - 1; i >= 0; i--) {
                    if (output.getSpanFlags(spans[i]) == Spannable.SPAN_MARK_MARK) {
                        int start = output.getSpanStart(spans[i]);
                        output.removeSpan(spans[i]);
                        // An empty element such as <center></center> leaves start equal to the
                        // length and gets no span; "<center>Hi</center>" on empty output gets a
                        // span from 0 to 2.
                        if (start != output.length()) {
                            output.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                                    start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    }
                }
            }
        } else if (next != null) {
            next.handleTag(opening, tag, output, xmlReader);
        }
    }
}
