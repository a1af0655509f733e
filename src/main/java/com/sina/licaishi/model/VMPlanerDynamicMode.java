package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPlanerDynamicModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a plan's trades (dynamics).
 */
public class VMPlanerDynamicMode implements Serializable {
    private List<MPlanerDynamicModel> data;

    public List<MPlanerDynamicModel> getData() {
        return data;
    }
}
