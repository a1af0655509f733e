/*
 * Forwards analytics events to SensorStatisticEvent unless the quotation service reports target
 * app 1, in which case nothing is sent; the symbol overload wraps a single symbol in a property
 * map first.
 */
package com.sina.lcs.quotation.util;

import com.tortatec.SensorStatisticEvent;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;

import java.util.HashMap;
import java.util.Map;

public class QuotationEventTrack {
    public static void action(String eventName, Map properties){
        int targetApp = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp();
        if (targetApp ==1){
            //该目标应用不进行埋点上报
        }else {
            SensorStatisticEvent.getInstance().action(eventName, properties);
        }
    }

    public static void action(String eventName, String symbol){
        Map<String,String> properties = new HashMap<>();
        properties.put("symbol",symbol);
        action(eventName,properties);
    }
}
