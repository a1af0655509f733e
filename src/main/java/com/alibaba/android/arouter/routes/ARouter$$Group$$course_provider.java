package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.moduleprotocalimp.LcsCourseServiceimpl;

import java.util.Map;

public class ARouter$$Group$$course_provider implements f {
  @Override
  public void loadInto(Map<String, a_2> atlas) {
    // The same implementation, path and group are listed under ILcsCourseService in
    // ARouter$$Providers$$FennenixPro; change both together.
    atlas.put("/course_provider/helpservice", a_2.a(RouteType.PROVIDER, LcsCourseServiceimpl.class, "/course_provider/helpservice", "course_provider", null, -1, Integer.MIN_VALUE));
  }
}
