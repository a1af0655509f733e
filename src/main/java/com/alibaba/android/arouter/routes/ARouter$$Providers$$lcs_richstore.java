package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.e;

import java.util.Map;

/**
 * Adds no entries, so the providers map is left unchanged.
 */
public class ARouter$$Providers$$lcs_richstore implements e {
  @Override
  public void loadInto(Map<String, a_2> providers) {
  }
}
