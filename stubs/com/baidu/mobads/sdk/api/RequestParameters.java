// Stand-in for Baidu ad SDK's com.baidu.mobads.sdk.api.RequestParameters: an ad request's size and extras.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public class RequestParameters {

    final int width;
    final int height;
    final HashMap<String, String> extras;

    private RequestParameters(Builder builder) {
        width = builder.width;
        height = builder.height;
        extras = new HashMap<String, String>(builder.extras);
    }

    public static class Builder {
        private int width;
        private int height;
        private final HashMap<String, String> extras = new HashMap<String, String>();

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
