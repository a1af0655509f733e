/*
 * Wraps a list of MViewModel as data; getData returns that stored list, which is null when unset.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class VMLCSLiveBestViewModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MViewModel> data;

    public List<MViewModel> getData() {
        return data;
    }
}
