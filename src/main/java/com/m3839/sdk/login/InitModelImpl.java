/*
 * Model that posts the game/init request to the SDK API host and hands the raw reply to
 * InitResponseListener. That listener parses the reply for the presenter.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.env.EnvConfig;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;

public final class InitModelImpl extends AbstractModel<InitPresenterContract> implements InitModel {
    public HttpLoader loader;

    public InitModelImpl(InitPresenterContract presenter) {
        super(presenter);
        EnvConfig url = GlobalManager.getInstance()
                .getApiConfig()
                .apiSDK3839Host();
        loader = new HttpLoader(url);
    }

    /**
     * Exposes the inherited TAG so InitResponseListener can log under this model's tag.
     */
    public String getTAG() {
        return TAG;
    }

    @Override
    public void requestInit(OnRequestListener listener) {
        loader.requestPost("game/init", LoginApi.buildInitParams(), LoginApi.buildHeaders(), new InitResponseListener(this, listener));
    }
}
