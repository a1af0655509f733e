package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.MockTradeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$mock implements f {
  @Override
  public void loadInto(Map<String, a_2> atlas) {
    // Group "mock" is separate from "mocktrade"; this entry is mirrored under IMockTradeService in
    // ARouter$$Providers$$FennenixPro.
    atlas.put("/mock/trade/helpservice", a_2.a(RouteType.PROVIDER, MockTradeServiceImpl.class, "/mock/trade/helpservice", "mock", null, -1, Integer.MIN_VALUE));
  }
}
