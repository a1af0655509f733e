/*
 * Maps group "mocktrade" to ARouter$$Group$$mocktrade; the four /mocktrade/ activity paths in that
 * class depend on this key to be found.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mock_trade implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
      // Key "mocktrade" differs from "mock", which ARouter$$Root$$FennenixPro registers.
      routes.put("mocktrade", ARouter$$Group$$mocktrade.class);
  }
}
