package com.sina.lcs.playerlibrary.receiver;

import java.util.HashMap;
import java.util.Map;

/**
 * The flags a receiver group shares with its covers (such as "controller_top_enable" or
 * "isLandscape").
 */
public class GroupValue {

    private final Map<String, Boolean> values = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        Boolean value = values.get(key);
        return value != null && value;
    }
}
