/*
 * Wraps a single WbUserModel for the user-info completion result. The getter returns whatever was
 * set, and null until then.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.WbUserModel;

import java.io.Serializable;

/**
 * 用户信息是否完成模型
 */

public class MSaveUserInfoModel implements Serializable {
    private WbUserModel user_info;

    public WbUserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(WbUserModel user_info) {
        this.user_info = user_info;
    }
}
