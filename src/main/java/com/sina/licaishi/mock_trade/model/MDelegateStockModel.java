package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the fields changes the computed one and old
 * serialized copies fail to load.
 */
public class MDelegateStockModel implements Serializable {

    /**
     * id : 1404
     * pln_id : 1
     * symbol : SZ000002
     * stock_name : 万科A
     * type : 1
     * order_price : 22.73
     * order_amount : 100
     * category : 1
     * status : 2
     * c_time : 1532062106
     * reason :
     * deal_price : 1.0
     * deal_amount : 100
     * deal_time : 1532062110
     * image : https://cdn.example/tongyong/9b25819cf5.png
     * symbol_name : 1
     * avg_cost : 0.0
     * hold_avg_cost : 0.0
     * amount : 0
     * available_sell_amount : 0.0
     * profit : isCircle-15.00%
     * change_fund : 40.0
     * wgt_before : 1.0
     * wgt_after : 1.0
     * transaction_cost : 40.0
     * buy_avg_cost : 8.0
     * buy_total_amount : 800
     * is_soldout : 0
     * profit_weight : 3.10%
     * hqzxj : 83.12
     * warrant_value : 0
     */

    public int id;//委托流水号
    public String profit_weight;
    public String profit;
    public int is_soldout;//昨日是否已经清仓，1-是，0-否
    public String symbol;//代码
    public String stock_name;
    public int type;//交易类型
    public double order_price;//委托价格
    public int order_amount;//数量
    public int category;//交易标的类型
    public int status;//委托状态
    public String c_time;//委托时间
    public String reason;
    public double deal_price;//成交价格
    public int deal_amount;//成交数量
    public String deal_time;//成交时间
    public String symbol_name;//标的名称
    public String avg_cost;//平均成本
    public String hold_avg_cost;//持仓成本
    public String amount;//持仓数量
    public String available_sell_amount;//持可卖数量
    public double change_fund;//变更资金
    public double wgt_before;//操作前仓位
    public double wgt_after;//操作后仓位
    public double transaction_cost;//成交金额
    public String buy_avg_cost;//持仓价格
    public String buy_total_amount;//持仓数量
    public double warrant_value;//权证行权价格
    public String hqzxj;//行情最新价
    public String name;
    public double stock_weight;

    /**
     * Indexed by status: 0 委托, 1 已成交, while 2 and 3 both map to 已撤单. A status outside 0 to 3
     * throws ArrayIndexOutOfBoundsException, so check the range before indexing.
     */
    public static final String[] STOCK_STATUS = new String[]{"委托", "已成交", "已撤单", "已撤单"};

    /**
     * Returns symbols in list order, keeping duplicates and null symbols as they are. A null list
     * gives an empty list, never null, and the result is a fresh list the caller may change.
     */
    public static List<String> getSymbolList(List<MDelegateStockModel> list) {
        ArrayList<String> resultList = new ArrayList<>();
        if (list != null) {
            for (MDelegateStockModel mDelegateStockModel : list) {
                resultList.add(mDelegateStockModel.symbol);
            }
        }
        return resultList;
    }

}
