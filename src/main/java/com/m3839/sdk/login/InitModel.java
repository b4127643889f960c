/*
 * Model contract for sending the init request and reporting its outcome to the given listener.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

public interface InitModel extends IBaseModel {
    void requestInit(OnRequestListener listener);
}
