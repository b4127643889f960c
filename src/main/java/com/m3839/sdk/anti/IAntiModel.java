/*
 * Model contract for the anti-addiction check, which sends the game id, token, ptid and duration
 * and reports through the callback.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Anti Model Interface
 */
public interface IAntiModel extends IBaseModel {

    void checkAnti(String gameId, String token, int ptid, long duration, OnRequestListener callback);
}
