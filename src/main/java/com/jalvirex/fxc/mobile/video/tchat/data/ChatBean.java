/*
 * Mutable holder for one chat message: the sender and receiver ids, a secret flag and the text.
 * The no-argument constructor leaves both ids at 0, the flag false and the content empty. The
 * four-argument constructor sets every field, and each field has its own getter and setter.
 */
package com.jalvirex.fxc.mobile.video.tchat.data;

public class ChatBean {
    private int fromUserid = 0;
    private int toUserid = 0;
    private boolean bSecret = false;
    private String content = "";

    public ChatBean() {

    }

    public ChatBean(int fromUserid, int toUserid, boolean bSecret, String content) {
        this.fromUserid = fromUserid;
        this.toUserid = toUserid;
        this.bSecret = bSecret;
        // Stored as given, so a null argument replaces the empty-string default.
        this.content = content;
    }

    public int getToUserid() {
        return this.toUserid;
    }

    public void setToUserid(int userid) {
        this.toUserid = userid;
    }

    public int getFromUserid() {
        return this.fromUserid;
    }

    public void setFromUserid(int fromUserid) {
        this.fromUserid = fromUserid;
    }

    public boolean isbSecret() {
        return this.bSecret;
    }

    public void setbSecret(boolean bSecret) {
        this.bSecret = bSecret;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
