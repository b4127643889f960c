/*
 * Checks whether the logged-in user is still valid. start stores the activity and listener and
 * asks AntiCheckPresenter to check, and onCheckUserResult and onCheckUserFailed turn the outcome
 * into listener calls.
 */
package com.m3839.sdk.user;

import android.app.Activity;

import com.m3839.sdk.anti.AntiCheckPresenter;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.user.listener.UserListener;

/**
 * 用户状态校验：登录用户是否仍然有效
 */
public final class UserManager extends AbstractManager {
    public AntiCheckPresenter presenter = new AntiCheckPresenter(this);
    public UserListener listener;

    public static UserManager getInstance() {
        return UserManager.SingletonHolder.INSTANCE;
    }

    public void start(Activity activity, UserListener listener) {
        this.activity = activity;
        this.listener = listener;
        presenter.checkUser();
    }

    public void onCheckUserResult(Boolean alive) {
        LogUtils.i(TAG, "user alive = " + alive);
        // Only a user who is no longer alive is reported; a live user gets no callback, and
        // without a listener the result is only logged.
        if (!alive && listener != null) {
            listener.onUserStatusError();
        }
    }

    public void onCheckUserFailed(int code, String msg) {
        LogUtils.i(TAG, "check user failed code = " + code + ",msg = " + msg);
        // Any failure of the check itself, whatever its code, ends in onGameExit.
        if (listener != null) {
            listener.onGameExit();
        }
    }

    public static final class SingletonHolder {
        public static final UserManager INSTANCE = new UserManager();
    }
}
