/*
 * Maps one row of tab_kline_detail_new. Room gives each row a generated _id, and the foreign key
 * ties categoryId, lineType and type to the id, lineType and type key of a KLineData row.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;

/**
 * One stored bar of a K-line; removed with its KLineData.
 */
@Entity(tableName = "tab_kline_detail_new",
        foreignKeys = @ForeignKey(entity = KLineData.class,
                parentColumns = {"id", "lineType", "type"},
                childColumns = {"categoryId", "lineType", "type"},
                onDelete = ForeignKey.CASCADE))
public class KLineDataDetail {
    // Leave _id at 0 on insert and Room assigns the next id.
    @PrimaryKey(autoGenerate = true)
    public int _id;
    // With lineType and type this must match the key of an existing KLineData row, or the insert
    // fails the foreign key check.
    public String categoryId;
    public String lineType;
    public int type;
    public float open;
    /** ms */
    public long tradeDate;
    public float high;
    public float low;
    public float close;
    public float hfqClose;
    public boolean status;
    public float avg;
    public double volume;
    public int fqType;
    /** buy/sell marks of the bar */
    public String bs;
}
