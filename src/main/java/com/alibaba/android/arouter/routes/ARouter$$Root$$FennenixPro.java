/*
 * Maps five group names to group classes, and the router loads a class's routes only when its
 * group is first used; each key must equal the group argument in that class's entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$FennenixPro implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("course_provider", ARouter$$Group$$course_provider.class);//课程管理
    routes.put("lcs", ARouter$$Group$$lcs.class);//行情相关
    routes.put("mock", ARouter$$Group$$mock.class);//模拟交易
    routes.put("richstore", ARouter$$Group$$richstore.class);
    routes.put("share", ARouter$$Group$$share.class);//分享类
  }
}
