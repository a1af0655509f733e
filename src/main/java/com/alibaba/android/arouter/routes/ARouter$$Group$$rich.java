/*
 * Adds the single activity route /rich/main/page for group "rich", which
 * ARouter$$Root$$lcs_richstore maps to this class; the group argument must stay equal to the
 * path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.lcs.richstore.ui.activity.RichStoreActivity;

import java.util.Map;

public class ARouter$$Group$$rich implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rich/main/page", RouteMeta.build(RouteType.ACTIVITY, RichStoreActivity.class, "/rich/main/page", "rich", null, -1, Integer.MIN_VALUE));
  }
}
