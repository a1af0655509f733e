package com.sina.licaishi_discover.sections.ui.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class HotTopicActivity$2
  implements OnRefreshListener
{
  final HotTopicActivity activity;

  HotTopicActivity$2(HotTopicActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh(RefreshLayout layout)
  {
    // true marks a refresh load. The load-more path passes false.
    activity.loadData(true);
  }
}
