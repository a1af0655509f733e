package com.sina.licaishi.model;

import java.io.Serializable;
import com.sina.licaishi.model.MsgContentModel;
import java.util.List;

/**
 * A message pushed to the user or listed in the message centre: its type, the object it is about (relation_id, child_relation_id), the text pieces, the client payload (JSON) and the publish time.
 */
public class MsgModel implements Serializable {

    private int id;
    private String uid;
    private int type;
    private String relation_id;
    private int child_relation_id;
    private List<MsgContentModel> content;
    private String content_client;
    private String p_time;
    private String alert;
    private int isRing;
    /** 1 once the user has read the message, 0 before. */
    private int is_read;

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public int getChild_relation_id() {
        return child_relation_id;
    }

    public List<MsgContentModel> getContent() {
        return content;
    }

    public String getContent_client() {
        return content_client;
    }

    public String getP_time() {
        return p_time;
    }

    public String getAlert() {
        return alert;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getIsRing() {
        return isRing;
    }
}
