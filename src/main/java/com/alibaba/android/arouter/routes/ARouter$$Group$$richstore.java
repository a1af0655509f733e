package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsRichStoreServiceimpl;

import java.util.Map;

public class ARouter$$Group$$richstore implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Must match the ILcsRichStoreService entry in ARouter$$Providers$$FennenixPro, which repeats
    // this path, group and class.
    atlas.put("/richstore/helpservice", RouteMeta.build(RouteType.PROVIDER, LcsRichStoreServiceimpl.class, "/richstore/helpservice", "richstore", null, -1, Integer.MIN_VALUE));
  }
}
