package com.sina.lcs.lcs_quote_service.db.model;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * A stock of a user's watchlist with its last shown quote.
 */
@Entity(tableName = "tab_select_stocks", primaryKeys = {"stock_code", "u_id"})
public class MSelectStock {
    @NonNull
    public String u_id = "";
    public String stock_name;
    @NonNull
    public String stock_code = "";
    public String exchange;
    public String market;
    public int type;
    public int state_type;
    public String drift_rate;
    public String drift_date;
    public String all_rate;
    public String cur_price;
    public String pre_cl_pri;
    public String state_code;
    /** pinned to the top */
    public int stock_poptop;
    public long sys_time;
}
