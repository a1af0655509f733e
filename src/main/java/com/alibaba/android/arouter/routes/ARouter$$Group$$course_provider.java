package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsCourseServiceimpl;

import java.util.Map;

public class ARouter$$Group$$course_provider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same implementation, path and group are listed under ILcsCourseService in
    // ARouter$$Providers$$FennenixPro; change both together.
    atlas.put("/course_provider/helpservice", RouteMeta.build(RouteType.PROVIDER, LcsCourseServiceimpl.class, "/course_provider/helpservice", "course_provider", null, -1, Integer.MIN_VALUE));
  }
}
