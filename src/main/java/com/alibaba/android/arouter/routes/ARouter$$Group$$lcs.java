package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsQuotationServiceImpl;

import java.util.Map;

public class ARouter$$Group$$lcs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Mirrored by the ILcsQuotationService entry in ARouter$$Providers$$FennenixPro; path, group
    // and class must stay matched.
    atlas.put("/lcs/quotation/helpservice", RouteMeta.build(RouteType.PROVIDER, LcsQuotationServiceImpl.class, "/lcs/quotation/helpservice", "lcs", null, -1, Integer.MIN_VALUE));
  }
}
