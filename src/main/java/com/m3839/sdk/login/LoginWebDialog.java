/*
 * Web dialog that loads the H5 login page and relays its results to an optional WebDialogCallback.
 * The query string carries the orientation and game id from CommonMananger plus fixed key and
 * version values. The back key and the page's close event both dismiss the dialog and report a
 * cancel.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.helper.URLHelper;

public final class LoginWebDialog extends AbstractWebDialog {

    /**
     * Optional; each notify site checks it for null, so results and cancels are dropped while it
     * is unset.
     */
    public WebDialogCallback callback;

    public interface WebDialogCallback {
        void onLoginResult(String data, int code, String msg);

        void onCancel();
    }

    public void setCallback(WebDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public String getUrl() {
        String url = URLHelper.getHelper().loginH5();
        // Example: orientation 1 and game id 123 append ?orientaion=1&gid=123 followed by the key
        // and version=1.2.4.0.
        url += "?orientaion=" + CommonMananger.getInstance().getOrientation() +
                "&gid=" + CommonMananger.getInstance().getGameId() +
                "&key=" + "APP_KEY_PLACEHOLDER" +
                "&version=" + "1.2.4.0";
        return url;
    }

    @Override
    public void onKeyCodeBackListener() {
        super.onKeyCodeBackListener();
        dismiss();
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }

    @Override
    public void onLoginCallback(String json, int code, String msg) {
        super.onLoginCallback(json, code, msg);

        // Only code 100 closes the dialog; with any other code the dialog stays open, and the
        // callback still receives the result.
        if (code == 100) {
            dismiss();
        }
        if (this.callback != null) {
            this.callback.onLoginResult(json, code, msg);
        }
    }

    @Override
    public void onLoginClose() {
        super.onLoginClose();
        dismiss();
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
