/*
 * Splits BrokerModel entries into two lists, complete and underway. Each is set and returned as
 * the same reference and is null when unset, and with no serialVersionUID the serial id is derived
 * from the class shape.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 代理中心
 */

public class VMMyBrokerModel implements Serializable{

    private List<BrokerModel> complete;//待结算完成，已结算完成
    private List<BrokerModel> underway;//待结算进行中

    public List<BrokerModel> getComplete() {
        return complete;
    }

    public void setComplete(List<BrokerModel> complete) {
        this.complete = complete;
    }

    public List<BrokerModel> getUnderway() {
        return underway;
    }

    public void setUnderway(List<BrokerModel> underway) {
        this.underway = underway;
    }
}
