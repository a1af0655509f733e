/*
 * Wraps one keyword string, word, which its single getter returns.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class TopicKeywordModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String word;

    public String getWord() {
        return word;
    }
}
