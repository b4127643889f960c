/*
 * Extends the base view with callbacks signalling a finished load and each play outcome; all but
 * two carry the AntiInfo describing that outcome.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * Anti View Interface
 */
public interface IAntiView extends IBaseView {


    void onAntiLoadSuccess();

    void onAntiPlayGame();

    void onAntiPlayGameByHeart(AntiInfo antiInfo);

    void onAntiPlayGameByHeartAndRemoteCountDown(AntiInfo antiInfo);

    void onAntiPlayGameByHeartAndLocalCountDown(AntiInfo antiInfo);

    void onAntiBanGame(AntiInfo antiInfo);

}
