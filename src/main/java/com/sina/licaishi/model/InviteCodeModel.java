package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * An invitation code the user drew.
 */
public class InviteCodeModel implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }
}
