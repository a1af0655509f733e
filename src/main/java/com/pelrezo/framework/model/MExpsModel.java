package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * One expression (emoticon): its id and the note text that stands for it in a message.
 */
public class MExpsModel implements Serializable {

    private String id;

    private String note;

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }
}
