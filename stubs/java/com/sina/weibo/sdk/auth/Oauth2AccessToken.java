// Stand-in for the Weibo SDK 3.x Oauth2AccessToken: a Weibo sign-in token kept by the app.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String token;

    public Oauth2AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
