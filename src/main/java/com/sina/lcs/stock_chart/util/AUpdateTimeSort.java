/*
 * Orders quotes by ascending updateTime milliseconds and returns 0 on ties; both updateTime values
 * must be non-null.
 */
package com.sina.lcs.stock_chart.util;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;

import java.io.Serializable;
import java.util.Comparator;

public class AUpdateTimeSort implements Serializable, Comparator<AQuoteData> {

    @Override
    public int compare(AQuoteData l, AQuoteData r) {
        long lt = l.updateTime.getMillis();
        long rt = r.updateTime.getMillis();
        int compareRet = 0;
        if (lt > rt) compareRet = 1;
        else if (lt < rt) compareRet = -1;
        return compareRet;
    }
}
