/*
 * Data holder for a live-room share page, naming a user and an lcs by id, name and icon url, plus
 * an open flag, a time string and a target app code. String fields start null, isOpen false and
 * targetApp 0. ImplShareNewPage builds its fragment from it only when the inherited pageName is
 * "LCS_LIVE_ROOM".
 */
package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;

public class LcsLiveRoomModel extends ShareTurnNewPageModel implements Serializable {

    //分享的目标应用
    private int targetApp = 0;
    //用户id
    private String userId;
    //是否开通
    private boolean isOpen = false;
    //用户头像
    private String userIconUrl;
    //理财师头像
    private String lcsIconUrl;
    //用户名
    private String userName;
    //理财师名字
    private String lcsName;
    //理财师id
    private String lcsId;
    //时间
    private String matchTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getLcsId() {
        return lcsId;
    }

    public void setLcsId(String lcsId) {
        this.lcsId = lcsId;
    }

    /**
     * getMatcgTime and setMatcgTime read and write the matchTime field.
     */
    public String getMatcgTime() {
        return matchTime;
    }

    public void setMatcgTime(String matcgTime) {
        this.matchTime = matcgTime;
    }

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

    public String getLcsIconUrl() {
        return lcsIconUrl;
    }

    public void setLcsIconUrl(String lcsIconUrl) {
        this.lcsIconUrl = lcsIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLcsName() {
        return lcsName;
    }

    public void setLcsName(String lcsName) {
        this.lcsName = lcsName;
    }
}
