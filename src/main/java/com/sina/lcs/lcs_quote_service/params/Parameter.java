package com.sina.lcs.lcs_quote_service.params;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A JSON request body of the quote APIs, made by PostParamBuilder: its keys in the order they were
 * put.
 */
public class Parameter extends LinkedHashMap<String, Object> {

    Parameter with(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * The query of a news, point or announcement list; the presenters send its fields as query
     * values and turn PageIndex forward themselves.
     */
    public static class NewsRequestBody {
        public String market;
        public String InstCode;
        public int PageIndex;
        public int Num;
    }

    /**
     * The body of a trade detail query (CaiXun99Api.getTradeDetail).
     */
    public static class TradeDetailDataRequestBody extends Parameter {
    }

    /**
     * The body of a money-flow ranking: of an industry's stocks, page by page, or of the given
     * symbols at a time.
     */
    public static class StockFinanceRankRequestBody {
        public long IndustryId;
        public int SortOrder;
        public int SortField;
        public int PageNum;
        public long Time;
        public List<String> Symbols;

        public StockFinanceRankRequestBody(long industryId, int sortOrder, int sortField, int pageNum) {
            this.IndustryId = industryId;
            this.SortOrder = sortOrder;
            this.SortField = sortField;
            this.PageNum = pageNum;
        }

        public StockFinanceRankRequestBody(long time, int sortField, List<String> symbols) {
            this.Time = time;
            this.SortField = sortField;
            this.Symbols = symbols;
        }
    }
}
