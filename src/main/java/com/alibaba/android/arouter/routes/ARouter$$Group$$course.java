/*
 * Registers three activity routes under group "course", each keyed by its own path;
 * ARouter$$Root$$lcs_course maps that same group name to this class, so the group argument must
 * match that key and the first path segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Map;

import sina.com.cn.courseplugin.ui.activity.CourseMainActivityNew;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.activity.MyCourseActivityNew;

public class ARouter$$Group$$course implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments after the group are no parameter-type map, priority -1 and extra flags
    // Integer.MIN_VALUE; the map key must equal the path argument.
    atlas.put("/course/infinity/page", RouteMeta.build(RouteType.ACTIVITY, InfinityCourseActivity.class, "/course/infinity/page", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/main/page", RouteMeta.build(RouteType.ACTIVITY, CourseMainActivityNew.class, "/course/main/page", "course", null, -1, Integer.MIN_VALUE));
    atlas.put("/course/mycourse/page", RouteMeta.build(RouteType.ACTIVITY, MyCourseActivityNew.class, "/course/mycourse/page", "course", null, -1, Integer.MIN_VALUE));
  }
}
