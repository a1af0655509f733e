package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.d.g;

import java.util.Map;

public class ARouter$$Root$$lcs_richstore implements g {
  @Override
  public void loadInto(Map<String, Class<? extends f>> routes) {
      // Key "rich" differs from "richstore", which ARouter$$Root$$FennenixPro registers.
      routes.put("rich", ARouter$$Group$$rich.class);
  }
}
