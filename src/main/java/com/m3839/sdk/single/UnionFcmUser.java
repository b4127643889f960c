/*
 * Public view of the current user: id, nickname, type and access token, all set at construction
 * with no setters. toString includes the access token, so its output carries the credential.
 */
package com.m3839.sdk.single;

public class UnionFcmUser {
    private String userId;
    private String nick;
    private String type;
    private String accessToken;

    public UnionFcmUser(String userId, String nick, String type, String accessToken) {
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNick() {
        return nick;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "UnionFcmUser{" +
                "userId='" + userId + '\'' +
                ", nick='" + nick + '\'' +
                ", type='" + type + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
