/*
 * Holds the access token and the content string of a login result, both set and read through plain
 * public accessors.
 */
package com.m3839.sdk.login;

public final class LoginData {
    public String accessToken;
    public String content;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setContent(String content) {
        this.content = content;
    }
}
