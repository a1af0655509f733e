/*
 * Plain holder of thirteen int values, each with a getter and setter and each 0 until set; no
 * method reads more than one field.
 */
package com.sina.licaishi.model;

public class IsCheckedModel {
    private int channel;
    private int shares;
    private int dynamic;
    private int circleInvite;
    private int circleList;
    private int crops;
    private int stock;

    /**
     * These four fields start with a capital letter, unlike the rest. Bean-style property names
     * derived from getChannelUrlShare, getInviteUrlShare and getCircleUrlShare are
     * channelUrlShare, inviteUrlShare and circleUrlShare, while getPHBUrlShare keeps PHBUrlShare,
     * so anything that matches by field name sees a different spelling from anything that matches
     * by accessor.
     */
    private int ChannelUrlShare;
    private int InviteUrlShare;
    private int PHBUrlShare;
    private int CircleUrlShare;
    private int tj_channel;
    private int tj_my;

    public int getChannelUrlShare() {
        return ChannelUrlShare;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment reaches the field
     * without needing this.
     */
    public void setChannelUrlShare(int channelUrlShare) {
        ChannelUrlShare = channelUrlShare;
    }

    public int getInviteUrlShare() {
        return InviteUrlShare;
    }

    public void setInviteUrlShare(int inviteUrlShare) {
        InviteUrlShare = inviteUrlShare;
    }

    public int getPHBUrlShare() {
        return PHBUrlShare;
    }

    /**
     * Here the parameter has the same name as the field, so this. is required; without it the
     * assignment would only overwrite the parameter.
     */
    public void setPHBUrlShare(int PHBUrlShare) {
        this.PHBUrlShare = PHBUrlShare;
    }

    public int getCircleUrlShare() {
        return CircleUrlShare;
    }

    public void setCircleUrlShare(int circleUrlShare) {
        CircleUrlShare = circleUrlShare;
    }

    public int getTj_channel() {
        return tj_channel;
    }

    public void setTj_channel(int tj_channel) {
        this.tj_channel = tj_channel;
    }

    public int getTj_my() {
        return tj_my;
    }

    public void setTj_my(int tj_my) {
        this.tj_my = tj_my;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public int getCircleInvite() {
        return circleInvite;
    }

    public void setCircleInvite(int circleInvite) {
        this.circleInvite = circleInvite;
    }

    public int getCircleList() {
        return circleList;
    }

    public void setCircleList(int circleList) {
        this.circleList = circleList;
    }

    public int getCrops() {
        return crops;
    }

    public void setCrops(int crops) {
        this.crops = crops;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
