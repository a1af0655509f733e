package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.MockTradeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$mock implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group "mock" is separate from "mocktrade"; this entry is mirrored under IMockTradeService in
    // ARouter$$Providers$$FennenixPro.
    atlas.put("/mock/trade/helpservice", RouteMeta.build(RouteType.PROVIDER, MockTradeServiceImpl.class, "/mock/trade/helpservice", "mock", null, -1, Integer.MIN_VALUE));
  }
}
