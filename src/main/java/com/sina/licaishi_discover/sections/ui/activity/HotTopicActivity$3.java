package com.sina.licaishi_discover.sections.ui.activity;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.a_2;

class HotTopicActivity$3
  implements a_2
{
  final HotTopicActivity activity;

  HotTopicActivity$3(HotTopicActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadmore(h layout)
  {
    // false marks a load-more request. The refresh path passes true.
    activity.loadData(false);
  }
}
