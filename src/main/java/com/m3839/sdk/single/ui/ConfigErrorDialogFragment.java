/*
 * Dialog for a game configuration error: the layout fcm_config_error_dialog supplies all its text,
 * and its one wired control, the exit view, hands taps to an ExitClickListener bound to the
 * FcmManager instance.
 */
package com.m3839.sdk.single.ui;

import android.view.View;

import com.m3839.sdk.common.dialog.HykbBaseDialogFragment;
import com.m3839.sdk.single.ExitClickListener;
import com.m3839.sdk.single.FcmManager;

/**
 * 游戏配置错误（登录开关返回1101）弹窗
 */
public final class ConfigErrorDialogFragment extends HykbBaseDialogFragment {

    private View exitTv;

    @Override
    public void parseArgs() {
    }

    @Override
    public String getLayoutName() {
        return "fcm_config_error_dialog";
    }

    @Override
    public void initView(View view) {
        exitTv = view.findViewById(getId("tv_exit_game"));
    }

    @Override
    public void setContent() {
    }

    @Override
    public void initListener() {
        exitTv.setOnClickListener(new ExitClickListener(FcmManager.InstanceHolder.INSTANCE));
    }
}
