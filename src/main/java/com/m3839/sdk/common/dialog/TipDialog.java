/*
 * Builds a dialog with a single tip button and an optional title and rich-text body. Callers chain
 * the setters to store text, colours, sizes and a click listener, then call show. initUI is the
 * only place these stored values are read into the views, so setters called after it has run do
 * not change what is shown. The body content is parsed as HTML, its link spans are styled green,
 * and a tapped link is opened only if it passes the HTTP URL check.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.SpanUtils;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.view.richtext.BetterLinkMovementMethod;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;

/**
 * 单个按钮弹窗
 */
public class TipDialog extends AbstractDialog {
    /**
     * These are assigned by findViewById in initUI and stay null until initUI runs.
     */
    public TextView titleTxt;
    public LineSpaceExtraTextView contentTxt;
    public TextView tipTxt;

    private String title;
    private int titleColor;
    private float titleSize;

    private String content;
    private int contentColor;
    private float contentSize;
    private int contentGravity;
    /**
     * Extra line spacing in pixels and a multiplier, applied together and only when both are
     * non-zero.
     */
    private float contentAdd, contentMult;

    private String tip;
    private int tipColor;
    private View.OnClickListener onClickTipListener;
    @Override
    public TipDialog show(Activity activity) {
        // Overridden only to narrow the return type, so a chained call such as new
        // TipDialog().setTitle(t).show(a) still yields a TipDialog.
        super.show(activity);
        return this;
    }

    @Override
    public int getDialogWidth() {
        // Fixed width of 320dp, converted to pixels for the current screen density.
        return ScreenUtils.dip2px(getContext(), 320);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_tip;
    }

    @Override
    public void initUI() {
        super.initUI();
        titleTxt = findViewById(R.id.title_txt);
        contentTxt = findViewById(R.id.content_txt);
        tipTxt = findViewById(R.id.tip_txt);

        // Neither an outside tap nor the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        // A null or empty title hides the title view completely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }

        // A transparent highlight stops a tapped link from flashing a coloured background.
        contentTxt.setHighlightColor(Color.parseColor("#00000000"));
        // When content is empty, none of the link setup runs and the content view keeps whatever
        // text the layout gives it.
        if (!TextUtils.isEmpty(content)) {
            BetterLinkMovementMethod betterLinkMovementMethod = BetterLinkMovementMethod.
                    linkifyHtml(contentTxt);
            betterLinkMovementMethod.setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String url) {
                    // The listener returns true in both branches, so a link that fails the HTTP
                    // check is just not opened.
                    if (!StringUtils.isValidHttpUrl(url)) return true;
                    AppUtils.openUrl(textView.getContext(), url);
                    return true;
                }
            });
            betterLinkMovementMethod.removeUrlHighlightColor(contentTxt);
            // Content is parsed as HTML, with a custom tag handler passed in for tags beyond the
            // built-in set.
            Spanned spanned = Html.fromHtml(content, null, new HtmlTagHandler(null));
			Spanned styledContent = SpanUtils.getHtmlUrlSpanStyle(spanned,Color.parseColor("#23c268"));
            contentTxt.setCustomText(styledContent);
            contentTxt.setMovementMethod(betterLinkMovementMethod);
        }

        if (TextUtils.isEmpty(tip)) {
            tipTxt.setVisibility(View.GONE);
        } else {
            tipTxt.setVisibility(View.VISIBLE);
            tipTxt.setText(tip);
        }

        // Zero means unset and keeps the layout colour. Because 0 is also fully transparent, a
        // transparent colour cannot be requested this way.
        if (titleColor != 0)
            titleTxt.setTextColor(titleColor);
        if (contentColor != 0)
            contentTxt.setTextColor(contentColor);
        if (tipColor != 0)
            tipTxt.setTextColor(tipColor);

        // setTextSize(float) reads the value in sp, so setTitleSize(18) gives 18sp text.
        if (titleSize != 0)
            titleTxt.setTextSize(titleSize);

        if (contentSize != 0)
            contentTxt.setTextSize(contentSize);
        if (contentGravity != 0)
            contentTxt.setGravity(contentGravity);

        // Without a listener the tip button has no click handler set here.
        if (onClickTipListener != null)
            tipTxt.setOnClickListener(onClickTipListener);

        // Both values must be non-zero: (4, 1) adds 4px per line at a 1x multiplier, but (4, 0) is
        // skipped entirely.
        if (contentAdd != 0 && contentMult != 0)
            contentTxt.setLineSpacing(contentAdd, contentMult);
    }

    /**
     * Each setter only stores its value and returns this for chaining. The value takes effect only
     * if it is set before initUI runs.
     */
    public TipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public TipDialog setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    public TipDialog setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public TipDialog setContentLineSpacing(float add, float mult) {
        this.contentAdd = add;
        this.contentMult = mult;
        return this;
    }

    public TipDialog setContentSize(float contentSize) {
        this.contentSize = contentSize;
        return this;
    }

    public TipDialog setOnTipClickListener(View.OnClickListener onClickTipListener) {
        this.onClickTipListener = onClickTipListener;
        return this;
    }

    public TipDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public TipDialog setTipColor(int tipColor) {
        this.tipColor = tipColor;
        return this;
    }

    public TipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public TipDialog setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        return this;
    }


}
