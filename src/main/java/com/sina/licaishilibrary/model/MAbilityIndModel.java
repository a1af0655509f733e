package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MAbilityIndModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String ind_id;
    private String view_num;
    private String ask_num;

    public String getName() {
        return name;
    }

    public String getInd_id() {
        return ind_id;
    }

    public String getView_num() {
        return view_num;
    }

    public String getAsk_num() {
        return ask_num;
    }
}
