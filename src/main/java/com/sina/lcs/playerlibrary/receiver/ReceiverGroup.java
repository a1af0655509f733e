package com.sina.lcs.playerlibrary.receiver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The covers a player shows over its video, by key, with the flags they share.
 */
public class ReceiverGroup {

    private final Map<String, BaseReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();

    public void addReceiver(String key, BaseReceiver receiver) {
        receivers.put(key, receiver);
    }

    public void removeReceiver(String key) {
        receivers.remove(key);
    }

    public BaseReceiver getReceiver(String key) {
        return receivers.get(key);
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }
}
