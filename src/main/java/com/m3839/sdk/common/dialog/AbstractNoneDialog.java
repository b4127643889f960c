/*
 * Gives body dialogs without buttons the default dialog background and a width of 320 dp,
 * converted to pixels for the current screen.
 */
package com.m3839.sdk.common.dialog;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ScreenUtils;

/**
 * 没有操作按钮的弹框基类
 */
public abstract class AbstractNoneDialog extends AbstractBodyDialog {
    @Override
    public int getBackground() {
        return R.drawable.hykb_bg_default_dialog;
    }

    @Override
    public int getDialogWidth() {
        return ScreenUtils.dip2px(getContext(), 320);
    }
}
