package com.sina.licaishicircle.model;

import com.pelrezo.framework.model.MStockHqModel;

import java.util.List;

public class MBaseCircleListModel extends MBaseModel {
    //status   1-直播中 0-结束
    public String weixin;
    public String p_uid;
    public String circle_id;
    public String title;
    public String summary;
    public String image;
    public String symbol;
    public String user_num;//关注人数
    public String comment_num;//评论数
    /**
     * A String, so compare with "1" or "0", not with ints.
     */
    public String status;
    public int circle_type ;
    public String is_option;// 通用，1-是
    public String planner_name;
    public int hot;// 1-热门
    public String latest_comment_time;// 最近活跃时间
    public int is_online;//主播在线状态 0:未在线  1:在线
    public String relation_id;

    // 消息角标数  圈子列表查询接口，添加参数 status: 0
    public int un_read_num;
    //未读的最新一条置顶公告
    public MBaseNoticeModel unread_notice_info;// "unread_notice_info"
    public MBaseCommentModel  lasest_comment; // "lasest_comment"

    public MSymbolInfoModel symbol_info;//symbol_info
    //liveTYpe  1-回顾  3-预告（没有在播才返回）
    public int liveType;

    //详情
    public MStockHqModel mStockHqModel;
    public String c_time;
    public String end_time;
    public List<rankModel> ranking;
    public HotLiveModel live;
    /**
     * An int, unlike the string status above.
     */
    public int is_live;
    public String identify;
    public String y_user_num;//关注人数
    public String y_comment_num;//观点数
    public String hot_sum;

    public int show_selected_content;

    public int app_max_time_gift;
    public int user_free_send_time;

    public int is_join;// "is_join": 1,    //是否已加入 1是0否
    /**
     * Also a String, so compare with "1", "2" or "3".
     */
    public String authority;// "authority": 1, // 1-我是圈主 2-我是加入的 3-我没有加入
    public int is_top;// 1-置顶"is_top": 1,    //是否置顶 ,1是 0.否  authority:圈子权限（创建者、管理员等）  0的时候显示 观点
    public int type ;  //type: 21, 显示 视频线上常规群
    /**
     * No response key is shown for this field or for mStockHqModel, so both stay null unless set
     * in code.
     */
    public MCircleUnReadModel mCircleUnReadModel;

    public String circleTop;
}
