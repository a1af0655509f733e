package com.sina.licaishi.model;

import java.io.Serializable;
import com.sina.licaishilibrary.model.MPkgModel;
import java.util.List;

/**
 * A page of viewpoint packages: the packages, the total and the time the page was taken at (for the next page).
 */
public class VMPkgModel implements Serializable {

    private List<MPkgModel> data;
    private int total;
    private String reference_time;

    public List<MPkgModel> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getReference_time() {
        return reference_time;
    }
}
