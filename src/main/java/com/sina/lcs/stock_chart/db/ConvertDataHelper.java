/*
 * Static mappers between the chart models and the database models: category header fields between
 * CategoryInfo and KLineData, one bar between QuoteData and KLineDataDetail, and a flat list of
 * buy/sell points into paired items. KLineDataHelper uses fromCategoryInfo and toKLineDataDetail
 * when writing, and toCategoryInfo and toQuoteDatas when reading, so each field must be mapped the
 * same way in both directions. A null input gives null, with three exceptions: toCategoryInfo and
 * updateData need a non-null KLineData, and toBsPointItem returns an empty list.
 */
package com.sina.lcs.stock_chart.db;

import com.sina.lcs.lcs_quote_service.astock.model.BSPointItem;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointModel;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointViewModel;
import com.sina.lcs.lcs_quote_service.db.model.KLineData;
import com.sina.lcs.lcs_quote_service.db.model.KLineDataDetail;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ConvertDataHelper {

    /**
     * A null lineType is stored as an empty string, which saveKLineData later replaces with the
     * caller's line type.
     */
    public static KLineData fromCategoryInfo(CategoryInfo info) {
        KLineData kLineData = null;
        if (info != null) {
            kLineData = new KLineData();
            kLineData.id = info.id;
            kLineData.name = info.name;
            kLineData.nickName = info.nickname;
            kLineData.preClose = info.preClose;
            kLineData.type = info.type;
            kLineData.ei = info.ei;
            kLineData.lineType = info.lineType != null ? info.lineType.value : "";
        }
        return kLineData;
    }

    /**
     * Requires a non-null kLineData. The stored lineType string is turned back into the enum
     * through LineType.fromValue, the reverse of the lineType.value used when saving.
     */
    public static CategoryInfo toCategoryInfo(KLineData kLineData) {
        CategoryInfo info = new CategoryInfo();
        info.id = kLineData.id;
        info.name = kLineData.name;
        info.nickname = kLineData.nickName;
        info.preClose = kLineData.preClose;
        info.type = kLineData.type;
        info.ei = kLineData.ei;
        info.lineType = LineType.fromValue(kLineData.lineType);
        return info;
    }

    /**
     * Copies info into an existing row in place. A null info is replaced by a fresh CategoryInfo,
     * so the row's fields are overwritten with that object's defaults rather than left alone.
     */
    public static void updateData(CategoryInfo info, KLineData kLineData) {
        if (info == null) {
          info = new CategoryInfo();
        }
        kLineData.id = info.id;
        kLineData.nickName = info.nickname;
        kLineData.name = info.name;
        kLineData.preClose = info.preClose;
        kLineData.type = info.type;
        kLineData.ei = info.ei;
        kLineData.lineType = info.lineType != null ? info.lineType.value : "";
    }

    public static QuoteData toQuoteData(KLineDataDetail detail) {
        QuoteData quoteData = null;
        if (detail == null) {
            return null;
        }
        quoteData = new QuoteData();
        quoteData.open = detail.open;
        // A stored date of 0 means no date, because toKLineDataDetail writes 0 for a null
        // DateTime. Here tradeDate is left unset instead of becoming the epoch instant.
        if (detail.tradeDate != 0) {
            // The long is read as epoch milliseconds in Joda's default time zone.
            quoteData.tradeDate = new DateTime(detail.tradeDate);
        }
        quoteData.high = detail.high;
        quoteData.low = detail.low;
        quoteData.close = detail.close;
        quoteData.hfqClose = detail.hfqClose;
        quoteData.status = detail.status;
        quoteData.avg = detail.avg;
        quoteData.volume = detail.volume;
        quoteData.fqType = detail.fqType;
        quoteData.bs = detail.bs;
        return quoteData;
    }

    public static KLineDataDetail toKLineDataDetail(QuoteData data) {
        KLineDataDetail detail = null;
        if (data == null) {
            return null;
        }
        detail = new KLineDataDetail();
        detail.open = data.open;
        if (data.tradeDate != null) {
            detail.tradeDate = data.tradeDate.getMillis();
        } else {
            detail.tradeDate = 0L;
        }
        detail.high = data.high;
        detail.low = data.low;
        detail.hfqClose = data.hfqClose;
        detail.close = data.close;
        detail.status = data.status;
        detail.avg = data.avg;
        detail.volume = data.volume;
        detail.fqType = data.fqType;
        detail.bs = data.bs;
        return detail;
    }

    /**
     * A null list gives null rather than an empty list. A null element gives a null entry, since
     * toQuoteData returns null for it.
     */
    public static ArrayList<QuoteData> toQuoteDatas(List<KLineDataDetail> detailList) {
        ArrayList<QuoteData> quoteDatas = null;
        if (detailList != null) {
            quoteDatas = new ArrayList<>();
            for(KLineDataDetail detail : detailList) {
                quoteDatas.add(toQuoteData(detail));
            }
        }
        return quoteDatas;
    }

    /**
     * Groups points by list order into items of a sell point followed by a buy point; after the
     * first element, type is never checked. A leading type 1 point gets an item of its own holding
     * only buyPoint. Example: [buy, sell, buy, sell] gives two items, {buy} and {sell, buy}. The
     * final sell stays in the pending item, which is never added.
     */
    public static List<BSPointItem> toBsPointItem(BSPointViewModel model) {
        List<BSPointItem> bsPointItems = new ArrayList<>();
        if (model != null && model.buy_sell_ponits != null && !model.buy_sell_ponits.isEmpty()) {
            BSPointItem bsPointItem = new BSPointItem();
            int index = 0;
            BSPointModel item = model.buy_sell_ponits.get(index);
            if (item.type == 1) {//买入
                bsPointItem.buyPoint = item;
                bsPointItems.add(bsPointItem);
                bsPointItem = new BSPointItem();
                index = 1;
            }

            boolean isSelll = false;//true: pending item already has its sell point, next is buy
            // index starts at 1 when the first point was taken as a lone buy, and at 0 otherwise.
            for (; index < model.buy_sell_ponits.size(); index++) {
                item = model.buy_sell_ponits.get(index);
                if (!isSelll) {//sell
                    bsPointItem.sellPoint = item;
                    isSelll = true;
                } else {//buy
                    bsPointItem.buyPoint = item;
                    bsPointItems.add(bsPointItem);
                    bsPointItem = new BSPointItem();
                    isSelll = false;
                }
            }
        }
        return bsPointItems;
    }



}
