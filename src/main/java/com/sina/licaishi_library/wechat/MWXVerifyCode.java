package com.sina.licaishi_library.wechat;

import java.io.Serializable;

/**
 * 微信用户绑定手机号时发送验证码的结果: the server's answer code and message.
 */
public class MWXVerifyCode implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String msg;
}
