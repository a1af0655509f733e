package com.sina.fennenix_library.model;

import java.io.Serializable;

public class SilkDetailModel implements Serializable {

    public PlannerInfo planner_info;//理财师信息
    public String id;//订阅id
    public String p_uid;//理财师uid
    public String target_user;//投资者类型描述
    public String title;//订阅标题
    public String image;//封面
    public String summary;//概述
    public String start_time;//订阅开始时间
    public String end_time;//订阅结束时间
    /**
     * Price, expected count and article count are text, while buy_num is an int.
     */
    public String subscription_price;//订阅价格
    public String expect_num;//预期人数
    /**
     * Status is a string, so compare it against "1" or "2", not ints.
     */
    public String status;//订阅状态(1：正常 2：重启)
    public String recent_p_time;//最近操作时间
    public String sys_time;//系统接口当前时间
    public int is_buy; // 0未购买  1已购买
    public int  buy_num;
    
    public String article_num;//文章数量
}
