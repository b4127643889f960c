/*
 * Holds one logged-in account's id, nickname, type and token, with an access token that can be
 * attached after construction. It is Serializable so it can be passed or stored as a whole, and
 * toString prints every field, tokens included.
 */
package com.m3839.sdk.login.bean;

import java.io.Serializable;

public class HykbUser implements Serializable {
    private String userId;
    private String nick;
    private String type;
    private String token;
    /**
     * This is the only field with a setter, and it stays null until setAccessToken is called.
     */
    private String accessToken;

    public HykbUser(String userId, String nick, String type, String token) {
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNick() {
        return nick;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "HykbUser{" +
                "userId='" + userId + '\'' +
                ", nick='" + nick + '\'' +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
