/*
 * Sends the anti-addiction check through AntiModel and turns the result into view calls. token
 * starts as null, is replaced by the token from each successful response, and is sent with the
 * next request; clearToken resets it. On success, the ID card status, the token and the response
 * code are stored, then onAntiLoadSuccess runs and the code selects one further view method. On
 * failure, the network error dialog is shown. Both paths do nothing once the view is finishing.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.bean.ErrorBean;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

/**
 * Anti Presenter
 */
public final class AntiPresenter extends AbstractPresenter implements IAntiPresenter {
    /**
     * Each successful response overwrites this value, even when the new value is null.
     */
    public String token;

    /**
     * Constructor that accepts a view.
     *
     * @param view The view responsible for displaying the Anti UI.
     */
    public AntiPresenter(IAntiView view) {
        super(view);
    }

    @Override
    public IBaseModel initModel() {
        return new AntiModel(this);
    }

    @Override
    public void requestAntiCheck(String gameId, long duration, int ptid) {
        ((IAntiModel) model).checkAnti(gameId, token, ptid, duration, new OnRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                AntiResponseBean response = (AntiResponseBean) object;
                LogUtils.i(TAG, "check loadSuccess");

                // Ensure the view is not finishing before updating the UI
                if (!((IAntiView) view).isFinishing()) {
                    // This is never null, because AntiResponseListener attaches a fresh AntiInfo
                    // before it calls loadSuccess.
                    AntiInfo data = response.getData();

                    // Check user ID card status
                    int idcardStatus = data.getIdcardStatus();
                    SharedDataUtil.setUserIdcardStatus(idcardStatus);
                    // Update token and heartbeat status
                    token = data.getToken();
                    // HeartbeatManager reads this code when its countdown runs out, and a code of
                    // 200 keeps the timer from stopping.
                    HeartbeatManager.getInstance().setStatusCode(response.getCode());

                    // Handle load success callback
                    ((IAntiView) view).onAntiLoadSuccess();

                    // Handle different response codes
                    switch (response.getCode()) {
                        case 100:
                            ((IAntiView) view).onAntiPlayGame();
                            break;
                        case 200:
                            ((IAntiView) view).onAntiPlayGameByHeart(data);
                            break;
                        case 201:
                            ((IAntiView) view).onAntiPlayGameByHeartAndRemoteCountDown(data);
                            break;
                        case 202:
                            ((IAntiView) view).onAntiPlayGameByHeartAndLocalCountDown(data);
                            break;
                        case 203:
                            ((IAntiView) view).onAntiBanGame(data);
                            break;
                        // Other codes, such as the 401–403 that AntiResponseListener reports, get
                        // only the common steps above.
                        default:
                            break;
                    }
                }
            }

            @Override
            public void loadFailure(int code, String msg) {
                LogUtils.i(TAG, "check loadFailure code:" + code + ",msg:" + msg);
                // Ensure the activity is not finishing before displaying the error dialog
                if (!((IAntiView) view).isFinishing()) {
                    ((IAntiView) view).showNetworkBadDialog(ErrorBean.get(code));
                }
            }
        });
    }

    @Override
    public void clearToken() {
        // The next requestAntiCheck then sends a null token.
        token = null;
    }
}
