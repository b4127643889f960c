/*
 * Holds the access token taken from an access-token reply; the handler sets it only when the reply
 * reports success.
 */
package com.m3839.sdk.login;

/**
 * Note: Access token response data class
 */
public final class AccessTokenData {
    public String accessToken;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
