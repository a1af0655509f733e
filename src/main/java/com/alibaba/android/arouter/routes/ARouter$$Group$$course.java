package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import sina.com.cn.courseplugin.ui.activity.CourseMainActivityNew;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.activity.MyCourseActivityNew;

/**
 * Course pages in group "course"; each entry's group string matches its path's first segment.
 */
public class ARouter$$Group$$course implements f {
  @Override
  public void loadInto(Map<String, a_2> atlas) {
    // The path is both map key and argument; keep the two identical when renaming.
    atlas.put("/course/infinity/page", a_2.a(RouteType.ACTIVITY, InfinityCourseActivity.class, "/course/infinity/page", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/main/page", a_2.a(RouteType.ACTIVITY, CourseMainActivityNew.class, "/course/main/page", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/mycourse/page", a_2.a(RouteType.ACTIVITY, MyCourseActivityNew.class, "/course/mycourse/page", "course", null, -1, Integer.MIN_VALUE));
  }
}
