/*
 * Holds one notification record as plain text values: the message row itself (owner, user type,
 * message type, links to related records, content, jump link, read flag, timestamps), extra
 * details for position-change notices (publish time, weight before and after, price, reason), and
 * a title and alert pair used for push notices. Every field is a String with a matching getter and
 * setter and no logic. Any numeric meaning, such as the read flag, the type or a timestamp, must
 * be parsed by the caller.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

/************************

 用途： 消息通知模型

 ************************/
public class MLcsMsgInfoModel implements Serializable {
    /**
     * id : 123
     * uid : 111
     * u_type : 222
     * type : int 1
     * relation_id : 333
     * child_relation_id : 444
     * content_client : 555
     * link_url : 666
     * is_read : int 1
     * c_time : 887
     */

    //id主键
    private String id;
    //用户id
    private String uid;
    //用户类型（0用户，1师傅，2管理员）
    private String u_type;
    //消息类型
    private String type;
    //关联主表id
    private String relation_id;
    //关联子表id
    private String child_relation_id;
    //消息内容
    private String content_client;
    //跳转链接
    private String link_url;
    //是否已读
    private String is_read;
    //创建时间
    private String c_time;
    //更新时间
    private String u_time;
    //调仓对应发布时间
    private String p_time;
    //调仓前值
    private String wgt_before;
    //调仓后值
    private String wgt_after;
    //调仓价格
    private String total_price;
    //调仓理由
    private String reason;

    /**
     * The version number is fixed so serialized instances stay readable after fields are added or
     * removed. Java serialization then skips stored fields it no longer knows, and fields missing
     * from the stream keep their default value, null for these Strings.
     */
    private static final long serialVersionUID = 3267355687432323245L;

    /**
     * notify
     "id": ID，String类型，谨慎强转
     "title": 消息标题
     "type": 消息类型 0表示消息， 1 表示提醒消息
     "alert": 消息内容
     "link_url": 消息跳转链接
     "p_time": 时间
     */
    private String title;
    /**
     * 消息内容
     */
    private String alert;


    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setChild_relation_id(String child_relation_id) {
        this.child_relation_id = child_relation_id;
    }

    public void setContent_client(String content_client) {
        this.content_client = content_client;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    /**
     * is_read is stored as text, although the class sample lists it as int 1, so callers compare
     * the string or parse it before treating it as a flag.
     */
    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    /**
     * c_time is kept as the raw text value, and turning it into a date is left to the caller.
     */
    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getU_type() {
        return u_type;
    }

    public String getType() {
        return type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getChild_relation_id() {
        return child_relation_id;
    }

    public String getContent_client() {
        return content_client;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getC_time() {
        return c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    /**
     * The weight, price and reason fields are filled only for position-change notices. On other
     * messages they stay null, so readers need a null check before using them.
     */
    public String getWgt_before() {
        return wgt_before;
    }

    public void setWgt_before(String wgt_before) {
        this.wgt_before = wgt_before;
    }

    public String getWgt_after() {
        return wgt_after;
    }

    public void setWgt_after(String wgt_after) {
        this.wgt_after = wgt_after;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * alert carries the push body and content_client carries the list-row body. They are
     * independent fields, and neither getter falls back to the other when its own value is null.
     */
    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
