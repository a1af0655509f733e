/*
 * Serializable holder that groups circle info, live info, follow state, status ints, planner info,
 * page settings and two notices, so they travel as one object.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.PageSettingModel;

import java.io.Serializable;

/**
 * @describe 显示初始接口 wrapper
 */

public class CircleSettingWrapperModel implements Serializable{
    public MBaseCircleListModel circle_info;
    public LiveModel video_circle;
    public MTalkModel.UserFollow userFollow;
    /**
     * The status fields are plain ints; only plan_status has a documented value here, 1.
     */
    public int silk_status;
    public int course_status;
    /** 1- 开启跟投*/
    public int plan_status;

    public MPlannerInfoModel planner_info;

    public PageSettingModel PageSetting;


    public MBaseNoticeModel notice_live_info;//表示 有直播中的就显示正在直播，没有直播就显示倒计时

    public MBaseNoticeModel notice_info ;
    /**
     * A count kept apart from notice_info, which holds a single notice.
     */
    public int notice_total;


}
