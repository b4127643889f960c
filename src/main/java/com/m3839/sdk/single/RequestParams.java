/*
 * Builds the headers and the signed body for the login-switch request.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.util.VerifyUtils;

import java.util.HashMap;

public final class RequestParams {

    public static HashMap defaultHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        headers.put("sdkVersion", "1.2.2.0");
        // Package name and SDK version go in first; the global manager then adds its own API
        // headers to the same map.
        GlobalManager.getInstance().handlerApiHeader(headers);
        return headers;
    }

    public static HashMap loginSwitchParams(String gameId) {
        long time = System.currentTimeMillis();
        // Signs the game id, "0", the request path and the time as a decimal string. The "time"
        // param carries the same millisecond value, so time 123 is sent as 123 and signed as
        // "123", and the two stay equal.
        String sign = VerifyUtils.getVerifySign(
                gameId, "0", "game/init/loginSwitch",
                String.valueOf(time), "YOUR_SIGN_KEY");

        HashMap params = new HashMap();
        params.put("gameId", gameId);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }

}
