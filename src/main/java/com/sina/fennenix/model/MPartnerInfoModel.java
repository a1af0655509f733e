/*
 * Carries a partner's name, logo and summary as public String fields that are read and written
 * directly, with no accessors and no logic.
 */
package com.sina.fennenix.model;

import java.io.Serializable;

/************************

 用途：合作伙伴 数据模型

 ************************/
public class MPartnerInfoModel implements Serializable {
    // "name": "",
    // "logo": "",
    // "summary": "",
    public String name;
    public String logo;
    public String summary;

}
