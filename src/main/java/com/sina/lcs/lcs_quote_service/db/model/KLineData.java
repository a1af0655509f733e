package com.sina.lcs.lcs_quote_service.db.model;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * The stored K-line of one instrument, line type and market type; its bars are KLineDataDetail rows.
 */
@Entity(tableName = "tab_kline_info_new", primaryKeys = {"id", "lineType", "type"})
public class KLineData {
    @NonNull
    public String id = "";
    public String nickName;
    public String name;
    public String categoryId;
    @NonNull
    public String lineType = "";
    public float preClose;
    public int ei;
    public int type;
}
