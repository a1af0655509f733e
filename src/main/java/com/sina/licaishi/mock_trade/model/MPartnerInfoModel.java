package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

/**
 * 服务信息
 */
public class MPartnerInfoModel implements Serializable {
    /**
     * partner_id : 答主id（非固定为祖答）
     * logo : 服务图标
     * name : 服务名字
     * summary : 服务描述
     */

    public String partner_id;
    /**
     * These fields are read directly and stay null until assigned.
     */
    public String logo;
    public String name;
    public String summary;
}
