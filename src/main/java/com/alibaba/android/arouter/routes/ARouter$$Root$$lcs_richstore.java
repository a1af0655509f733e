/*
 * Maps group "rich" to ARouter$$Group$$rich, whose single activity path /rich/main/page begins
 * with that group name, as the router's path-to-group lookup needs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lcs_richstore implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      // Key "rich" differs from "richstore", which ARouter$$Root$$FennenixPro registers.
      routes.put("rich", ARouter$$Group$$rich.class);
  }
}
