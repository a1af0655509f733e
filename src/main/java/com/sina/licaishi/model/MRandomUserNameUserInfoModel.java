package com.sina.licaishi.model;

import java.io.Serializable;

/** The user_info of the random user name reply: the name made for the user. */
public class MRandomUserNameUserInfoModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
