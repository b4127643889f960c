/*
 * Asks the model to check whether the logged-in user is still valid and hands the outcome to the
 * UserManager view through a CheckUserCallback.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.user.UserManager;

import org.json.JSONException;

public final class AntiCheckPresenter implements IBasePresenter {

    public static final String TAG = "AntiCheckPresenter";
    public UserManager view;

    public AntiCheckModel model = new AntiCheckModel();

    public AntiCheckPresenter(UserManager view) {
        this.view = view;
    }

    public static UserManager getView(AntiCheckPresenter presenter) {
        return presenter.view;
    }

    /**
     * 校验当前登录用户是否仍然有效
     */
    public void checkUser() {
        try {
            model.requestCheckUser(new CheckUserCallback(this));
        } catch (JSONException e) {
            // If the request cannot even be built, this reports code -1 with the exception
            // message, so the view still gets onCheckUserFailed.
            new CheckUserCallback(this).loadFailure(-1, e.getMessage());
        }
    }

}
