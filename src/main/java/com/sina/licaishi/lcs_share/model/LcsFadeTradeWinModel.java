/*
 * Data holder for a win-rate share: user name and icon, win percent, match title and a target app
 * code, added to the ShareModel share fields. It extends ShareModel rather than
 * ShareTurnNewPageModel, so ImplShareNewPage cannot receive it.
 */
package com.sina.licaishi.lcs_share.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LcsFadeTradeWinModel extends ShareModel implements Serializable {

    //分享的目标应用
    private int targetApp = 0;
    //用户头像
    private String userIcon;
    //用户名
    private String userName;
    //胜率
    private String winPercent;
    //比赛名字
    private String matchTitle;

    public LcsFadeTradeWinModel(){

    }

    /**
     * Image-only share: url, title and summary are empty and the position is
     * SHARE_POSITION_SHARE_ONLY.
     */
    public LcsFadeTradeWinModel(Bitmap shareBitmap) {
        super(shareBitmap);
    }

    /**
     * The other String fields of this class stay null until set.
     */
    public LcsFadeTradeWinModel(String mShare_title, String mShare_summary, String mShare_url, String matchTitle) {
        super(mShare_title, mShare_summary, mShare_url);
        this.matchTitle = matchTitle;
    }

    public int getTargetApp() {
        return targetApp;
    }

    public void setTargetApp(int targetApp) {
        this.targetApp = targetApp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(String winPercent) {
        this.winPercent = winPercent;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }
}
