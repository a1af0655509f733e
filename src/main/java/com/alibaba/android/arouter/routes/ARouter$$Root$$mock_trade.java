package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.d.g;

import java.util.Map;

public class ARouter$$Root$$mock_trade implements g {
  @Override
  public void loadInto(Map<String, Class<? extends f>> routes) {
      // Key "mocktrade" differs from "mock", which ARouter$$Root$$FennenixPro registers.
      routes.put("mocktrade", ARouter$$Group$$mocktrade.class);
  }
}
