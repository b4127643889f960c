/*
 * Bad-network dialog that stays hidden when the app's package matches PackageNameChecker and
 * otherwise shows as usual.
 */
package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.common.dialog.AbstractDialog;
import com.m3839.sdk.common.dialog.NetworkBadDialog;

public final class LoginNetworkBadDialog extends NetworkBadDialog {
    @Override
    public AbstractDialog show(Activity activity, int code) {
        if (PackageNameChecker.isGamePackage(activity)) {
            // 该包名下不显示弹窗
        } else {
            // 其他调用正常逻辑
            return super.show(activity, code);
        }
        // Returns itself without showing, so callers can still chain on the result.
        return this;
    }
}
