/*
 * Wraps a single user_info object for the random user-name result. The getter returns whatever was
 * set, and null until then.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * 随机生成用户名模型
 */

public class MRandomUserNameModel implements Serializable {
    private MRandomUserNameUserInfoModel user_info;

    public MRandomUserNameUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(MRandomUserNameUserInfoModel user_info) {
        this.user_info = user_info;
    }
}
