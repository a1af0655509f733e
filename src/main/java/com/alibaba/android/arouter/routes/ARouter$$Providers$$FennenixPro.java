/*
 * Fills the provider map, keyed by each service interface's fully qualified name, so a lookup by
 * interface type finds its implementation without a path. Each of the five entries repeats the
 * path, group and class that a group file registers for that path, so both kinds of lookup reach
 * the same implementation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsCourseServiceimpl;
import com.sina.licaishi.moduleprotocalimp.LcsQuotationServiceImpl;
import com.sina.licaishi.moduleprotocalimp.LcsRichStoreServiceimpl;
import com.sina.licaishi.moduleprotocalimp.LcsShareServiceImpl;
import com.sina.licaishi.moduleprotocalimp.MockTradeServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$FennenixPro implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
        //课程模块
    providers.put("com.sina.lcs.protocol.service.ILcsCourseService", RouteMeta.build(RouteType.PROVIDER, LcsCourseServiceimpl.class, "/course_provider/helpservice", "course_provider", null, -1, Integer.MIN_VALUE));
    // Group "richstore" here must match the key that ARouter$$Root$$FennenixPro uses for
    // ARouter$$Group$$richstore; because the interface key is a plain string, a misspelled name is
    // not caught at compile time.
    providers.put("com.sina.lcs.protocol.service.ILcsRichStoreService", RouteMeta.build(RouteType.PROVIDER, LcsRichStoreServiceimpl.class, "/richstore/helpservice", "richstore", null, -1, Integer.MIN_VALUE));
        //模拟交易
    providers.put("com.sina.lcs.protocol.service.mocktrade.IMockTradeService", RouteMeta.build(RouteType.PROVIDER, MockTradeServiceImpl.class, "/mock/trade/helpservice", "mock", null, -1, Integer.MIN_VALUE));
        //分享服务
    providers.put("com.sina.licaishi.lcs_share.ILcsShareService", RouteMeta.build(RouteType.PROVIDER, LcsShareServiceImpl.class, "/share/helpservice", "share", null, -1, Integer.MIN_VALUE));
        //行情服务
    providers.put("com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService", RouteMeta.build(RouteType.PROVIDER, LcsQuotationServiceImpl.class, "/lcs/quotation/helpservice", "lcs", null, -1, Integer.MIN_VALUE));
  }
}
