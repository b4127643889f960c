/*
 * Singleton that runs the game login and acts as the presenter's view. login checks preconditions
 * and then takes the first route that applies: user data from a host app's content provider, the
 * authorize fragment, or the web dialog. Each route ends in a presenter call, and the presenter
 * calls back onLoginSucceeded, onLoginFailure or a show-dialog method here. The activity and
 * listener stored by the most recent login, loginWithToken or switchUser call are shared by every
 * callback, so results always go to the latest caller. Anti handling is passed on to AntiManager.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbUserListener;

public final class LoginManager extends AbstractManager implements LoginView {
    public static final int DEFAULT_STATE = 0;
    /**
     * The presenter is given this manager as its view, so its results come back through the
     * LoginView overrides below.
     */
    public LoginPresenter presenter = new LoginPresenter(this);
    /**
     * Created once on first use and then reused, so its callback is attached only one time.
     */
    public LoginWebDialog authorizeDialog;
    public LoginTipDialog loginLimitDialog;
    /**
     * Replaced by every login entry point, and any result that arrives later goes to whichever
     * callback was stored last.
     */
    public LoginCallback listener;
    public AntiManager antiManager = new AntiManager();
    /**
     * Filled in only by onLoginSucceeded, and cleared by reset, clearUser and clearUserCache.
     */
    public HykbUser user;

    public static LoginManager getInstance() {
        return LoginManager.SingletonHolder.instance;
    }

    public final void login(final Activity activity, LoginCallback callback) {
        if (!this.checkLoginPreconditions(activity, callback)) {
            if (AppUtils.isQuickPlayRuntime(activity)) {
                // The hostgame provider is tried first, and the cloudgame provider only when that
                // fails and the version check passes.
                boolean success = this.tryQuickPlayLogin(activity, "content://com.hykb.hostgame/getAuth");

                if (!success && AppUtils.checkHykbTollVersionCode(activity)) {
                    success = this.tryQuickPlayLogin(activity, "content://com.hykb.cloudgame/getAuth");
                }

                // Neither host app supplied a user, so fall back to the normal login
                if (!success) {
                    this.startLogin(activity);
                }
            } else {
                this.startLogin(activity);
            }
        }
    }

    /**
     * A return of true means login must stop. The activity and listener are stored before any
     * check, so dialogs and callbacks use them even when the check fails. Checks run in order:
     * null activity, no network, fast double click, then initialization. Only the double-click
     * case returns without notifying the listener.
     */
    public final boolean checkLoginPreconditions(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.listener = callback;
        if (activity == null) {
            this.listener.onFailure(CommonRespCodeBean.errorParam());
            return true;
        } else if (!NetworkUtils.isConnected(activity)) {
            this.showNetworkBadDialog(ErrorBean.get());
            this.listener.onFailure(CommonRespCodeBean.errorNetwork());
            return true;
        } else if (ConditionUtils.isFastDoubleClick()) {
            LogUtils.i(this.TAG, "isFastDoubleClick == true");
            return true;
        } else if (!CommonMananger.getInstance().isInitOk()) {
            this.listener.onFailure(CommonRespCodeBean.errorInitNot());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the provider's cursor carries non-empty extras, after it has
     * submitted those four values to the presenter. A null cursor or missing extras gives false,
     * and the cursor is closed on both non-null paths.
     */
    public final boolean tryQuickPlayLogin(Activity activity, String protocol) {
        LogUtils.i("jdoe", "getQuickPlayRuntimeUserInfo protocol = " + protocol);
        Uri uri = Uri.parse(protocol);
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            Bundle extras = cursor.getExtras();
            // This is a reference comparison with the shared empty Bundle, and the null check
            // comes first.
            if (extras != null && extras != Bundle.EMPTY) {
                String uid = extras.getString("user_info_sdk_id");
                String token = extras.getString("user_info_sdk_token");
                String type = extras.getString("user_info_sdk_type");
                String nick = extras.getString("user_info_sdk_nick");
                LogUtils.i("jdoe", "getQuickPlayRuntimeUserInfo extras = uid = " + uid);
                this.presenter.submitLogin(uid, nick, type, token);
                cursor.close();
                return true;
            }
            LogUtils.i("jdoe", "getQuickPlayRuntimeUserInfo extras = null");
            cursor.close();
            return false;
        }
        LogUtils.i("jdoe", "getQuickPlayRuntimeUserInfo query = null");
        return false;
    }


    public final void startLogin(final Activity activity) {
        // Host versions that pass the check use the authorize fragment, and older ones fall back
        // to the web dialog.
        if (AppUtils.checkHykbVersionCode(activity)) {
            AuthFragment fragment = (AuthFragment) activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:login");
            // The fragment is looked up by tag so that a second copy is never added, and an
            // existing one is simply started again.
            if (fragment == null) {
                AuthFragment newFragment = new AuthFragment();
                activity.getFragmentManager().beginTransaction().add(newFragment, "com.hykb.sdk:login").commitAllowingStateLoss();
                // The callback is read only in onActivityResult, which runs after the authorize
                // activity returns, so setting it after the commit still reaches the fragment.
                newFragment.setCallback(new AuthResultListener(this));
                return;
            }
            fragment.launchAuthorize();
        } else {
            if (this.authorizeDialog == null) {
                this.authorizeDialog = new LoginWebDialog();
                this.authorizeDialog.setCallback(new LoginWebDialog.WebDialogCallback() {

                    public final void onCancel() {
                        if (LoginManager.this.listener != null) {
                            LoginManager.this.listener.onFailure(CommonRespCodeBean.errorLoginCancel());
                        }
                    }

                    public final void onLoginResult(String response, int code, String message) {
                        LoginManager.this.presenter.onLoginWebResult(response, code, message);
                    }
                });
            }
            // Each call shows the same dialog again on the activity passed in.
            this.authorizeDialog.show(activity);
        }
    }

    public final void startAnti(Activity activity, AntiListener antiListener) {
        // ptid is 20 when the API config is ApiConfigDev and 1020 for any other config, and it is
        // passed with the game id.
        int ptid = GlobalManager.getInstance().getApiConfig() instanceof ApiConfigDev ? 20 : 1020;
        if (this.antiManager != null) {
            this.antiManager.start(activity, CommonMananger.getInstance().getGameId(), ptid, antiListener);
        }
    }

    public final void resetAnti() {
        if (this.antiManager != null) {
            this.antiManager.resetAntiToken();
        }
    }

    /**
     * Skips every precondition check and the host-app lookup, and submits the given credentials
     * directly.
     */
    public final void loginWithToken(Activity activity, String uid, String nick, String type, String token, LoginCallback callback) {
        this.activity = activity;
        this.listener = callback;
        this.presenter.submitLogin(uid, nick, type, token);
    }

    public final String getSessionToken() {
        // Returns the presenter's userId field, or null when there is no presenter.
        return this.presenter == null ? null : this.presenter.userId;
    }

    @Override
    public final void onLoginSucceeded() {
        if (this.authorizeDialog != null) {
            this.authorizeDialog.dismiss();
        }

        if (this.loginLimitDialog != null) {
            this.loginLimitDialog.dismiss();
        }

        String userState = SharedDataUtil.getUserState();
        if (!TextUtils.isEmpty(userState)) {
            // The saved state is split on '|' and needs at least three parts. For example,
            // "123|2|abc" gives the id "123" and the parts "2" and "abc", while "123|2|" gives
            // only two parts because split drops trailing empty strings, so user keeps its
            // previous value.
            String[] parts = userState.split("\\|");
            if (parts != null && parts.length > 2) {
                HykbUser hykbUser = new HykbUser(parts[0], SharedDataUtil.getUserNick(), parts[1], parts[2]);
                this.user = hykbUser;
                hykbUser.setAccessToken(getInstance().getSessionToken());
            }
        }

        if (this.listener != null) {
            // Success is reported with the code and message of the errorLoginSuccess bean.
            BaseBean bean = CommonRespCodeBean.errorLoginSuccess();
            this.listener.onSuccess(bean.getCode(), bean.getMsg());
        }

    }

    @Override
    public final void onLoginFailure(int code, String msg) {
        LogUtils.i(TAG, "onLoginFailure code:" + code + ",msg:" + msg);
        CommonRespCodeBean codeBean = new CommonRespCodeBean(code, msg);
        if (this.listener != null) {
            this.listener.onFailure(codeBean);
        }
    }

    /**
     * Unlike login, this skips the host-app providers and goes straight to startLogin. Its
     * anonymous callback becomes the stored listener and passes each result on to the global init
     * and user listeners.
     */
    public final void switchUser(final Activity activity) {
        HykbInitListener initListener = HykbLogin.getInitListener();
        HykbUserListener userListener = HykbLogin.getUserListener();
        if (!this.checkLoginPreconditions(activity, new LoginCallback() {

            @Override
            public final void onFailure(CommonRespCodeBean resultBean) {
                if (initListener != null) {
                    initListener.onSwitchUser(false, resultBean.getCode(), null);
                }

                if (userListener != null) {
                    userListener.onLoginFailed(resultBean.getCode(), resultBean.getMsg());
                }

            }

            @Override
            public final void onSuccess(int code, String msg) {
                if (initListener != null) {
                    initListener.onSwitchUser(true, code, HykbLogin.getUser());
                }

                if (userListener != null) {
                    userListener.onSwitchUser(HykbLogin.getUser());
                }

                // handleInvalidLogin returns true in the quick-play runtime, after showing its
                // restart dialog, and then anti is stopped. Otherwise the anti token is reset and
                // the anti and user-status checks run again for the new user.
                if (LoginManager.this.handleInvalidLogin()) {
                    LoginManager.this.stopAnti();
                } else {
                    LoginManager.this.resetAnti();
                    HykbLogin.checkAnti(activity);
                    HykbLogin.userStatusCheck(activity);
                }
            }
        })) {
            this.startLogin(activity);
        }

    }

    @Override
    public final void showSwitchDialog(String msg, String cancel, String confirm) {
        // Cached user data is cleared before the dialog appears, and the one dialog is reused with
        // its listeners bound again on every call.
        this.clearUserCache(this.activity);
        LogUtils.i(TAG, "showLoginLimitDialog");
        if (this.loginLimitDialog == null) {
            this.loginLimitDialog = new LoginTipDialog();
        }

        this.loginLimitDialog.bindListeners();
        this.loginLimitDialog.setContent(msg).setCancel(cancel).setConfirm(confirm).show(this.activity);
    }

    @Override
    public final void showResetDialog(String msg, String cancel, String confirm) {
        this.clearUserCache(this.activity);
        LogUtils.i(TAG, "showLoginLimitDialog");
        if (this.loginLimitDialog == null) {
            this.loginLimitDialog = new LoginTipDialog();
        }

        this.loginLimitDialog.bindListeners();
        this.loginLimitDialog.setContent(msg).setCancel(cancel).setConfirm(confirm).show(this.activity);
    }

    @Override
    public final void showNetworkBadDialog(ErrorBean error) {
        // A new dialog is built each time. Its confirm button reports errorExitGame and then kills
        // every process, so after a network failure in checkLoginPreconditions the listener can
        // receive a second failure.
        LoginNetworkBadDialog networkBadDialog = new LoginNetworkBadDialog();
        networkBadDialog.setOnConfirmClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (LoginManager.this.listener != null) {
                    LoginManager.this.listener.onFailure(CommonRespCodeBean.errorExitGame());
                }

                AppUtils.killAllProcess(LoginManager.this.activity);
            }
        });
        networkBadDialog.show(this.activity, error.getStatusCode());
    }

    public final void releaseAnti() {
        if (this.antiManager != null) {
            this.antiManager.release();
        }

    }

    /**
     * Only the caller-specific state is dropped, while the presenter, anti manager and dialogs are
     * kept.
     */
    public final void reset() {
        this.activity = null;
        this.listener = null;
        this.user = null;
    }

    public final void stopAnti() {
        if (this.antiManager != null) {
            this.antiManager.stopAnti();
        }
    }

    public final void clearUserCache(Activity activity) {
        // Unlike clearUser, this also wipes the stored user data through SharedDataUtil.
        SharedDataUtil.clearCache(activity);
        this.user = null;
    }

    public final void clearUser() {
        this.user = null;
    }

    public final boolean handleInvalidLogin() {
        // True only when both the switch-account version check and the quick-play check pass, and
        // only then is the restart dialog shown.
        if (AppUtils.checkHykbToolSwitchAccountVersionCode(this.activity)
                && AppUtils.isQuickPlayRuntime(this.activity)) {
            LogUtils.i(TAG, "游戏环境 = 快玩");
            (new TipDialog()).setTitle("温馨提示").setContent("登录状态已失效，请重新启动以继续游戏").setConfirm("我知道了").setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A fast double click is ignored, so the exit is reported and the kill is
                    // requested once per deliberate click.
                    if (ConditionUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onFailure(CommonRespCodeBean.errorExitGame());
                    }

                    LoginManager.killGameProcesses(LoginManager.this);
                }
            }).show(this.activity);
            return true;
        } else {
            LogUtils.i(TAG, "游戏环境 = 不是快玩");
            return false;
        }
    }

    public static Activity getCurrentActivity(LoginManager loginManager) {
        return loginManager.activity;
    }

    public static LoginCallback getListener(LoginManager loginManager) {
        return loginManager.listener;
    }

    // Asks both host apps, through their content providers, to kill this game
    public static void killGameProcesses(LoginManager loginManager) {
        try {
            final String protocol = "content://com.hykb.hostgame/kill_" + loginManager.activity.getPackageName();
            LogUtils.i(loginManager.TAG, "path = " + protocol);
            Uri uri = Uri.parse(protocol);
            loginManager.activity.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception ignored) {
        }

        try {
            final String protocol = "content://com.hykb.cloudgame/kill_" + loginManager.activity.getPackageName();
            LogUtils.i(loginManager.TAG, "path = " + protocol);
            Uri uri = Uri.parse(protocol);
            loginManager.activity.getContentResolver().query(uri, null, null, null, null);
        } catch (Exception ignored) {
        }

    }

    // Hands the authorize fragment's result back to this manager
    public static final class AuthResultListener implements AuthFragment.ResultCallback {
        /**
         * AuthFragment.onActivityResult reads this field to reach the manager's presenter.
         */
        public final LoginManager loginManager;

        public AuthResultListener(LoginManager loginManager) {
            this.loginManager = loginManager;
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance even when several threads call it.
     */
    public static final class SingletonHolder {
        public static final LoginManager instance = new LoginManager();
    }
}
