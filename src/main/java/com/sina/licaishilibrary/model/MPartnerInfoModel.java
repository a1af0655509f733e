package com.sina.licaishilibrary.model;

import java.io.Serializable;

/************************

 用途：合作伙伴 数据模型

 ************************/
public class MPartnerInfoModel implements Serializable {
    // "name": "",
    // "logo": "",
    // "summary": "",
    /** The partner's id; "0" or empty when there is no partner. */
    public String partner_id;
    public String name;
    /**
     */
    public String logo;
    public String summary;

}
