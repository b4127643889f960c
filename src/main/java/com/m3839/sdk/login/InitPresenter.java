/*
 * Presenter that runs the init request through InitModelImpl. It turns the server's reply code
 * into global SDK state and a call on the InitView.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

public final class InitPresenter extends AbstractPresenter implements InitPresenterContract {

    public InitPresenter(InitView initView) {
        super(initView);
    }

    @Override
    public IBaseModel initModel() {
        return new InitModelImpl(this);
    }

    public void initSdk() {
        InitModel model = (InitModel) this.model;
        model.requestInit(new OnRequestListener() {
            @Override
            public void loadFailure(int code, String msg) {
                // Replies that arrive while the view reports finishing are dropped, so no view
                // method runs then.
                if (((InitView) view).isFinishing()) {
                    return;
                }
                ((InitView) view).onInitError(code, msg);
            }

            @Override
            public void loadSuccess(Object data) {
                // The cast relies on InitResponseListener passing an InitResponseBean to
                // loadSuccess.
                InitResponseBean response = (InitResponseBean) data;
                if (((InitView) view).isFinishing()) {
                    return;
                }

                // Code 1000 stores the game name and icon and marks init done, so a later
                // InitManager.init succeeds without a request. 1102 and every other code clear
                // that flag. 1102 opens the maintenance dialog; the others take the error path.
                switch (response.getCode()) {
                    case 1000:
                        //初始化信息
                        CommonMananger.getInstance().setGameName(response.getData().getGameName());
                        CommonMananger.getInstance().setGameIcon(response.getData().getGameIcon());
                        CommonMananger.getInstance().setInitOk(true);
                        ((InitView) view).onInitInfo(response.getData());
                        break;
                    case 1102:
                        CommonMananger.getInstance().setInitOk(false);
                        //游戏在维护中
                        ((InitView) view).onMaintenanceInfo(response.getData());
                        break;
                    default:
                        CommonMananger.getInstance().setInitOk(false);
                        ((InitView) view).onInitError(response.getCode(), response.getMsg());
                        break;
                }
            }
        });
    }

}
