// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.socket.TradeSocketHelper, written from its callers.
package com.android.thinkive.framework.network.socket;

/**
 * The AES key agreed with the server in the handshake, empty until one is.
 */
public class TradeSocketHelper {

    private static final TradeSocketHelper INSTANCE = new TradeSocketHelper();
    private String aesKey = "";

    public static TradeSocketHelper getInstance() {
        return INSTANCE;
    }

    public String getAESKey() {
        return aesKey;
    }
}
