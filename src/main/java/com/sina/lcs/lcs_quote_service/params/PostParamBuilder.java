package com.sina.lcs.lcs_quote_service.params;

/**
 * Builds the request bodies of the quote APIs. Chart queries name the stock (StockID), the minutes
 * between two bars (Period), how many bars (Num) before or after which time (Time, by QueryType).
 */
public class PostParamBuilder {

    public static Parameter.NewsRequestBody buildNewsRequestBody(String instCode, int pageIndex, int num) {
        Parameter.NewsRequestBody body = new Parameter.NewsRequestBody();
        body.InstCode = instCode;
        body.PageIndex = pageIndex;
        body.Num = num;
        return body;
    }

    public static Parameter.NewsRequestBody buildNewsRequestBody(String market, String instCode, int pageIndex, int num) {
        Parameter.NewsRequestBody body = buildNewsRequestBody(instCode, pageIndex, num);
        body.market = market;
        return body;
    }

    /**
     * Today's intraday or K-line bars.
     */
    public static Parameter buildTodayDataRequestBody(String stockId, long period, int num, long time, String queryType) {
        return new Parameter()
                .with("StockID", stockId)
                .with("Period", period)
                .with("Num", num)
                .with("Time", time)
                .with("QueryType", queryType);
    }

    /**
     * Earlier bars; fqType is the price adjustment (0 none).
     */
    public static Parameter buildHistoryDataRequestBody(String stockId, long period, int num, long time, int fqType, String queryType) {
        return buildTodayDataRequestBody(stockId, period, num, time, queryType)
                .with("FqType", fqType);
    }

    /**
     * Earlier bars adjusted for rights issues and dividends; rehabilitation picks the adjustment
     * (-1 backward).
     */
    public static Parameter buildHistoryDataRequestReBody(String stockId, long period, int num, long time, int fqType, String queryType, int rehabilitation) {
        return buildHistoryDataRequestBody(stockId, period, num, time, fqType, queryType)
                .with("Rehabilitation", rehabilitation);
    }

    /**
     * The five-minute bars of the last days days (the five-day line).
     */
    public static Parameter buildHistoryNDayDataRequestBody(String stockId, int days) {
        return new Parameter()
                .with("StockID", stockId)
                .with("Days", days);
    }

    /**
     * A page of the stock ranking by field (rise, fall ...), in order.
     */
    public static Parameter buildStockRankParameter(String field, int order, int start, int limit) {
        return new Parameter()
                .with("Field", field)
                .with("Order", order)
                .with("Start", start)
                .with("Limit", limit);
    }

    /**
     * A page of the plate ranking of one plate type (industry, concept, area).
     */
    /**
     * The plates of one type with the best rise first (order 0), as the plate cards show them.
     */
    public static Parameter buildPlateRankParameter(int plateType, int start, int limit) {
        return buildPlateRankParameter(plateType, 0, start, limit);
    }

    public static Parameter buildPlateRankParameter(int plateType, int order, int start, int limit) {
        return new Parameter()
                .with("PlateType", plateType)
                .with("Order", order)
                .with("Start", start)
                .with("Limit", limit);
    }

    /**
     * The money flow of the plates of one model (industry, concept, area).
     */
    public static Parameter buildPlateFinanceParameter(int models) {
        return new Parameter()
                .with("Models", models);
    }

    public static Parameter buildPlateFinanceParameter(int models, int sortField, int sortOrder, int page, int num) {
        return buildPlateFinanceParameter(models)
                .with("SortField", sortField)
                .with("SortOrder", sortOrder)
                .with("Page", page)
                .with("Num", num);
    }

    /**
     * The tree map of the plates of one category, counting countType stocks over qryTm days.
     */
    public static Parameter buildStockCloudPlateRequestBody(int countType, int categoryType, int qryTm) {
        return new Parameter()
                .with("CountType", countType)
                .with("CategoryType", categoryType)
                .with("QryTm", qryTm);
    }

    /**
     * The tree map of the stocks of one plate.
     */
    public static Parameter buildStockCloudInPlateRequestBody(int countType, String plateCode, int qryTm) {
        return new Parameter()
                .with("CountType", countType)
                .with("PlateCode", plateCode)
                .with("QryTm", qryTm);
    }
}
