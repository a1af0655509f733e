package com.sina.fennenix_library.model;

import java.io.Serializable;

public class PlannerDetailModel implements Serializable {

    public String p_uid;            //string   p_uid
    public String p_image;          //string   理财师头像
    public String p_name;           //string   理财师名称
    public String base_satisfaction;     //string   用户满意度
    public String pln_max_ror;           //string   最大收益
    /**
     * An unset field reads 0, which is neither of the two listed states (1 or 2).
     */
    public int is_concerned; //int   用户是否关注 理财师 1未关注 2已关注
    /**
     * This is a string as received, with no parsing or formatting applied.
     */
    public String showTime;           //string   时间（依据业务确定是哪个时间字段）
}
