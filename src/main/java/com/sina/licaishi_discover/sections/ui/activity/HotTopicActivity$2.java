package com.sina.licaishi_discover.sections.ui.activity;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.c;

class HotTopicActivity$2
  implements c
{
  final HotTopicActivity activity;

  HotTopicActivity$2(HotTopicActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onRefresh(h layout)
  {
    // true marks a refresh load. The load-more path passes false.
    activity.loadData(true);
  }
}
