/*
 * Serializable bag of public fields; serializing it also writes notice_info, which must itself be
 * Serializable when non-null.
 */
package com.sina.licaishi.model;

import com.sina.fennenix.model.MNoticeInfoModel;

import java.io.Serializable;

public class MLcsInfoCircleModel implements Serializable {

    public String image;
    public String title;
    public int type;

    public MNoticeInfoModel notice_info;
    /**
     * 圈子id
     */
    public String circle_id;
    public String comment_num;
    public String hot;
}
