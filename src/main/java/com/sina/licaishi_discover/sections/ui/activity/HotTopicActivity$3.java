package com.sina.licaishi_discover.sections.ui.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class HotTopicActivity$3
  implements OnLoadmoreListener
{
  final HotTopicActivity activity;

  HotTopicActivity$3(HotTopicActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadmore(RefreshLayout layout)
  {
    // false marks a load-more request. The refresh path passes true.
    activity.loadData(false);
  }
}
