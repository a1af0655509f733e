package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.lcs.richstore.ui.activity.RichStoreActivity;

import java.util.Map;

public class ARouter$$Group$$rich implements f {
  @Override
  public void loadInto(Map<String, a_2> atlas) {
    // Group "rich" holds this page, while the service sits in the distinct group "richstore".
    atlas.put("/rich/main/page", a_2.a(RouteType.ACTIVITY, RichStoreActivity.class, "/rich/main/page", "rich", null, -1, Integer.MIN_VALUE));
  }
}
