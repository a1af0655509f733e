package com.sina.fennenix_library.model;

import java.io.Serializable;

public class HotTopicModel implements Serializable {
    public String id;
    
    public int type;//    int    素材的类型
    public String s_url; //    string 	链接地址
    
    /**
     * The counts default to 0 when absent, so 0 cannot tell "none" from "missing".
     */
    public int comment_num;//	int	评论数
    public int parise_num;//	int	点赞数
    public int click_num;//	int	点击数
    
    public String title;//	string	标题
    public String ind_id;//	string	行业ID
    
    public Ext ext;

    /**
     * A static nested class, so it serializes without dragging in an outer HotTopicModel.
     */
    public static class Ext implements Serializable {
        public String desc;//	string	直播描述
        public String pic_1;//	String	正方形图
        public String pic_s;//	String	缩略图
        public int pic_type;
        public String pic_android;//	string	图片地址(android)
        public String pic_ios;//	string	图片地址（IOS）
    }

}
