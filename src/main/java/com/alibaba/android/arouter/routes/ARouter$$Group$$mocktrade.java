package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.b.a_2;
import com.alibaba.android.arouter.facade.d.f;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.sina.licaishi.mock_trade.AnalogMarketActivity;
import com.sina.licaishi.mock_trade.MatchMarketActivity;
import com.sina.licaishi.mock_trade.RuleTradeActivity;
import com.sina.licaishi.mock_trade.SimulatedTradeActivity;

import java.util.Map;

/**
 * Four trade pages in group "mocktrade", registered by ARouter$$Root$$mock_trade rather than
 * alongside the "mock" group.
 */
public class ARouter$$Group$$mocktrade implements f {
  @Override
  public void loadInto(Map<String, a_2> atlas) {
    // Every path starts with "/mocktrade/", matching the group string; a key reused within this
    // map would replace the earlier entry.
    atlas.put("/mocktrade/analog/activity", a_2.a(RouteType.ACTIVITY, AnalogMarketActivity.class, "/mocktrade/analog/activity", "mocktrade", null, -1, Integer.MIN_VALUE));
    atlas.put("/mocktrade/match/activity", a_2.a(RouteType.ACTIVITY, MatchMarketActivity.class, "/mocktrade/match/activity", "mocktrade", null, -1, Integer.MIN_VALUE));
    atlas.put("/mocktrade/rule/activity", a_2.a(RouteType.ACTIVITY, RuleTradeActivity.class, "/mocktrade/rule/activity", "mocktrade", null, -1, Integer.MIN_VALUE));
    atlas.put("/mocktrade/simulated/activity", a_2.a(RouteType.ACTIVITY, SimulatedTradeActivity.class, "/mocktrade/simulated/activity", "mocktrade", null, -1, Integer.MIN_VALUE));
  }
}
