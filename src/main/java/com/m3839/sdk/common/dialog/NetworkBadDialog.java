/*
 * Shows an error dialog whose message depends on a status code, with a single exit button.
 * show(activity, statusCode) stores the code and the confirm text. initView finds the text views
 * that initUI then fills from CommonMananger.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;

/**
 * 接口异常提示
 */
public class NetworkBadDialog extends AbstractDialog {

    private TextView policyTv, tipTv;
    private int statusCode;

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_network_bad;
    }

    @Override
    public void initUI() {
        // Relies on initView having run first, since policyTv and tipTv are only assigned there.
        super.initUI();

        //配置服务器异常或者网络异常文案
        if (statusCode >= 500){
            policyTv.setText(CommonMananger.getInstance().getServerErrorContent());
        } else {
            policyTv.setText(CommonMananger.getInstance().getNetworkBadContent());
        }

        //配置温馨提示
        String warmTipText = CommonMananger.getInstance().getNetworkBadTips();
        // A null or empty tip hides the tip view entirely.
        if (TextUtils.isEmpty(warmTipText)) {
            tipTv.setVisibility(View.GONE);
        }   else {
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(warmTipText);
        }
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        policyTv = findViewById(R.id.tv_public_policy);
        tipTv = findViewById(R.id.tv_warm_tip);
    }

    public AbstractDialog show(Activity activity, int statusCode) {
        this.statusCode = statusCode;
        // No cancel text is set, so the base class shows a single exit button.
        this.setConfirm(CommonMananger.getInstance().getContext().getString(R.string.hykb_common_exit));
        return super.show(activity);
    }
}
