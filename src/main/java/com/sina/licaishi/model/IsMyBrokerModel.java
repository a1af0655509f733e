/*
 * Serializable wrapper for a single int flag, is_my_broker, which reads as 0 until set.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class IsMyBrokerModel implements Serializable {
    int is_my_broker;

    public int getIs_my_broker() {
        return is_my_broker;
    }

    public void setIs_my_broker(int is_my_broker) {
        this.is_my_broker = is_my_broker;
    }
}
