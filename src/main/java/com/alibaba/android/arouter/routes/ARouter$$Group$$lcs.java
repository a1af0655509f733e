package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsQuotationServiceImpl;

import java.util.Map;

public class ARouter$$Group$$lcs implements f {
  @Override
  public void loadInto(Map<String, a_2> atlas) {
    // Mirrored by the ILcsQuotationService entry in ARouter$$Providers$$FennenixPro; path, group
    // and class must stay matched.
    atlas.put("/lcs/quotation/helpservice", a_2.a(RouteType.PROVIDER, LcsQuotationServiceImpl.class, "/lcs/quotation/helpservice", "lcs", null, -1, Integer.MIN_VALUE));
  }
}
