/*
 * Handles a message that asks for a PKCS#10 certificate request. It checks that the content
 * carries rodam, key and userId, asks the licensed CertificateManager to generate the request for
 * userId, and returns it with a code computed from rodam and key. Each missing field yields its
 * own negative code, and any generation exception yields code -1. Success yields code 1 with a
 * one-element JSON array.
 */
package com.jalvirex.fxc.android.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.fxc.mobile.account.base.utils.CryptoUtils;
import com.jalvirex.fxc.mobile.account.certificate.CertificateManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneratePkcs10Handler implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage srcMessage) {
        JSONObject content = srcMessage.getContent();
        // optString returns an empty string for an absent key, so the TextUtils.isEmpty checks
        // below catch both missing and empty fields.
        String random = content.optString("rodam");
        String key = content.optString("key");
        String userId = content.optString("userId");
        String result;
        // Fields are checked in the order rodam, key, userId, and only the first empty one is
        // reported. For example, a message lacking both key and userId returns -6000302.
        if(TextUtils.isEmpty(random)){
            String fail = "";
            result = MessageManager.getInstance(context).buildMessageReturn(-6000301, fail, null);
        }else if(TextUtils.isEmpty(key)){
            String fail = "";
            result = MessageManager.getInstance(context).buildMessageReturn(-6000302, fail, null);
        }else if(TextUtils.isEmpty(userId)){
            String fail = "";
            result = MessageManager.getInstance(context).buildMessageReturn(-6000303, fail, null);
        }else {
            // The manager is obtained with the LICENSE value from the system config, and it is
            // looked up again on every call.
            CertificateManager certificateManager = CertificateManager.getInstance(context, ConfigManager.getInstance().getSystemConfigValue("LICENSE"));
            String pkcs10 = null;
            try {
                // All four checked exceptions from generation end the call with code -1 and the
                // same message, so the caller cannot tell which step failed.
                pkcs10 = certificateManager.generatePkcs10(context, userId,"",1024);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书请求生成失败", null);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书请求生成失败", null);
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书请求生成失败", null);
            } catch (SignatureException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书请求生成失败", null);
            }
            // The payload is an array holding one object with code, pkcs10 and the rodam value
            // copied back into it.
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", CryptoUtils.computeCode(random,key));
                jsonObject.put("pkcs10",pkcs10);
                jsonObject.put("",random);
                array.put(jsonObject);
            } catch (JSONException e) {
                // A JSONException is only logged, and the reply below still carries code 1 with
                // whatever the array holds at that point.
                Log.d("创建公私钥调用结果异常");
            }
            result = MessageManager.getInstance(context).buildMessageReturn(1, null, array);
        }
        return result;
    }
}
