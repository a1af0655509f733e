/*
 * Reports whether a stored certificate exists for a user. It requires userId and mediaId; when
 * mediaId is "certificate" and type is given, it loads the user's certificate through the licensed
 * CertificateManager. The reply echoes mediaId back when a certificate is found. If certSN was
 * sent, mediaId is echoed only when certSN matches the certificate's serial number ignoring case;
 * otherwise mediaId comes back empty.
 */
package com.jalvirex.fxc.android.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.fxc.android.common.MessageToaster;
import com.jalvirex.fxc.mobile.account.certificate.Certificate;
import com.jalvirex.fxc.mobile.account.certificate.CertificateManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCertificateHandler implements IMessageHandler {
	
    @Override
    public String handlerMessage(Context context, AppMessage srcMessage) {
        
        JSONObject content = srcMessage.getContent();
        String userId = content.optString("userId");
        String mediaId = content.optString("mediaId");
        String type = content.optString("type");
        String certSN = content.optString("certSN");

        String result;
        // A missing userId or mediaId shows a toast before returning -6000001 or -6000002, checked
        // in that order.
        if (TextUtils.isEmpty(userId)){
            String fail = "";
            MessageToaster.show(context, "");
            result = MessageManager.getInstance(context).buildMessageReturn(-6000001, fail, null);
        } else if (TextUtils.isEmpty(mediaId)) {
            String fail = "";
            MessageToaster.show(context, "");
            result = MessageManager.getInstance(context).buildMessageReturn(-6000002, fail, null);
        } else {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                // Only the "certificate" media id is looked up. For any other value the try block
                // adds nothing, and the reply is code 1 with an empty array.
                if (mediaId.equals("certificate")){
                    String mediaIdResult;
                    // An empty type returns -6000002 at once, the same code used for a missing
                    // mediaId, and no toast is shown.
                    if (TextUtils.isEmpty(type)){
                        String fail = "";
                        result = MessageManager.getInstance(context).buildMessageReturn(-6000002, fail, null);
                        return result;
                    } else {
                        if (type.equals("")){
                            userId = userId + "";
                        } else if (type.equals("")) {
                            userId = userId + "";
                        }
                    }
                    CertificateManager certificateManager = CertificateManager.getInstance(context, ConfigManager.getInstance().getSystemConfigValue("LICENSE"));
                    // The certificate is read with a fixed password string. A null result is
                    // treated as no certificate stored for this user id.
                    Certificate certificate = certificateManager.getCertificate(context,userId,"YOUR_CERTIFICATE_PASSWORD");
                    // The media id is cleared when no certificate exists or its serial number does not match
                    if (certificate == null){
                        mediaIdResult = "";
                    } else {
                        String serialNumber = certificate.getSerialNumber();
                        // Example: certSN "ab12" and serial "AB12" match, so both mediaId and
                        // certSerialNumber are returned. Serial "AB13" gives an empty mediaId and
                        // no serial. Without certSN, any found certificate counts.
                        if (!TextUtils.isEmpty(certSN)) {
                            if (!TextUtils.isEmpty(serialNumber) && certSN.equalsIgnoreCase(serialNumber)) {
                                mediaIdResult = mediaId;
                                jsonObject.put("certSerialNumber", serialNumber);
                            } else {
                                mediaIdResult = "";
                            }
                        } else {
                            mediaIdResult = mediaId;
                        }
                    }
                    jsonObject.put("mediaId",mediaIdResult);
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                // Any exception, including a JSONException from put, is printed. The method still
                // returns code 1 with whatever the array holds so far, possibly nothing.
                e.printStackTrace();
            }
            result = MessageManager.getInstance(context).buildMessageReturn(1, null, jsonArray);
        }
        return result;
    }
}
