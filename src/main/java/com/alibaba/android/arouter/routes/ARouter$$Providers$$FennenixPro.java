package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.e;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsCourseServiceimpl;
import com.sina.licaishi.moduleprotocalimp.LcsQuotationServiceImpl;
import com.sina.licaishi.moduleprotocalimp.LcsRichStoreServiceimpl;
import com.sina.licaishi.moduleprotocalimp.LcsShareServiceImpl;
import com.sina.licaishi.moduleprotocalimp.MockTradeServiceImpl;

import java.util.Map;

/**
 * Keys are service interface names, not paths; each entry repeats the class, path and group of a
 * group-table entry.
 */
public class ARouter$$Providers$$FennenixPro implements e {
  @Override
  public void loadInto(Map<String, a_2> providers) {
        //课程模块
    providers.put("com.sina.lcs.protocol.service.ILcsCourseService", a_2.a(RouteType.PROVIDER, LcsCourseServiceimpl.class, "/course_provider/helpservice", "course_provider", null, -1, Integer.MIN_VALUE));
    // Path and group must equal those in ARouter$$Group$$richstore. The "lcs" group below serves
    // quotation, and a repeated interface key would replace the earlier entry.
    providers.put("com.sina.lcs.protocol.service.ILcsRichStoreService", a_2.a(RouteType.PROVIDER, LcsRichStoreServiceimpl.class, "/richstore/helpservice", "richstore", null, -1, Integer.MIN_VALUE));
        //模拟交易
    providers.put("com.sina.lcs.protocol.service.mocktrade.IMockTradeService", a_2.a(RouteType.PROVIDER, MockTradeServiceImpl.class, "/mock/trade/helpservice", "mock", null, -1, Integer.MIN_VALUE));
        //分享服务
    providers.put("com.sina.licaishi.lcs_share.ILcsShareService", a_2.a(RouteType.PROVIDER, LcsShareServiceImpl.class, "/share/helpservice", "share", null, -1, Integer.MIN_VALUE));
        //行情服务
    providers.put("com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService", a_2.a(RouteType.PROVIDER, LcsQuotationServiceImpl.class, "/lcs/quotation/helpservice", "lcs", null, -1, Integer.MIN_VALUE));
  }
}
