/*
 * Serializable group with id, name, version and its stock entries; the list is null until
 * assigned.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class MGroupStocksModel implements Serializable {
    public String group_id;
    public String group_name;
    public String version;
    public  List<MStocksModelType> list;
}
