/*
 * Adds four activity routes for group "mocktrade", the key that ARouter$$Root$$mock_trade maps to
 * this class; each path starts with /mocktrade/ and is used both as the map key and as the
 * RouteMeta path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.mock_trade.AnalogMarketActivity;
import com.sina.licaishi.mock_trade.MatchMarketActivity;
import com.sina.licaishi.mock_trade.RuleTradeActivity;
import com.sina.licaishi.mock_trade.SimulatedTradeActivity;

import java.util.Map;

public class ARouter$$Group$$mocktrade implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A second put with a path already in the map would replace the earlier RouteMeta, so each
    // path here must stay unique within the map being filled.
    atlas.put("/mocktrade/analog/activity", RouteMeta.build(RouteType.ACTIVITY, AnalogMarketActivity.class, "/mocktrade/analog/activity", "mocktrade", null, -1, Integer.MIN_VALUE));
    atlas.put("/mocktrade/match/activity", RouteMeta.build(RouteType.ACTIVITY, MatchMarketActivity.class, "/mocktrade/match/activity", "mocktrade", null, -1, Integer.MIN_VALUE));
    atlas.put("/mocktrade/rule/activity", RouteMeta.build(RouteType.ACTIVITY, RuleTradeActivity.class, "/mocktrade/rule/activity", "mocktrade", null, -1, Integer.MIN_VALUE));
    atlas.put("/mocktrade/simulated/activity", RouteMeta.build(RouteType.ACTIVITY, SimulatedTradeActivity.class, "/mocktrade/simulated/activity", "mocktrade", null, -1, Integer.MIN_VALUE));
  }
}
