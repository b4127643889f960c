/*
 * Adapts model request results to the UserManager's check-user callbacks. On success it casts the
 * result to Boolean and passes it on; on failure it logs the code and message under the
 * presenter's tag, then forwards both.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

public final class CheckUserCallback implements OnRequestListener {

    public final AntiCheckPresenter presenter;

    public CheckUserCallback(AntiCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void loadSuccess(Object result) {
        Boolean alive = (Boolean) result;
        presenter.view.onCheckUserResult(alive);
    }

    @Override
    public final void loadFailure(int errorCode, String errorInfo) {
        LogUtils.e(AntiCheckPresenter.TAG, "code = " + errorCode + ",msg = " + errorInfo);
        AntiCheckPresenter.getView(presenter).onCheckUserFailed(errorCode, errorInfo);
    }

}
