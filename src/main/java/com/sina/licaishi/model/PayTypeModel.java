/*
 * Carries the server's payment parameters: hf_pay_url, m_pay_type, a pay link, and two nested
 * parameter sets. chinaums_pay_info holds the chinaums channel parameters, pay_info holds the
 * WeChat parameters, and wechat_pay_type tells which of the two applies. The nested classes are
 * plain holders of public String fields.
 */
package com.sina.licaishi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/************************

 用途： wx支付model

 ************************/
public class PayTypeModel implements Serializable {

//    chinaums_pay_info 银联支付 分为微信和支付宝 需要根据 wechat_pay_type 区分
//    "chinaums_pay_info": {
//            "appid": "<app_id>",
//            "partnerid": "<partner_id>",
//            "prepayid": "<prepay_id>",
//            "package": "Sign=WXPay",
//            "noncestr": "<nonce>",
//            "sign": "<sign>",
//            "timestamp": "<timestamp>"
//          },
//    "pay_info": {
//            "appId": "<app_id>",
//            "timeStamp": "<timestamp>",
//            "nonceStr": "<nonce>",
//            "package": "prepay_id=<prepay_id>",
//            "signType": "MD5",//签名算法
//            "paySign": "<sign>"//签名
//          }

    public String getHf_pay_url() {
        return hf_pay_url;
    }

    public void setHf_pay_url(String hf_pay_url) {
        this.hf_pay_url = hf_pay_url;
    }

    private String hf_pay_url;

    public String getM_pay_type() {
        return m_pay_type;
    }

    public void setM_pay_type(String m_pay_type) {
        this.m_pay_type = m_pay_type;
    }

    private String m_pay_type;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    private String pay_url;

    public chinaums_pay_info chinaums_pay_info;

    public pay_info pay_info;

    /**
     * Defaults to "1". If the server omits wechat_pay_type and the deserializer calls the
     * no-argument constructor, the value stays "1".
     */
    public String wechat_pay_type = "1";

    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * PayTypeModel. Java serialization of an instance therefore also writes that enclosing model.
     */
    public class chinaums_pay_info implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packagex;
        public String noncestr;
        public String sign;
        public String timestamp;
        public String qrCode;

    }

    //给微信返回的支付信息
    public class pay_info implements Serializable {
        public String appId;
        public String timeStamp;
        public String nonceStr;
        @SerializedName("package")
        public String packageX;
        public String partnerId ;
        public String prepayId;
        //签名
        public String paySign;

    }
}
