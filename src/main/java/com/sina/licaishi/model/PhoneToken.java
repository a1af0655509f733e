/*
 * Holds the result of a phone-number login: the token String and the WbUserModel user. Both are
 * public fields that also have plain getters and setters.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.WbUserModel;

import java.io.Serializable;

/**
 * 手机号登陆model
 */

public class PhoneToken implements Serializable{
    public String token;

    public WbUserModel getUser() {
        return user;
    }

    public void setUser(WbUserModel user) {
        this.user = user;
    }

    public WbUserModel user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
