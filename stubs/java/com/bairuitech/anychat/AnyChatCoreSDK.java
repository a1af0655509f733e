// Stand-in for the AnyChat video SDK's AnyChatCoreSDK. The native engine is absent here: integer
// options are kept by key so that they are in place, and nothing else is driven by them.
package com.bairuitech.anychat;

import java.util.HashMap;
import java.util.Map;

public class AnyChatCoreSDK {
    private static final Map<Integer, Integer> SDK_OPTIONS = new HashMap<>();

    public static synchronized int SetSDKOptionInt(int optname, int value) {
        SDK_OPTIONS.put(optname, value);
        return 0;
    }
}
