/*
 * data is a raw List, so its element type is unchecked and callers must cast each item.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class VMLCSLiveCaoDianModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List data;

    public List getData() {
        return data;
    }
}
