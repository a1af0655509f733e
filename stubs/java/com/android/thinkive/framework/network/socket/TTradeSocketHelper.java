// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.socket.TTradeSocketHelper, written from its callers.
package com.android.thinkive.framework.network.socket;

import java.util.HashMap;
import java.util.Map;

/**
 * The AES keys agreed in the handshake, one per server address; empty until one is.
 */
public class TTradeSocketHelper {

    private static final TTradeSocketHelper INSTANCE = new TTradeSocketHelper();
    private final Map<String, String> aesKeys = new HashMap<>();

    public static TTradeSocketHelper getInstance() {
        return INSTANCE;
    }

    public synchronized String getAESKey(String address) {
        String key = aesKeys.get(address);
        return key == null ? "" : key;
    }
}
