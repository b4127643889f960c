/*
 * Adds a confirm button and an optional cancel button to the body dialog through a fixed footer
 * layout. Callers chain the setters to store texts, colours and listeners. initView finds the
 * button views and wires confirm, and initAfterUI applies the stored values. When no cancel text
 * is set, initAfterUI picks a one-button layout. The setters only store fields, so they take
 * effect only if called before initAfterUI runs.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ScreenUtils;

/**
 * 弹框基类
 */
public abstract class AbstractDialog extends AbstractBodyDialog {
    public TextView confirmTxt;
    public TextView cancelTxt;
    public View dividerView;
    private String confirm;
    private String cancel;
    /**
     * A colour of 0 means unset and the view keeps its layout colour, so a fully transparent
     * colour (value 0) cannot be chosen.
     */
    private int confirmColor;
    private int cancelColor;
    private View.OnClickListener onClickConfirmListener;
    private View.OnClickListener onClickCancelListener;

    public TextView getConfirmTxt() {
        return confirmTxt;
    }

    public TextView getCancelTxt() {
        return cancelTxt;
    }

    /**
     * Narrows the return type so chained calls keep access to this class's setters.
     */
    @Override
    public AbstractDialog show(Activity activity) {
        super.show(activity);
        return this;
    }

    @Override
    public int getBackground() {
        return R.drawable.hykb_bg_default_dialog;
    }

    @Override
    public int getBottomLayoutId() {
        return R.layout.hykb_common_dialog_abstract_bottom;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.dip2px(getContext(), 320);
    }

    public abstract int getLayoutId();

    @Override
    public void initAfterUI() {
        super.initAfterUI();
        if (confirmColor != 0) {
            confirmTxt.setTextColor(confirmColor);
        }
        if (cancelColor != 0) {
            cancelTxt.setTextColor(cancelColor);
        }

        // TextUtils.isEmpty treats both null and "" as no cancel text, which gives a single
        // confirm button with its own background and no divider.
        if (TextUtils.isEmpty(cancel)) {
            cancelTxt.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            confirmTxt.setBackgroundResource(R.drawable.hykb_bg_default_dialog_single_btn);
            confirmTxt.setText(confirm);
            // With no custom colour, the single button falls back to a fixed text colour.
            if (confirmColor ==0){
                confirmTxt.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            cancelTxt.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            confirmTxt.setText(confirm);
            cancelTxt.setText(cancel);
            // The cancel listener is attached only in the two-button case. The stored listener is
            // read at click time, so replacing it later still takes effect.
            cancelTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCancelListener != null) {
                        onClickCancelListener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void initUI() {
        super.initUI();
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        // These lookups run after super.initView has inflated the body and footer layouts, so the
        // ids must exist in one of them.
        confirmTxt = findViewById(R.id.confirm_txt);
        cancelTxt = findViewById(R.id.cancel_txt);
        dividerView = findViewById(R.id.divider_view);
        // Confirm is wired for every dialog and forwards to whatever listener is stored when the
        // click happens, doing nothing if none is set.
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickConfirmListener != null) {
                    onClickConfirmListener.onClick(v);
                }
            }
        });
    }

    public AbstractDialog setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public AbstractDialog setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public AbstractDialog setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public AbstractDialog setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public AbstractDialog setOnCancelClickListener(View.OnClickListener onClickListener) {
        this.onClickCancelListener = onClickListener;
        return this;
    }

    public AbstractDialog setOnConfirmClickListener(View.OnClickListener onClickListener) {
        this.onClickConfirmListener = onClickListener;
        return this;
    }
}
