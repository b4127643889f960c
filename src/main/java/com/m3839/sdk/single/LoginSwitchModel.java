/*
 * Posts the login-switch request for a game and hands the response, parsed into a PolicyConfig, to
 * the caller's OnRequestListener. The HTTP host is read once from the global API config when the
 * model is constructed.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.loader.HttpLoader;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.HashMap;

public final class LoginSwitchModel implements IBaseModel {

    public HttpLoader httpLoader;

    public LoginSwitchModel() {
        httpLoader = new HttpLoader(GlobalManager.getInstance().
                getApiConfig().apiSDK3839Host());
    }

    public final void requestLoginSwitch(String gameId, OnRequestListener requestListener) {
        // This path must match the one signed in RequestParams.loginSwitchParams, or the sign will
        // not correspond to the request sent.
        String requestName = "game/init/loginSwitch";
        HashMap params = RequestParams.loginSwitchParams(gameId);
        HashMap headers = RequestParams.defaultHeaders();
        PolicyRequestListener listener = new PolicyRequestListener(requestListener);
        httpLoader.requestPost(requestName, params, headers, listener);
    }
}
