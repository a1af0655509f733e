package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * One expression (emoticon): its drawable (id) and the note text, such as "[微笑]", that stands for
 * it in a message.
 */
public class MExpsModel implements Serializable {
    private int id;
    private String note;

    public MExpsModel(int id, String note) {
        this.id = id;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }
}
