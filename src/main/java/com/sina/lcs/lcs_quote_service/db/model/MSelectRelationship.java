/*
 * Room entity linking a stock to a group for a user; the three-column key lets one stock sit in
 * several groups, but only once in each.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * A stock's membership of a user's watchlist group.
 */
@Entity(tableName = "tab_select_stocks_group_relationship", primaryKeys = {"stock_code", "gid", "u_id"})
public class MSelectRelationship {
    @NonNull
    public String stock_code = "";
    @NonNull
    public String gid = "";
    @NonNull
    public String u_id = "";
    public long sys_time;
}
