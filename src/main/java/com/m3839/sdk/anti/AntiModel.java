package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.model.AbstractModel;
import com.m3839.sdk.common.util.LogUtils;

/**
 * Anti Model
 */
public final class AntiModel extends AbstractModel<IAntiPresenter> implements IAntiModel {

    /**
     * Constructor that accepts a presenter.
     *
     * @param presenter The presenter responsible for handling logic related to Anti operations.
     */
    public AntiModel(IAntiPresenter presenter) {
        super(presenter);
    }

    /**
     * Exposes the inherited log tag to the response listener.
     */
    public static String tagOf(AntiModel model) {
        // Lets AntiResponseListener, a separate class, log under this model's inherited tag.
        return model.TAG;
    }

    @Override
    public void checkAnti(String gameId, String token, int ptid, long duration,
                          OnRequestListener callback) {
        LogUtils.i(TAG, "check anti_token:" + token + "time:" + duration);
        // AntiResponseListener turns the raw reply into an AntiResponseBean before the callback
        // sees it.
        AntiApi.sendHeartbeat(gameId, token, ptid, duration,
                new AntiResponseListener(AntiModel.this, callback));
    }
}
