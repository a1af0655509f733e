/*
 * Adds two early exits to the inherited banner click handling. A click with a null model does
 * nothing, and a model flagged as needing login stops when UserUtil.isToLogin returns true.
 * Otherwise the superclass handler runs. Each constructor only forwards to the matching superclass
 * constructor, and model and mContext come from the superclass.
 */
package com.sina.licaishi.ui.view.listener;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.TalkTopModel;

@NBSInstrumented
public class EnterClickListener extends BannerClickListener {
    public EnterClickListener(Context context, TalkTopModel model, int position) {
        super(context, model, position);
    }

    public EnterClickListener(Context context, TalkTopModel model, int position, String source) {
        super(context, model, position, source);
    }

    public EnterClickListener(Context context, TalkTopModel model, int position, String source,
                              onClicked onClicked) {
        super(context, model, position, source, onClicked);
    }

    public EnterClickListener(Context context, TalkTopModel model, int position, String source, int orderId) {
        super(context, model, position, source, orderId);
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Every return path calls onClickEventExit, so each Enter call to the trace engine is
        // paired with an Exit.
        if (model == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Entries that require login send the user to log in instead
        if ("1".equals(model.getIs_login()) && UserUtil.isToLogin(mContext)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

}
