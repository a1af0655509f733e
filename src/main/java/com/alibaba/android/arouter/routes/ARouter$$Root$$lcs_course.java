package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.d.g;

import java.util.Map;

public class ARouter$$Root$$lcs_course implements g {
  @Override
  public void loadInto(Map<String, Class<? extends f>> routes) {
      // Group "course" differs from "course_provider", which ARouter$$Root$$FennenixPro registers.
      routes.put("course", ARouter$$Group$$course.class);//课程管理
  }
}
