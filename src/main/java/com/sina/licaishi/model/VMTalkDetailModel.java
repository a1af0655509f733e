/*
 * Wraps one page of replies to a talk as the list mapped from data.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MTalkModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a talk's replies.
 */
public class VMTalkDetailModel implements Serializable {
    private List<MTalkModel> data;

    public List<MTalkModel> getData() {
        return data;
    }
}
