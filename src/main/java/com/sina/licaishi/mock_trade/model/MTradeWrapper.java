/*
 * Serializable holder exposing a list of MDelegateStockModel entries and one MPlanBaseModel as
 * public fields.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;
import java.util.List;

public class MTradeWrapper implements Serializable {

    public List<MDelegateStockModel> asset_list;//委托实体列表
    public MPlanBaseModel pln_info;//方案信息
}
