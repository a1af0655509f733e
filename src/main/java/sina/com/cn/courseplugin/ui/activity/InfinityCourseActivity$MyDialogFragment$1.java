package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler for MyDialogFragment. It closes the fragment, and the click stays inside the
 * tracing enter and exit calls.
 */
@NBSInstrumented
class InfinityCourseActivity$MyDialogFragment$1 implements android.view.View.OnClickListener
{
    final InfinityCourseActivity.MyDialogFragment this$1;
    
    InfinityCourseActivity$MyDialogFragment$1(final InfinityCourseActivity.MyDialogFragment this$1) {
        super();
        this.this$1 = this$1;
    }
    
    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.this$1.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
