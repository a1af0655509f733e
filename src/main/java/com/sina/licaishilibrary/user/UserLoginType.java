package com.sina.licaishilibrary.user;

/**
 * How the user signed in; value is what is stored for it.
 */
public enum UserLoginType {
    WEIBO("weibo"), WECHAT("wechat"), PHONE("phone");

    public final String value;

    UserLoginType(String value) {
        this.value = value;
    }

    public boolean isEqual(UserLoginType other) {
        return other != null && value.equals(other.value);
    }
}
