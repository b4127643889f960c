/*
 * Adapts the HTTP callback to OnRequestListener. An empty body fails with the server exception
 * code and a localized message. Any other body is parsed as JSON into an AntiResponseBean with an
 * attached AntiInfo, and that bean goes to loadSuccess whatever its code is; codes 401–403 are
 * also reported through AntiApi.reportApiError. Transport errors and parse exceptions become
 * loadFailure and are reported too.
 */
package com.m3839.sdk.anti;

import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.http.listener.OnLogHttpRequestListener;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UrlUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Http callback
 */
public final class AntiResponseListener implements OnLogHttpRequestListener {
    /**
     * May be null; every use below is guarded.
     */
    public final OnRequestListener callback;
    /**
     * Used only to get the model's log tag.
     */
    public final AntiModel antiModel;

    /**
     * Constructor to initialize the callback.
     *
     * @param callback The callback to be notified on success or failure.
     */
    public AntiResponseListener(AntiModel antiModel, OnRequestListener callback) {
        this.callback = callback;
        this.antiModel = antiModel;
    }

    @Override
    public void onResponseError(final String uri, final Map<String, Object> params,
                                final int errorCode, final String errorMsg) {
        LogUtils.i(AntiModel.tagOf(antiModel), "checkAnti onResponseError:"+ errorCode + ",errorMessage:" +
                errorMsg);
        if (callback != null) {
            callback.loadFailure(errorCode, errorMsg);
        }

        String url = UrlUtils.getUrl(uri, params);
        AntiApi.reportApiError(url, errorCode, errorMsg);
    }

    @Override
    public void onResponseSuccess(String uri, Map<String, Object> params, String response) {
        LogUtils.i(AntiModel.tagOf(antiModel), "checkAnti onResponseSuccess:" + response);

        // Check if response is empty
        if (TextUtils.isEmpty(response)) {
            // The error report sits inside the callback check, so with a null callback an empty
            // response is not reported.
            if (callback != null) {
                callback.loadFailure(SimpleHttpRequestListener.HYKB_CODE_SERVER_EXCEPTION,
                        CommonMananger.getInstance().getContext()
                                .getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));

                String url = UrlUtils.getUrl(uri, params);
                AntiApi.reportApiError(url, SimpleHttpRequestListener.HYKB_CODE_SERVER_EXCEPTION,
                        "response is empty");
            }
            return;
        }

        try {
            // Parse JSON response
            JSONObject json = new JSONObject(response);
            AntiResponseBean bean = new AntiResponseBean();
            // optInt returns 0 and optString returns an empty string when the key is absent.
            bean.setCode(json.optInt("code"));
            bean.setMsg(json.optString("message"));

            LogUtils.i(AntiModel.tagOf(antiModel), "code:" + bean.getCode() + ":" +
                    bean.getMsg());

            // Parse additional data if exists
            AntiInfo antiInfo = new AntiInfo();
            bean.setData(antiInfo);
            antiInfo.parseConfig(json.optJSONObject("result"));

            // Codes 401–403 are reported here but are still delivered through loadSuccess below.
            switch (bean.getCode()) {
                case 401:
                case 402:
                case 403:
                    String url = UrlUtils.getUrl(uri, params);
                    AntiApi.reportApiError(url, bean.getCode(), bean.getMsg());
                    break;
                default:
                    break;
            }

            if (callback != null) {
                callback.loadSuccess(bean);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.loadFailure(SimpleHttpRequestListener.HYKB_CODE_SERVER_EXCEPTION, e.getMessage());
            }
            String url = UrlUtils.getUrl(uri, params);
            AntiApi.reportApiError(url, SimpleHttpRequestListener.HYKB_CODE_SERVER_EXCEPTION, e.getMessage());
        }
    }
}
