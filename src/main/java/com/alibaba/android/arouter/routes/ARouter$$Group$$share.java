/*
 * Registers the share service under group "share", which ARouter$$Root$$FennenixPro maps to this
 * class, so a path lookup of /share/helpservice resolves to LcsShareServiceImpl as a provider
 * route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsShareServiceImpl;

import java.util.Map;

public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Mirrored under ILcsShareService in ARouter$$Providers$$FennenixPro; keep path, group and
    // class identical there.
    atlas.put("/share/helpservice", RouteMeta.build(RouteType.PROVIDER, LcsShareServiceImpl.class, "/share/helpservice", "share", null, -1, Integer.MIN_VALUE));
  }
}
