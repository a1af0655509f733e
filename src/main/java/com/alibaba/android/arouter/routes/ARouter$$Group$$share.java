package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsShareServiceImpl;

import java.util.Map;

public class ARouter$$Group$$share implements f {
  @Override
  public void loadInto(Map<String, a_2> atlas) {
    // Mirrored under ILcsShareService in ARouter$$Providers$$FennenixPro; keep path, group and
    // class identical there.
    atlas.put("/share/helpservice", a_2.a(RouteType.PROVIDER, LcsShareServiceImpl.class, "/share/helpservice", "share", null, -1, Integer.MIN_VALUE));
  }
}
