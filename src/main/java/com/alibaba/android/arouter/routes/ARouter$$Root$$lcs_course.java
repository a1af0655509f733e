/*
 * Maps group "course" to ARouter$$Group$$course, whose three activity paths all start with
 * /course/; without this entry the router has no class to load for those paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lcs_course implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      // Group "course" differs from "course_provider", which ARouter$$Root$$FennenixPro registers.
      routes.put("course", ARouter$$Group$$course.class);//课程管理
  }
}
