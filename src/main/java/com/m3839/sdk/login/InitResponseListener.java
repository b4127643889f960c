/*
 * Parses the raw init HTTP reply into an InitResponseBean and forwards it to the presenter's
 * OnRequestListener. Transport errors, an empty body and parse exceptions all become loadFailure.
 * Any body that parses becomes loadSuccess, even when its code is not a success code, and the
 * presenter then decides what the code means.
 */
package com.m3839.sdk.login;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

public final class InitResponseListener implements OnHttpRequestListener {
    public final InitModelImpl model;
    public final OnRequestListener listener;

    public InitResponseListener(InitModelImpl model, OnRequestListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onResponseSuccess(String response) {
        LogUtils.i(model.getTAG(), "init onResponseSuccess response:" + response);
        // An empty or null body is reported as a server exception with a localized message instead
        // of being parsed.
        if (TextUtils.isEmpty(response)) {
            if (listener != null) {
                listener.loadFailure(SimpleHttpRequestListener.HYKB_CODE_SERVER_EXCEPTION,
                        CommonMananger.getInstance().getContext()
                                .getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
            }
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            InitResponseBean bean = new InitResponseBean();
            bean.setCode(jsonObject.optInt("code"));
            bean.setMsg(jsonObject.optString("msg"));

            // The bean always carries an InitData. It is filled only for codes 1000 and 1102 and
            // left unfilled for any other code.
            InitData data = new InitData();
            bean.setData(data);
            // optJSONObject yields null when the data key is absent or is not an object.
            JSONObject dataJson = jsonObject.optJSONObject("data");
            switch (bean.getCode()) {
                case 1000:
                    // 如果成功返回，解析data并存储
                    data.parse(dataJson);
                    break;
                case 1102:
                    data.parseMaintenance(dataJson);
                    break;
            }

            // 返回结果给调用者
            if (listener != null) {
                listener.loadSuccess(bean);
            }
        } catch (Exception e) {
            // A malformed body makes new JSONObject throw. An exception from the parse methods
            // also lands here, and both are reported with the exception message.
            if (listener != null) {
                listener.loadFailure(SimpleHttpRequestListener.HYKB_CODE_SERVER_EXCEPTION, e.getMessage());
            }
        }
    }

    @Override
    public void onResponseError(int errorCode, String errorMsg) {
        LogUtils.i(model.getTAG(), "init onResponseError code:" + errorCode + ",msg:" + errorMsg);
        if (listener != null) {
            listener.loadFailure(errorCode, errorMsg);
        }
    }
}
