/*
 * Circle chat message extending MTalkModel with upload, reply, local media and send-progress
 * state. getMsg_type_enum maps msg_type plus the sender to a CircleMSGType view code and caches
 * the result. isSelfMsg likewise caches whether the message uid matches the current uid from
 * CircleDetailItemManager. getTimeStamp derives seconds from c_time or a numeric identifier and
 * caches them. Messages are equal by identifier alone, so copies with the same identifier collapse
 * in sets and match in list lookups.
 */
package com.sina.licaishicircle.model;

import android.content.Context;
import android.text.TextUtils;

import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailItemManager;
import com.sina.licaishilibrary.model.MTalkModel;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.pelrezo.framework.util.DateUtils;

public class MCircleMSGModel extends MTalkModel {

    public boolean isVoicePlayed;//是否播放过正常res=['AAC','mp3','amr']
    public PhotoInfo photoInfo;
    /**
     * State 0 has no constant in UploadingState.
     */
    public int uploadingState; // 0: 无图片， 1： 正在上传，2:上传完成， 3:上传失败
    public interface UploadingState{
        int UPLOADING_STATE_START = 1;
        int UPLOADING_STATE_END = 2;
        int UPLOADING_STATE_FAILED = 3;
    }

    public MCircleMSGModel reply_info;

    public String identifier;
    /**
     * Cached value for getTimeStamp; 0 means not yet computed, so a real result of 0 is worked out
     * again on every call.
     */
    private long timestamp;
    public String localMediaUrl;
    public String loading; // 0: 无进度， 1： 补发， 2: 发送中，

    //itemview的类型，由于类型很多，这里做个标记，避免每次都if判断
    public int getMsg_type_enum(Context context) {
        // -1000 is the not-yet-computed marker set where msg_type_enum is declared. Whatever is
        // mapped, including -1 for unknown types, is stored, so later changes to msg_type or the
        // current uid do not change the result.
        if (msg_type_enum == -1000) {
            msg_type_enum = getMsg_type_enum_p(context);
        }
        return msg_type_enum;
    }

    private int getMsg_type_enum_p(Context context) {
        // An empty msg_type returns NONE (-1) before the sender check, so no uid lookup happens.
        if (TextUtils.isEmpty(msg_type)) {
            return CircleMSGType.CIRCLE_MSG_LIST_TYPE_NONE;
        }

        boolean isSelfMsg = isSelfMsg(context);
        // Unmatched msg_type values keep -1, the same value as CIRCLE_MSG_LIST_TYPE_NONE.
        int msgType=-1;
        // msg_type is non-empty here, so the string switch never sees null. Example: LCSG:IM:TXT
        // sent by the current user gives TEXT_RIGHT (1); sent by anyone else it gives TEXT_LEFT
        // (0).
        switch (msg_type) {
            case "LCSG:IM:TXT":
                msgType= isSelfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_TEXT_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_TEXT_LEFT;break;
            case "LCSG:IM:VOICE":
                msgType= isSelfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_VOICE_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_VOICE_LEFT;break;
            case "LCSG:IM:IMG":
                msgType= isSelfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_IMAGE_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_IMAGE_LEFT;break;
            case "LCSG:IM:PLAN":
                msgType= isSelfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_PLAN_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_PLAN_LEFT;break;
            case "LCSG:IM:VIEW":
            case "LCSG:IM:ASK":
            case "LCSG:IM:PKG":
                msgType= isSelfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_LEFT;break;
            // These four kinds, like TIME, SILK, SILK_DETAIL and DYNAMIC, ignore the sender and
            // always map to one code.
            case "LCSG:IM:COURSE":
            case "LCSG:IM:PLANNER":
            case "LCSG:IM:TOPIC":
            case "LCSG:IM:VIDEO":
                msgType= CircleMSGType.CIRCLE_MSG_LIST_TYPE_COURSE_LEFT;break;
            case "LCSG:IM:TIME":
                msgType= CircleMSGType.CIRCLE_MSG_LIST_TYPE_TIME;break;
            case "LCSG:IM:REWARD":
                msgType= isSelfMsg ? CircleMSGType.CIRCLE_MSG_LIST_TYPE_GIFT_RIGHT : CircleMSGType.CIRCLE_MSG_LIST_TYPE_GIFT_LEFT;break;
            case "LCSG:IM:SILK":
                msgType= CircleMSGType.CIRCLE_MSG_LIST_TYPE_SILK_LEFT;break;
            case "LCSG:IM:SILK_DETAIL":
                msgType= CircleMSGType.CIRCLE_MSG_LIST_TYPE_SILK_DETAIL_LEFT;break;
            case "LCSG:IM:DYNAMIC":
                msgType= CircleMSGType.CIRCLE_MSG_LIST_TYPE_DYNAMIC_LEFT;break;
        }
        return msgType;
    }

    private int msg_type_enum = -1000;
    private boolean showscaleView = false;

    public boolean isShowscaleView() {
        return showscaleView;
    }

    public void setShowscaleView(boolean showscaleView) {
        this.showscaleView = showscaleView;
    }

    public int isSelfMsgInt = -1;

    public boolean isSelfMsg(Context context) {
        // -1 means unknown, 1 self and 0 other. The first call decides and stores the answer, and
        // later calls ignore context unless isSelfMsgInt is set back to -1.
        isSelfMsgInt = isSelfMsgInt==-1?(isSelfMsg_p(context)?1:0):isSelfMsgInt;
        return isSelfMsgInt==1;
    }

    private boolean isSelfMsg_p(Context context) {
        String uid=CircleDetailItemManager.getInstance().getUid(context);
        // Both uids must be non-empty, so two empty uids do not count as self.
        return !TextUtils.isEmpty(getUid())&&!TextUtils.isEmpty(uid)&&getUid().equals(uid);
    }

    public  boolean isManager(String uid){
        String u_type =getU_type();
        String msgUid=getUid();
        // True only when this message's u_type is "2" and its uid equals the given uid; any empty
        // value gives false.
        return !TextUtils.isEmpty(u_type)&&!TextUtils.isEmpty(msgUid)&&!TextUtils.isEmpty(uid)&&u_type.equals("2") && msgUid.equals(uid);
    }

    public  boolean isPlanner(){
        String u_type =getU_type();
        // Same u_type "2" test as isManager, but without the uid match.
        return TextUtils.isEmpty(u_type)?false:u_type.equals("2");
    }

    public long getTimeStamp() {
        if (timestamp != 0) {
            return timestamp;
        }
        if (getC_time() != null) {
            // Milliseconds divided by 1000 give seconds. If that is 0, the identifier is not tried
            // and 0 is returned.
            timestamp = DateUtils.parseToMillis(getC_time()) / 1000;
            if (timestamp!=0)return timestamp;
        }else if(!TextUtils.isEmpty(identifier)){
            try {
                timestamp =Long.parseLong(identifier);
                return timestamp;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public interface CircleMSGType{
        int CIRCLE_MSG_LIST_TYPE_NONE = -1;
        int CIRCLE_MSG_LIST_TYPE_TEXT_LEFT = 0;
        int CIRCLE_MSG_LIST_TYPE_TEXT_RIGHT = 1;
        int CIRCLE_MSG_LIST_TYPE_IMAGE_LEFT= 2;
        int CIRCLE_MSG_LIST_TYPE_IMAGE_RIGHT = 3;
        int CIRCLE_MSG_LIST_TYPE_VOICE_LEFT = 4;
        int CIRCLE_MSG_LIST_TYPE_VOICE_RIGHT = 5;
        int CIRCLE_MSG_LIST_TYPE_PLAN_LEFT = 6;
        int CIRCLE_MSG_LIST_TYPE_PLAN_RIGHT = 7;

        int CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_LEFT = 8;
        int CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_RIGHT = 9;
        int CIRCLE_MSG_LIST_TYPE_TIME = 10;
        int CIRCLE_MSG_LIST_TYPE_GIFT_LEFT = 12;
        int CIRCLE_MSG_LIST_TYPE_GIFT_RIGHT = 13;

        int CIRCLE_MSG_LIST_TYPE_COURSE_LEFT = 14;
        int CIRCLE_MSG_LIST_TYPE_SILK_LEFT = 15;
        int CIRCLE_MSG_LIST_TYPE_SILK_DETAIL_LEFT= 16;
        int CIRCLE_MSG_LIST_TYPE_DYNAMIC_LEFT = 17;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof MCircleMSGModel) {
            MCircleMSGModel target = (MCircleMSGModel) obj;
            // An empty identifier on either side makes the result false, even when an object is
            // compared with itself.
            return (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(target.identifier) && identifier.equals(target.identifier));
        }
        return false;
    }


    @Override
    public int hashCode() {
        // Agrees with equals: equal messages share a non-empty identifier and so share a hash.
        return identifier == null ? 0 : identifier.hashCode();
    }
}
