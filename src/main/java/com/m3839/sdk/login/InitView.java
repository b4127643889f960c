/*
 * View contract that receives parsed init data, an init error code and message, or maintenance
 * info.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBaseView;

public interface InitView extends IBaseView {

    void onInitInfo(InitData bean);

    void onInitError(int code, String msg);

    void onMaintenanceInfo(InitData data);
}
