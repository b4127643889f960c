/*
 * Shows an anti-addiction popup built from a list of PopConfig entries: a type 1 entry becomes
 * antiInfo and drives everything shown, and a type 2 entry is kept as secondaryInfo and is passed
 * to the listener when a popup-closing button is pressed. showAntiInfos picks the entries and
 * shows the dialog. initView binds the views, and bindData fills in the policy text, the countdown
 * tip, the warm tips, the detail link, the buttons and the switch-account row. While the dialog is
 * showing, updateAntiInfos resets the buttons and binds again, and onCountdownTick refreshes only
 * the tip. Button clicks are routed by the button's func string to listener actions, and an ID
 * verification result returns through onActivityResult with request code 1002.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.PopButtonInfo;
import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.StringUtils;
import com.m3839.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 防沉迷提示弹窗
 */
public final class AntiDialog extends AbstractDialog {
    public TextView publicPolicyTipText;
    public LinearLayout switchAccountLayout;
    public TextView publicPolicyText;

    /**
     * Holds the most recent list passed to showAntiInfos or updateAntiInfos. It is a raw list, and
     * each element is cast to PopConfig when read.
     */
    public ArrayList infoList = new ArrayList();
    public LinearLayout containerLayout;
    public TextView warmTipText;
    public TextView detailText;
    public TextView switchAccountText;
    /**
     * bindData and updatePolicyTip use this without a null check. Both show paths return before
     * binding when it is null.
     */
    public PopConfig antiInfo;
    /**
     * Not displayed here; it is only handed to onExitPopup. It is not cleared between calls, so a
     * later list without a type 2 entry keeps the earlier one.
     */
    public PopConfig secondaryInfo;
    /**
     * Every callback site casts this to AntiManager.AntiDialogActions, so any listener set here
     * must also implement that interface.
     */
    public AntiDialogListener listener;

    @Override
    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_anti_dialog_anti;
    }

    @Override
    public void initUI() {
        super.initUI();
        bindData();
    }

    /**
     * Bind data to UI components.
     */
    public void bindData() {
        LogUtils.i(TAG, "initData");

        // Set public policy text
        if (!TextUtils.isEmpty(antiInfo.getPublicPolicy())) {
            // Policy text is rendered as HTML. API 24+ uses FROM_HTML_MODE_LEGACY, and older
            // versions use the single-argument fromHtml.
            publicPolicyText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(antiInfo.getPublicPolicy(), Html.FROM_HTML_MODE_LEGACY) :
                    Html.fromHtml(antiInfo.getPublicPolicy()));
        }

        // Update policy tip
        updatePolicyTip();

        // Set warm tips
        if (antiInfo.getWarmTips() == null || antiInfo.getWarmTips().size() == 0) {
            warmTipText.setVisibility(View.GONE);
        } else {
            List<String> warmTips = antiInfo.getWarmTips();
            String warmTipsHtml;
            if (warmTips == null) {
                warmTipsHtml = "";
            } else {
                // Tips are joined with no separator, so any line breaks must come from the HTML
                // inside each entry; for example "a<br>" followed by "b" renders on two lines.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < warmTips.size(); i++) {
                    builder.append(warmTips.get(i));
                }
                warmTipsHtml = builder.toString();
            }
            warmTipText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(warmTipsHtml, Html.FROM_HTML_MODE_LEGACY) :
                    Html.fromHtml(warmTipsHtml));
            warmTipText.setVisibility(View.VISIBLE);
        }

        // Set detail link
        if (antiInfo.getDetailLink() == null ||
                TextUtils.isEmpty(antiInfo.getDetailLink().getName()) ||
                TextUtils.isEmpty(antiInfo.getDetailLink().getUrl())) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setText(antiInfo.getDetailLink().getName());
            detailText.setVisibility(View.VISIBLE);
        }

        // Set button actions
        if (antiInfo.getButtons() != null && antiInfo.getButtons().size() > 0) {
            // With one button, it becomes the confirm button and the cancel label is emptied. With
            // two or more, the first becomes cancel and the second becomes confirm; for
            // [exit_game, wssfxx], cancel exits the game and confirm starts ID verification.
            // Buttons after the second are ignored.
            setConfirm(antiInfo.getButtons().get(0).name);
            setCancel("");
            // The lambda reads antiInfo when clicked, not when bound, so after updateAntiInfos it
            // resolves against the new config.
            setOnConfirmClickListener(v -> handleButtonClick(antiInfo.getButtons().get(0)));

            if (antiInfo.getButtons().size() > 1) {
                setConfirm(antiInfo.getButtons().get(1).name);
                setCancel(antiInfo.getButtons().get(0).name);
                setOnConfirmClickListener(v -> handleButtonClick(antiInfo.getButtons().get(1)));
                setOnCancelClickListener(v -> handleButtonClick(antiInfo.getButtons().get(0)));
            }
        }

        // Handle switch account
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) containerLayout.getLayoutParams();
        if (antiInfo.getSwitchAccount() == null || !antiInfo.getSwitchAccount().enabled) {
            layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 0);
            switchAccountLayout.setVisibility(View.GONE);
        } else {
            layoutParams.topMargin = ScreenUtils.dip2px(getContext(), 18);
            switchAccountLayout.setVisibility(View.VISIBLE);
            switchAccountText.setText(antiInfo.getSwitchAccount().text);
            switchAccountLayout.setEnabled(true);
            switchAccountLayout.setClickable(true);
            switchAccountLayout.setOnClickListener(new SwitchLoginClickListener(this));
        }
    }

    /**
     * Handle button click actions based on button function.
     */
    private void handleButtonClick(PopButtonInfo button) {
        // Any func other than the three handled ones does nothing, and the dialog stays open.
        switch (button.getFunc()) {
            case "exit_popup":
                // The listener is notified before dismiss and receives secondaryInfo, which may be
                // null if no type 2 entry arrived.
                if (listener != null) {
                    ((AntiManager.AntiDialogActions) listener).onExitPopup(secondaryInfo);
                }
                dismiss();
                break;
            case "exit_game":
                // The order is: dismiss, notify, mark the SDK as not initialized, then end the
                // processes. The flag is cleared before the process goes away.
                dismiss();
                if (listener != null) {
                    ((AntiManager.AntiDialogActions) listener).onExitGame();
                }
                // 标记为未初始化
                CommonMananger.getInstance().setInitOk(false);
                // 杀进程
                AppUtils.killAllProcess(getActivity());
                break;
            case "wssfxx":
                // A rapid repeat tap is dropped so the verification activity is not launched
                // twice.
                if (ConditionUtils.isFastDoubleClick()) {
                    return;
                }
                if (AppUtils.checkHykbVersionCode(getActivity())) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.putExtra("uid", SharedDataUtil.getUserId());
                    intent.putExtra("nick", SharedDataUtil.getUserNick());
                    intent.putExtra("platform", SharedDataUtil.getType());
                    intent.putExtra("app_id", CommonMananger.getInstance().getGameId());
                    intent.putExtra("key", "loginsdk");
                    intent.setComponent(new ComponentName("com.xmcy.hykb",
                            "com.xmcy.hykb.app.ui.idcard.IdCardActivity"));
                    // Request code 1002 must match the check in onActivityResult, or the
                    // verification result is ignored.
                    startActivityForResult(intent, 1002);
                } else {
                    if (listener != null) {
                        ((AntiManager.AntiDialogActions) listener).onVersionMissing();
                    }
                }
                break;
        }
    }

    /**
     * Display the dialog with provided data.
     */
    public void showAntiInfos(Activity act, List<PopConfig> popConfigs) {
        infoList.clear();
        infoList.addAll(popConfigs);
        int len = (infoList != null ? infoList.size() : 0);

        // Later entries of the same type win; for [type 1 A, type 1 B], antiInfo ends as B.
        // Entries with other types and null entries are skipped. antiInfo is not reset first, so a
        // list with no type 1 entry still shows the previous config.
        for (int i = 0; i < len; i++) {
            PopConfig popConfig = (PopConfig) infoList.get(i);

            if (popConfig != null) {
                if (popConfig.getType() == 1) {
                    antiInfo = popConfig;
                } else if (popConfig.getType() == 2) {
                    secondaryInfo = popConfig;
                }
            }
        }

        if (antiInfo == null) {
            return;
        }
        show(act);
    }

    /**
     * Update dialog data with new infos.
     */
    public void updateAntiInfos(List<PopConfig> infoList) {
        LogUtils.i(TAG, "update 22");
        // Updates that arrive while the dialog is hidden are dropped, not stored for a later show.
        if (!isShowing()) {
            return;
        }
        this.infoList.clear();
        this.infoList.addAll(infoList);
        // Buttons and handlers are cleared before binding, so a config with no buttons does not
        // keep the previous labels or click actions.
        setCancel("");
        setConfirm("");
        setOnConfirmClickListener(null);
        setOnCancelClickListener(null);
        int len = (this.infoList != null ? this.infoList.size() : 0);
        for (int i = 0; i < len; i++) {
            PopConfig popConfig = (PopConfig) this.infoList.get(i);
            if (popConfig != null) {
                if (popConfig.getType() == 1) {
                    antiInfo = popConfig;
                } else if (popConfig.getType() == 2) {
                    secondaryInfo = popConfig;
                }
            }
        }
        if (antiInfo == null) {
            return;
        }
        // Re-bind data to reflect the updated information
        bindData();
        initAfterUI();
    }

    /**
     * Update countdown display with the remaining seconds.
     */
    public void onCountdownTick(int remaining) {
        LogUtils.i(TAG, "update");

        // Only the tip text is refreshed. The buttons and other content keep what the last
        // bindData set.
        if (!isShowing()) {
            return;
        }

        if (antiInfo == null) {
            return;
        }
        antiInfo.setRemaining(remaining);
        updatePolicyTip();
    }

    /**
     * Marker type with no methods; the real callbacks are reached through the cast to
     * AntiManager.AntiDialogActions.
     */
    public interface AntiDialogListener {
    }

    public void setListener(AntiDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Update policy tip based on countdown.
     */
    public void updatePolicyTip() {
        // Returns quietly when the tip view has not been bound yet.
        if (publicPolicyTipText == null) {
            return;
        }
        String tipText;
        int remainingTime = antiInfo.countdownSeconds;
        if (!TextUtils.isEmpty(antiInfo.getCountdownTemplate())) {
            publicPolicyTipText.setVisibility(View.VISIBLE);
            // Splits seconds for the %min% and %sec% placeholders; for example, 125 gives 2 and 5,
            // and 45 gives 0 and 45. The result then replaces %before_start% in the before-start
            // template, so that template must be non-null whenever a countdown template is set.
            int minutes = remainingTime >= 60 ? remainingTime / 60 : 0;
            int seconds = remainingTime >= 60 ? remainingTime % 60 : remainingTime;
            String countdownText = antiInfo.getCountdownTemplate()
                    .replace("%min%", String.valueOf(minutes))
                    .replace("%sec%", String.valueOf(seconds));
            tipText = antiInfo.getBeforeStartTemplate()
                    .replace("%before_start%", countdownText);
        } else {
            // Without a countdown template, the before-start template is shown as it is, or the
            // tip is hidden if that template is empty.
            if (TextUtils.isEmpty(antiInfo.getBeforeStartTemplate())) {
                publicPolicyTipText.setVisibility(View.GONE);
                return;
            }
            publicPolicyTipText.setVisibility(View.VISIBLE);
            tipText = antiInfo.getBeforeStartTemplate();
        }
        publicPolicyTipText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(tipText, Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(tipText));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Bind the UI elements
        containerLayout = findViewById(R.id.ll_container);
        switchAccountLayout = findViewById(R.id.ll_switch_account);
        switchAccountText = findViewById(R.id.tv_switch_account);
        publicPolicyText = findViewById(R.id.tv_public_policy);
        publicPolicyTipText = findViewById(R.id.tv_public_policy_tip);
        warmTipText = findViewById(R.id.tv_warm_tip);
        detailText = findViewById(R.id.tv_detail);
        // 外部点击无效
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        detailText.setOnClickListener(v -> {
            // Open the detail link in a browser
            if (antiInfo != null && antiInfo.getDetailLink() != null) {
                String url = antiInfo.getDetailLink().getUrl();
                // Only urls accepted by isValidHttpUrl are opened with ACTION_VIEW; any other url
                // makes the click do nothing.
                if (StringUtils.isValidHttpUrl(url)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(antiInfo.getDetailLink().getUrl());
                    intent.setData(uri);
                    getContext().startActivity(intent);
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored. A false status shows the returned message as a toast when
        // there is one and leaves the dialog open. A true status only calls onIdCardVerified; the
        // dialog is not dismissed here.
        if (requestCode == 1002) {
            boolean status = false;
            String msg = null;
            if (null != data) {
                status = data.getBooleanExtra("status", false);
                msg = data.getStringExtra("msg");
                LogUtils.i("AntiSdk", "status = " + status + ", msg = " + msg);
                if (!status) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(getActivity(), msg);
                    }
                    return;
                }

                if (listener != null) {
                    ((AntiManager.AntiDialogActions) listener).onIdCardVerified();
                }
            }
        }
    }
}
