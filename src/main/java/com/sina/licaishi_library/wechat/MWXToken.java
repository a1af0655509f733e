package com.sina.licaishi_library.wechat;

import java.io.Serializable;

/**
 * 微信登录换来的令牌: the server's answer code and message.
 */
public class MWXToken implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String msg;
}
