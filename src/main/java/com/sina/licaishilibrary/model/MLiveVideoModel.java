/*
 * Describes one live broadcast as public fields with no methods. Alongside the fields sit int
 * constants for the broadcast kind, video kind and status, and two StringResMapper instances built
 * from string-resource id arrays. The int fields default to 0, which equals each *_NONE constant
 * until a value is assigned.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.StringResMapper;

import java.io.Serializable;

/**
 * 直播视频信息实体类
 */

public class MLiveVideoModel implements Serializable {
    /**
     * A fixed serialVersionUID lets saved instances load after compatible field changes. Changing
     * it invalidates earlier serialized objects.
     */
    private static final long serialVersionUID = 786327368238292L;

    public String id;
    public String u_time;
    public String picture;
    /**
     * The user id here is a long, while MLcsModel and MCouPonModel keep their user ids as strings.
     * Moving values between these models needs an explicit conversion.
     */
    public long s_uid;
    public String end_time;
    public String start_time;
    public String c_time;
    public String title;
    /**
     * These ints start at 0, which matches LIVE_VIDEO_TYPE_NONE, LIVE_VIDEO_VIDEO_TYPE_NONE and
     * LIVE_VIDEO_STATUS_NONE for a record whose values were never filled.
     */
    public int program_id;
    public int type;
    public int status;
    public String rtmp_url;
    public int ind_id;
    public int video_type;
    public int livehot;



    /*********************************************************************************
     * 直播类型
     * 1:视频  2:图文
     *{@link #LIVE_VIDEO_TYPE_VIDEO}: 视频 , {@link #LIVE_VIDEO_TYPE_GRAPHIC}: 图文 , {@link #LIVE_VIDEO_TYPE_NONE}: 默认状态
     *********************************************************************************/
    public static final int LIVE_VIDEO_TYPE_NONE = 0;
    /**
     * The constant values run 0, 1, 2 without gaps, the same order as the resource ids in the
     * LIVE_VIDEO_TYPE mapper below.
     */
    public static final int LIVE_VIDEO_TYPE_VIDEO = 1;
    public static final int LIVE_VIDEO_TYPE_GRAPHIC = 2;

    /*********************************************************************************
     * 视频类型
     * {@link #LIVE_VIDEO_VIDEO_TYPE_NONE} 该项默认状态
     *********************************************************************************/
    public static final int LIVE_VIDEO_VIDEO_TYPE_NONE = 0;
    /**
     * Unlike type and status, the video kind constants have no StringResMapper here.
     */
    public static final int LIVE_VIDEO_VIDEO_TYPE_ONE = 1;
    public static final int LIVE_VIDEO_VIDEO_TYPE_HUOSHA = 2;


    /*********************************************************************************
     * 直播状态;  可选值:
     *0表示异常数据(该项默认状态)
     *1表示未开始也就是预告中的直播
     *2表示正在直播中
     *3表示直播回播
     *********************************************************************************/
    //0表示异常数据(该项默认状态)
    public static final int LIVE_VIDEO_STATUS_NONE = 0;
    //1表示未开始也就是预告中的直播
    public static final int LIVE_VIDEO_STATUS_WAIT = 1;
    //2表示正在直播中
    public static final int LIVE_VIDEO_STATUS_ING = 2;
    //3表示直播回播
    public static final int LIVE_VIDEO_STATUS_END = 3;

    //直播类型和状态的显示文字
    public static final StringResMapper LIVE_VIDEO_TYPE = new StringResMapper(new int[]{R.string.tv_default, R.string.tv_live_type_video, R.string.tv_live_type_graphic});
    /**
     * The status mapper takes four resource ids in the order of the status values 0 through 3. The
     * type mapper takes three, for values 0 through 2. Adding a constant without adding its
     * resource id at the matching position leaves the two out of step.
     */
    public static final StringResMapper LIVE_VIDEO_STATUS = new StringResMapper(new int[]{R.string.tv_default, R.string.tv_live_video_status_wait, R.string.tv_live_video_status_ing, R.string.tv_live_video_status_playback});
}
