/*
 * Serializable group record: id, name, a stock count kept as a String, and a selection flag.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class MGroupModel implements Serializable {
    public String group_id;
    public String group_name;
    public String stock_num;
    public boolean isselect;
}
