package com.sina.fennenix_library.model;

import java.io.Serializable;

public class PlanDetailModel implements Serializable {
    public String id;       //string 	id
    public String tag;        //string 标签
    public String title;      // string 标题
    /**
     * target_ror and price are text; parse them before comparing or summing.
     */
    public String target_ror; // string 收益率
    public String price;      //  string 服务月费（单位）
}
