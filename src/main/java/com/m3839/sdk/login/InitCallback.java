/*
 * Receives parsed init data and reports init success or a coded failure.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

public interface InitCallback {
    void onInitData(InitData bean);

    void onInitSuccess();

    void onInitFailure(CommonRespCodeBean bean);
}
