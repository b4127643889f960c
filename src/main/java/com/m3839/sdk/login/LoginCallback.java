package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

public interface LoginCallback {
    void onResult(CommonRespCodeBean bean);

    void onError(int code, String msg);
}
