/*
 * Presenter contract for requesting the anti-addiction check and discarding the stored token.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * Anti Presenter Interface
 */
public interface IAntiPresenter extends IBasePresenter {

    void requestAntiCheck(String gameId, long duration, int ptid);

    void clearToken();

}
