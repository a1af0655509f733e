// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.socket.COrderSocketHelper, written from its callers.
package com.android.thinkive.framework.network.socket;

/**
 * The AES key agreed with the server in the handshake, empty until one is.
 */
public class COrderSocketHelper {

    private static final COrderSocketHelper INSTANCE = new COrderSocketHelper();
    private String aesKey = "";

    public static COrderSocketHelper getInstance() {
        return INSTANCE;
    }

    public String getAESKey() {
        return aesKey;
    }
}
