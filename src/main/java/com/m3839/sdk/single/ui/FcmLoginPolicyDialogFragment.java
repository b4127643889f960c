/*
 * Policy dialog shown before login: HTML text arrives through the fragment arguments and is
 * rendered with clickable links. The agree button goes on to FcmManager's login setup, and the
 * refuse button leaves through ExitClickListener.
 */
package com.m3839.sdk.single.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.HykbBaseDialogFragment;
import com.m3839.sdk.single.ExitClickListener;
import com.m3839.sdk.single.FcmManager;

/**
 * 登录前的用户协议与隐私政策弹窗
 */
public final class FcmLoginPolicyDialogFragment extends HykbBaseDialogFragment {

    private String content;
    private TextView contentTv;
    private TextView agreeTv;
    private TextView refuseTv;

    /**
     * The text is stored in the arguments Bundle rather than a field, so the system keeps it when
     * it recreates the fragment.
     */
    public static FcmLoginPolicyDialogFragment newInstance(String content) {
        FcmLoginPolicyDialogFragment fragment = new FcmLoginPolicyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void parseArgs() {
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
    }

    @Override
    public String getLayoutName() {
        return "fcm_login_policy";
    }

    @Override
    public void initView(View view) {
        contentTv = view.findViewById(getId("tv_content"));
        agreeTv = view.findViewById(getId("tv_confirm"));
        refuseTv = view.findViewById(getId("tv_exit_game"));
    }

    @Override
    public void setContent() {
        // Needs contentTv from initView; with no content the view keeps its layout text, and
        // LinkMovementMethod makes the anchors produced by Html.fromHtml respond to taps.
        if (content != null) {
            contentTv.setText(Html.fromHtml(content));
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void initListener() {
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FcmManager.InstanceHolder.INSTANCE.initLoginSdk();
            }
        });
        refuseTv.setOnClickListener(new ExitClickListener(FcmManager.InstanceHolder.INSTANCE));
    }
}
