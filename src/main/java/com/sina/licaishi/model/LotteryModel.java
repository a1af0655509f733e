/*
 * Serializable holder for one draw entry: user and prize identifiers, plus three nested objects
 * for coupon, experience-card and invite-code details. None of the nested objects is created here,
 * so each stays null until its setter is called.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MCouPonModel;

import java.io.Serializable;

/**
 * 参与抽奖全部数据 model
 */

public class LotteryModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
     * changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * uid and prize_id are ints that default to 0, while relation_id and c_time are kept as
     * Strings.
     */
    private int uid;//用户id
    private String name;//用户名
    private String relation_id;
    private int prize_id;//奖品ID
    private int type;//领奖类型
    private int select_position;//选中奖品位置
    private String c_time;
    /**
     * Serializing a LotteryModel also writes these nested objects, so any non-null one that is not
     * Serializable makes writeObject throw NotSerializableException.
     */
    private MCouPonModel couponInfo;//优惠券 实体类
    private ExperienceCardModel propInfo;//体验卡 实体类

    private InviteCodeModel invitationCodeInfo;//邀请码实体类

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelect_position() {
        return select_position;
    }

    public void setSelect_position(int select_position) {
        this.select_position = select_position;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public MCouPonModel getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(MCouPonModel couponInfo) {
        this.couponInfo = couponInfo;
    }

    public ExperienceCardModel getPropInfo() {
        return propInfo;
    }

    public void setPropInfo(ExperienceCardModel propInfo) {
        this.propInfo = propInfo;
    }

    public InviteCodeModel getInvitationCodeInfo() {
        return invitationCodeInfo;
    }

    public void setInvitationCodeInfo(InviteCodeModel invitationCodeInfo) {
        this.invitationCodeInfo = invitationCodeInfo;
    }

}
