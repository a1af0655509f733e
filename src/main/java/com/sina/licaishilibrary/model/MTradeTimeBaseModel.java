/*
 * Holds one trade-time block: type, view_num, bala_num and live_state as strings, two string lists
 * and a list of MBarrageModel. Getters return the stored lists themselves, so a caller's edits
 * change this model, and any field left unset reads null.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MTradeTimeBaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private List<String> lastest_view_list;
    private List<String> lastest_ask_list;
    private String view_num;
    private String bala_num;
    private String live_state;
    private List<MBarrageModel> barrage_list;

    public String getType() {
        return type;
    }

    public List<String> getLastest_view_list() {
        return lastest_view_list;
    }

    public List<String> getLastest_ask_list() {
        return lastest_ask_list;
    }

    public String getView_num() {
        return view_num;
    }

    public String getBala_num() {
        return bala_num;
    }

    public String getLive_state() {
        return live_state;
    }

    public List<MBarrageModel> getBarrage_list() {
        return barrage_list;
    }
}
