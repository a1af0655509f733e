/*
 * Room entity for one watchlist group, keyed by the pair group_id and u_id, so the same group id
 * can exist once for each user.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * A watchlist group of a user.
 */
@Entity(tableName = "tab_select_stocks_group", primaryKeys = {"group_id", "u_id"})
public class MSelectGroup {
    // Room requires primary-key fields to be non-null, so each key field starts out empty rather
    // than null.
    @NonNull
    public String group_id = "";
    @NonNull
    public String u_id = "";
    public String group_name;
    public long group_poptop;
    public long group_select;
    public long sys_time;
}
