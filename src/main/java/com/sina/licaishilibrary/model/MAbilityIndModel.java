package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MAbilityIndModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String ind_id;
    private String view_num;
    private String ask_num;

    public MAbilityIndModel() {
    }

    /** A question label of its own: the industry's id and name, with no counts. */
    public MAbilityIndModel(int ind_id, String name) {
        this.ind_id = String.valueOf(ind_id);
        this.name = name;
    }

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
