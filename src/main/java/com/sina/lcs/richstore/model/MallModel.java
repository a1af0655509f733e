package com.sina.lcs.richstore.model;

import java.io.Serializable;
import java.util.List;

/**
 * is_login is an int, so it reads as 0 when the field is absent.
 */
public class MallModel extends BaseModel {
    public RichCardModel myFortuneInfo;
    public List<String> lunbo;
    public int is_login;
    public ShareModel shareInfo;
    public CommentModel commentInfo;

    public List<DataEntity> giftList;

    /**
     * These are inner, non-static classes. Each instance keeps a reference to its enclosing
     * MallModel, and that outer object is serialized along with it.
     */
    public class DataEntity implements Serializable {
        public String id;
        public String relation_id;
        /**
         * gift_type is a string code, so compare it as text, not as a number.
         */
        public String gift_type;//卡券类型，0：其他 1：体验卡 2：实物体验卡 3：平台抵扣券 4：优惠券
        // 5：实物课体验卡 6：实物优惠券 7：期权体验卡 8：期权优惠券 9：实物礼品
        public String gift_img;//礼品图片
        public String gift_title;
        public String fortune;//兑换价格
        public String gift_brief;//简要说明
        public String is_plus;
        public String coupon_title;//优惠券课程名称
        public String gift_spec;//适用人群
        public String validity_date;//有效期天数, 负数表示无限制, 对于实物礼品表示没有有效期
        public String experience_id;//原cms表id
        public String course_type;//课程类型, 0-视频, 1-语音
    }

    /**
     * CommentModel has the same shape as ShareModel. RichPageHolder reads only remain_num and
     * viewInfo.
     */
    public class CommentModel implements Serializable {
        /**
         * Must be a decimal integer string, because RichPageHolder parses it with Integer.valueOf.
         */
        public String remain_num;
        public String view_ids;
        public List<ViewInfoModel> viewInfo;
    }

    public class ShareModel implements Serializable {
        public String remain_num;
        public String view_ids;
        public List<ViewInfoModel> viewInfo;
    }

    /**
     * The banner uses title as its text and v_id to open the detail page. The other fields are not
     * read there.
     */
    public class ViewInfoModel implements Serializable {
        public String id; // Int 自增Id
        public String title;//视图标题
        public String summary;//    视图摘要
        public String image; //视图封面
        public String cover_images;//视图card封面(","分隔)
        public String type;//     视图富媒体类型 //1图文 2视频 3动态 4直播 5观点 6文件 7语音
        public String quote_id;// ID 引用核心观点 ID
        public String quote_title;// 引用核心观点 标题
        public String video_id; //最新关联的媒体资源（视频/语音）信息，如果媒体类型为图文可以为空
        public String video_duration; // 视频时长
        public String video_title; //媒体标题
        public String media_url;//    媒体资源URL
        public String media_data;//    媒体资源数据
        public String media_image;//    媒体图片
        public String media2_url;//    其他媒体资源URL（视频的  M3U8 格式或者动态的 Json 内容资源）
        public String media2_data;//    媒体资源相关数据
        public String media2_image;//   媒体图片
        public String pkg_id;// ID 组合套餐 iD
        public String tags;// 视图展现标签
        public String p_uid;//理财师id
        public String ind_id;// ID 行业 ID
        public String partner_id;//合作机构 ID
        public String p_time;//发表时间
        public String view_num;//浏览数
        public String praise_num;//赞同数
        public String against_num;// 反对数
        public String comment_num;//评论数
        public String sub_num;// 订阅数量
        public String subscription_price;//订阅价格
        public String v_id;
    }
}
