package com.sina.lcs.richstore.model;

/**
 * remain_num is a String here, while RichGodeEggsModel holds it as an int.
 */
public class RichCardModel extends BaseModel {
    public String uf_id;//财富号
    public String fortune;//累计获得财富币
    public MallModel.DataEntity giftInfo;
    public int is_hit;//是否抽过才不开
    public int is_login;//；0：未登录； 1：已登录；
    public String remain_num;//剩余分享/评论次数，分享和评论一起
}
