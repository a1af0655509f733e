package com.sina.lcs.lcs_quote_service.model;

/**
 * Fundamentals for one security. Units differ by field (yuan, 万, 亿), as noted on each.
 */
public class QuotationInfo {
    public String market;//分类
    public String code;//合约
    public String type;//类型 M代表指数
    public double out;//盘口卖出
    public double in;//盘口买入
    public double q4ProfitSum;//近四季度利润和(元)
    public double nearYearProfit;//最近年度报(元)
    public double yearTotalProfit;//前年度总(元)
    public double todayYearProfit;//当前财年预测(元)
    public double nearProfit;//最近季度报(元)
    public double perShareMoney;//每股金额(元)
    public double nearShareProfitPercent;//近期每股收益同比%
    public double nearQuarterProfit;//近季度收益占年比
    public double nearIncome;//最近季度收入(元)
    public int status;//状态0--一般、1--低估、2--高估
    public double perDayVolume;//日均成交额(万)
    public double totalMoney;//总市值(亿)
    public double flowMoney;//流通市值(亿)
    public double flowAMoney;//a股流通市值
    public double flowBMoney;//B股流通市值
    public String letter;
    public String moneyUnit;//外围为“美元，港股为“港元”
    public double firstSellMoney;

    /**
     * Same concatenation as Quotation.getMarketCode; a null part becomes "null".
     */
    public String getMarketCode(){
        return market+code;
    }
}
