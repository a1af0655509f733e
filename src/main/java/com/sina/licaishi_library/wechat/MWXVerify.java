package com.sina.licaishi_library.wechat;

import java.io.Serializable;

/**
 * 微信用户绑定手机号的校验结果: the server's answer code and message.
 */
public class MWXVerify implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String msg;
}
