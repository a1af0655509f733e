/*
 * Share model for a stock-contest page with user, planer, team, date and source fields. Both
 * constructors run the no-argument ShareModel constructor, so url, title and summary stay null and
 * shareType stays -1.
 */
package com.sina.licaishi.lcs_share.model;

public class StockContestModel extends ShareModel {

    public int pageTyge;
    //用户id
    public String userId;
    //用户名字
    public String userName;
    //用户头像
    public String userImg;
    //牛人id
    public String planerId;
    //牛人头像
    public String planerImg;
    //时间
    public String date;
    //队伍名字
    public String teamName;
    //来自
    public String from;

    public StockContestModel(String userId, String userName, String userImg, String planerId, String planerImg, String teamName, String date, String from) {
        this.userId= userId;
        this.userName =userName;
        this.userImg =userImg;
        this.planerId =planerId;
        this.planerImg =planerImg;
        this.teamName =teamName;
        this.date =date;
        this.from =from;
    }

    /**
     * Variant that also takes pageTyge but has no team or planer parameters.
     */
    public StockContestModel(int pageTyge, String userId, String userName, String userImg, String date, String from) {
        this.pageTyge =pageTyge;
        this.userId= userId;
        this.userName =userName;
        this.userImg =userImg;
        this.planerId =planerId;
        this.planerImg =planerImg;
        this.date =date;
        this.teamName =teamName;
        this.from =from;
    }

}
