package com.m3839.sdk.anti;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.util.AntiEnvUserAgentUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.HashMap;

/**
 * The request parameter object of the anti-addiction interface
 */
public final class AntiRequestParams {

    /**
     * Constructs and returns a map containing the request parameters.
     *
     * @return A map of parameters required for the anti-addiction request.
     */
    public HashMap buildParams() {
        HashMap<String, String> params = new HashMap<>();

        // Basic request parameters
        params.put("packageName", CommonMananger.getInstance().getContext()
                .getPackageName());
        params.put("sdkVersion", "1.1.2.0");

        // Add Base64-encoded user state (KBU)
        params.put("KBU",
                EncryptHelper.b64Encode(SharedDataUtil.getUserState()));

        // Set user agent for anti-environment
        AntiEnvUserAgentUtils.setAntiEnvUA(params);

        return params;
    }
}
