package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsRichStoreServiceimpl;

import java.util.Map;

public class ARouter$$Group$$richstore implements f {
  @Override
  public void loadInto(Map<String, a_2> atlas) {
    // Must match the ILcsRichStoreService entry in ARouter$$Providers$$FennenixPro, which repeats
    // this path, group and class.
    atlas.put("/richstore/helpservice", a_2.a(RouteType.PROVIDER, LcsRichStoreServiceimpl.class, "/richstore/helpservice", "richstore", null, -1, Integer.MIN_VALUE));
  }
}
