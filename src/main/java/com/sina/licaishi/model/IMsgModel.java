package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * A customer-service (IM) message pushed to the user; its body is shown in the notification.
 */
public class IMsgModel implements Serializable {

    private String body;

    public String getBody() {
        return body;
    }
}
