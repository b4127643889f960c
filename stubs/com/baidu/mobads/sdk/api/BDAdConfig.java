// Stand-in for Baidu ad SDK's com.baidu.mobads.sdk.api.BDAdConfig: the SDK's init. init() reports
// success on the main thread once pre-initialised with an app id, else failure.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class BDAdConfig {

    private final Context context;
    private final Builder builder;
    private boolean preInited = false;

    private BDAdConfig(Context context, Builder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void preInit() {
        preInited = context != null;
    }

    public void init() {
        final boolean ok = preInited && !TextUtils.isEmpty(builder.appsid);
        Log.i("BaiduMobAds", "init appsid=" + builder.appsid + " app=" + builder.appName + " ok=" + ok);
        AdServer.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (builder.listener == null) return;
                if (ok) {
                    builder.listener.success();
                } else {
                    builder.listener.fail();
                }
            }
        });
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        private String appName;
        private String appsid;
        private String wxAppid;
        private boolean debug;
        private BDDialogParams dialogParams;
        private BDAdInitListener listener;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDialogParams(BDDialogParams dialogParams) {
            this.dialogParams = dialogParams;
            return this;
        }

        public Builder setWXAppid(String wxAppid) {
            this.wxAppid = wxAppid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, this);
        }
    }
}
