/*
 * Posts the AntiParamsBuilder parameters to the check-user URL and lets CheckUserHttpListener turn
 * the reply into callback calls.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.interfaces.IBaseModel;

import org.json.JSONException;

public final class AntiCheckModel implements IBaseModel {

    /**
     * Built once when the class loads, so later host changes are not picked up here.
     */
    public static final String CHECK_USER_URL = GlobalManager.getInstance().getApiConfig().apiHykbHost().currentHost
            + "kuaibao/android/devsdk.php";

    public final void requestCheckUser(CheckUserCallback callback) throws JSONException {
        GlobalManager.getInstance().getHttpManager().requestPost(CHECK_USER_URL, AntiParamsBuilder.build(), new CheckUserHttpListener(callback));
    }

}
