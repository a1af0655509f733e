package com.sina.lcs.richstore.model;

import java.util.List;

public class RichGodeEggsModel extends BaseModel {
    public List<String> lunboList;//礼品砸单轮播数据
    /**
     * If the field is missing it defaults to 0, which reads as not logged in.
     */
    public int is_login;//；0：未登录； 1：已登录；
    public int is_plus;//是否理财师版会员
    public int gold_eggs_num;//金蛋数量 此为总计的次数，而不是余额
    public int remain_num;//剩余投资雷包次数	仅is_plus=1时有返回
}
