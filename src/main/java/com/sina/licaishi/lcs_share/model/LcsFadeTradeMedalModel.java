/*
 * Data holder for a medal share page: the user shown, the match title, rank type, rank number and
 * rank time, and a target app code. String fields start as empty strings and ints at 0, so getters
 * return non-null values unless a caller sets null. ImplShareNewPage picks it up only when its
 * inherited pageName is "LCS_FADE_TRADE_MEDAL", which this class never sets itself.
 */
package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;

public class LcsFadeTradeMedalModel extends ShareTurnNewPageModel implements Serializable {

    //分享的目标应用
    private int targetApp = 0;
    //用户头像
    private String userIconUrl = "";
    //用户名
    private String userName ="";
    //排名类型
    private int rankType;
    //排名
    private int rankNumber;
    //比赛名字
    private String matchTitle = "";
    //排名时间
    private String rankTime = "";

    public int getTargetApp() {
        return targetApp;
    }

    public void setTargetApp(int targetApp) {
        this.targetApp = targetApp;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public int getRankNumber() {
        return rankNumber;
    }

    public void setRankNumber(int rankNumber) {
        this.rankNumber = rankNumber;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public String getRankTime() {
        return rankTime;
    }

    public void setRankTime(String rankTime) {
        this.rankTime = rankTime;
    }
}
