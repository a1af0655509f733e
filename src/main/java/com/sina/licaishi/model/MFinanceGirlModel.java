package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the financial assistant's notices.
 */
public class MFinanceGirlModel implements Serializable {
    private List<MFinanceGirlBaseModel> data;

    public List<MFinanceGirlBaseModel> getData() {
        return data;
    }
}
