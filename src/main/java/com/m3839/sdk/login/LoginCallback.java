/*
 * Receives a login outcome: a response-code bean on failure, or a code and message on success.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

public interface LoginCallback {
    void onFailure(CommonRespCodeBean bean);

    void onSuccess(int code, String msg);
}
