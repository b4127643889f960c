/*
 * Asks LoginSwitchModel for the game's login-switch (privacy policy) settings and passes the
 * answer to the FcmManager view. A success reaches checkPolicy as a PolicyConfig, and a failure
 * shows the error dialog with its code. Both answers are dropped once FcmManager reports it is
 * finishing, so nothing is shown on a closing screen.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

/**
 * 登录开关（隐私政策）请求
 */
public final class AntiHelper extends AbstractPresenter {

    public AntiHelper(FcmManager fcmManager) {
        super(fcmManager);
    }

    @Override
    public IBaseModel initModel() {
        return new LoginSwitchModel();
    }

    public void requestLoginSwitch(String gameId) {
        ((LoginSwitchModel) model).requestLoginSwitch(gameId, new OnRequestListener() {
            @Override
            public void loadSuccess(Object data) {
                if (((FcmManager) view).isFinishing()) {
                    return;
                }
                ((FcmManager) view).checkPolicy((PolicyConfig) data);
            }

            @Override
            public void loadFailure(int code, String msg) {
                if (((FcmManager) view).isFinishing()) {
                    return;
                }
                ((FcmManager) view).showErrorDialog(code);
            }
        });
    }
}
