/*
 * Handles the server's certificate reply during the socket handshake. It reads a 12-byte header,
 * RSA-decrypts the body with a private key loaded from an asset, and splits the plaintext into the
 * server certificate bytes and a trailing 32-byte random string. If the MD5 of the received
 * certificate matches the MD5 of a local certificate asset, the connection manager moves to a
 * VerifyRandNumState that holds both random strings, and that state's request is sent; otherwise
 * an exception is thrown. The private key is cached in a static field, so it is read from assets
 * once and shared by every instance.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Context;
import android.util.Base64;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.state.VerifyRandNumState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.RSAUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class CertificateVerifyPacketHandler implements IPacketHandler {

    Context mContext;
    String mLocalRandNum;
    ConnectManager connectManager;
    OutputStream outputStream;
    int origDataLen;
    int dataLen;

    /**
     * Base64 text of the PEM key with its header and footer lines removed; null until the first
     * body is parsed.
     */
    private static String PRIVATE_KEY = null;

    public CertificateVerifyPacketHandler(Context context, String localRandNum, ConnectManager connectManager) {
        this.mContext = context;
        this.mLocalRandNum = localRandNum;
        this.connectManager = connectManager;
        this.outputStream = connectManager.getOutputStream();
    }

    @Override
    public int returnHeaderLength() {
        return 12;
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    @Override
    public void parseHeaderData(byte[] headerData) {
        // The header is three consecutive four-byte ints: message type (only logged), original
        // length, then the length of the transmitted body.
        byte[] msgTypeBytes = ArrayUtil.cutArray(headerData, 0, 4);
        int msgType = ByteUtil.bytesToInt(msgTypeBytes);

        byte[] origDataLenBytes = ArrayUtil.cutArray(headerData, 4, 8);
        origDataLen = ByteUtil.bytesToInt(origDataLenBytes);

        byte[] dataLenBytes = ArrayUtil.cutArray(headerData, 8, 12);
        dataLen = ByteUtil.bytesToInt(dataLenBytes);

        Log.e("msgType = " + msgType + " origDataLen = " + origDataLen + " dataLen = " + dataLen);
    }

    @Override
    public void parseBodyData(ByteBuffer body, SocketRequestBean bean) throws Exception {
        // Reads exactly the encrypted byte count given by the header.
        byte[] encryDataBytes = new byte[dataLen];
        body.get(encryDataBytes);

        // The "privateKey" config value is an asset path, not the key itself.
        if (PRIVATE_KEY == null) {
            String privateKey = ConfigManager.getInstance().getSystemConfigValue("privateKey");
            Log.d("privateKey = " + privateKey);
            setPrivateKey(privateKey);
        }

        // The PEM body is decoded to DER bytes and parsed as a PKCS#8 RSA private key.
        byte[] keyBytes = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);

        byte[] data = RSAUtil.decrypt(privateKey, encryDataBytes, RSAUtil.PKCS1Padding);
        Log.e("unEncryData len = " + data.length);

        // The plaintext is the certificate followed by 32 random bytes. For example, with
        // origDataLen 1056, bytes 0-1023 are the certificate and bytes 1024-1055 are the random
        // string.
        byte[] serverCerBytes = ArrayUtil.cutArray(data, 0, origDataLen - 32);
        // Certificates are compared by MD5 digest; the "serverCer" config value names the asset
        // holding the expected certificate.
        String localServerCerMd5 = EncryptUtil.encryptToMD5(getCerBytes(ConfigManager.getInstance().getSystemConfigValue("serverCer")));
        String remoteServerCerMd5 = EncryptUtil.encryptToMD5(serverCerBytes);
        byte[] randString = ArrayUtil.cutArray(data, origDataLen - 32, origDataLen);

        String serverRandStr = new String(randString, "utf-8");
        Log.e("localServerCerMd5 = " + localServerCerMd5);
        Log.e("remoteServerCerMd5 = " + remoteServerCerMd5);
        Log.e("serverRandStr = " + serverRandStr);

        // The new state is set on the manager before its request is sent.
        if (localServerCerMd5.equals(remoteServerCerMd5)) {
            VerifyRandNumState verifyRandNumState = new VerifyRandNumState(mLocalRandNum, serverRandStr);
            connectManager.setState(verifyRandNumState);
            verifyRandNumState.request(connectManager);
        } else {
            // The exception propagates out of parseBodyData, and no state change is made.
            throw new Exception("证书校验失败!");
        }
    }

    /**
     * Reads the asset line by line, skips lines starting with "--" (the PEM BEGIN/END markers),
     * joins the rest with newlines, and drops the final newline.
     */
    private void setPrivateKey(String privateKeyPath) throws Exception {

        StringBuilder builder = new StringBuilder();
        InputStream stream = mContext.getAssets().open(privateKeyPath);
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));
        String line = null;
        while ((line = br.readLine()) != null) {
            if (line.startsWith("--")) {
                //忽略掉密钥文件的开头和结尾行
                continue;
            }
            builder.append(line).append("\n");
        }

        stream.close();
        br.close();

        PRIVATE_KEY = builder.toString().substring(0, builder.toString().length() - 1);
    }

    /**
     * Copies the whole asset into memory in 1024-byte chunks and returns the bytes.
     */
    private byte[] getCerBytes(String fileName) throws Exception {
        InputStream stream = mContext.getAssets().open(fileName);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        byte[] bytes = new byte[1024];
        int length = -1;
        while ((length = stream.read(bytes)) != -1) {
            byteArrayOutputStream.write(bytes, 0, length);
        }

        stream.close();
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }
}
