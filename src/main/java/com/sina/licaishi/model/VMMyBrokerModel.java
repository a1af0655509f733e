package com.sina.licaishi.model;

import java.io.Serializable;
import com.sina.licaishi.model.BrokerModel;
import java.util.List;

/**
 * The user's brokers: those whose account opening is complete and those still under way.
 */
public class VMMyBrokerModel implements Serializable {

    private List<BrokerModel> complete;
    private List<BrokerModel> underway;

    public List<BrokerModel> getComplete() {
        return complete;
    }

    public List<BrokerModel> getUnderway() {
        return underway;
    }
}
