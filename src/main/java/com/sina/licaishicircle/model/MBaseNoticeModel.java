/*
 * Notice record whose notice string carries JSON. getNoticeContent parses that JSON lazily through
 * JsonUtil into a NoticeContentModel and caches the result on this instance.
 */
package com.sina.licaishicircle.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelrezo.framework.json.JsonUtil;

public class MBaseNoticeModel extends MBaseModel {

    //直播ID,0为普通通知  type==2 的时候 表示是直播id
    public String notice_id;
    public String c_time;
    public String c_time_fmt;
    public String id;       // 调接口时的主键id
    public String content;
    public String circle_id;
    public String notice;
    public String title;
    public String live_status;
    public MPlannerInfoModel mPlannerInfoModel;
    public String type;// 1-普通通知 2-直播

    /**
     * Cache for getNoticeContent; null means nothing has been parsed yet or there was nothing to
     * parse.
     */
    private NoticeContentModel noticeContentModel;

    @Nullable
    public NoticeContentModel getNoticeContent(){
        NoticeContentModel noticeContentModel;
        // Once the cache is set, it is returned even if notice changes afterwards.
        if (this.noticeContentModel != null) {
            return this.noticeContentModel;
        }
        // An empty or null notice skips parsing and returns the cache, which is still null at this
        // point.
        if (!TextUtils.isEmpty(notice)) {
            this.noticeContentModel = JsonUtil.fromJson(notice, NoticeContentModel.class);
            noticeContentModel = this.noticeContentModel;
        } else {
            noticeContentModel = this.noticeContentModel;
        }
        return noticeContentModel;
    }

    /**
     * String constants to compare against the type field, which is itself a String.
     */
    public interface NoticeType{
        String notice_type_normal = "1";// 1-普通通知
        String notice_type_live = "2";// 2-直播
    }

    public class NoticeContentModel{
        public String content;
        public String start_time;//开始时间
        public String end_time;// 结束时间
    }
}
