/*
 * Stores a certificate sent as Base64 text for a user. It requires userId, type and content, then
 * passes the text to the licensed CertificateManager, which imports it under userId with a fixed
 * password. Missing fields return -6000401 to -6000403 in check order. Any import exception
 * returns -1 with one fixed message, and success returns code 1 with no data.
 */
package com.jalvirex.fxc.android.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.mobile.account.certificate.CertificateManager;
import com.jalvirex.fxc.mobile.account.certificate.exception.CertificateNullException;
import com.jalvirex.fxc.mobile.account.certificate.exception.ParseCertificateException;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.json.JSONObject;

public class ImportCertificateHandler implements IMessageHandler{
    @Override
    public String handlerMessage(Context context, AppMessage srcMessage) {
        JSONObject content = srcMessage.getContent();
        String userId = content.optString("userId");
        String type = content.optString("type");
        // The certificate body is read from the "content" key of the message.
        String certBase64 = content.optString("content");
        String result;
        // Checks run in the order userId, type, content, and only the first empty field is
        // reported. For example, an empty type with an empty content returns -6000402.
        if(TextUtils.isEmpty(userId)){
            String fail = "";
            result = MessageManager.getInstance(context).buildMessageReturn(-6000401, fail, null);
        }else if (TextUtils.isEmpty(type)){
            String fail = "";
            result = MessageManager.getInstance(context).buildMessageReturn(-6000402, fail, null);
        }else if(TextUtils.isEmpty(certBase64)){
            String fail = "";
            result = MessageManager.getInstance(context).buildMessageReturn(-6000403, fail, null);
        }else {
            if (type.equals("")){
                userId = userId + "";
            } else if (type.equals("")) {
                userId = userId + "";
            }
            // The manager is obtained from the LICENSE config value, in the same way as in the
            // other certificate handlers.
            CertificateManager certificateManager = CertificateManager.getInstance(context,ConfigManager.getInstance().getSystemConfigValue("LICENSE"));
            try {
                // The password string matches the one GetCertificateHandler passes to
                // getCertificate for the same user id.
                certificateManager.importCertificate(context,userId,certBase64,"YOUR_CERTIFICATE_PASSWORD");
            } catch (ParseCertificateException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书导入失败", null);
            } catch (CertificateNullException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书导入失败", null);
            } catch (KeyStoreException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书导入失败", null);
            } catch (CertificateException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书导入失败", null);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书导入失败", null);
            } catch (IOException e) {
                e.printStackTrace();
                return MessageManager.getInstance(context).buildMessageReturn(-1, "证书导入失败", null);
            }
            // Success carries no payload. It confirms only that importCertificate returned without
            // throwing.
            result = MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }
        return result;
    }
}
