package com.sina.licaishi_discover.sections.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Back click handler that closes the activity.
 */
@NBSInstrumented
class HotTopicActivity$1
  implements View.OnClickListener
{
  final HotTopicActivity activity;

  HotTopicActivity$1(HotTopicActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Enter and exit bracket finish() for the trace engine. Keep them paired.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
