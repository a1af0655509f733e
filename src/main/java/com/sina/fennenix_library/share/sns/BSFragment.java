/*
 * Dialog fragment that shows the share layout pinned to the bottom of the screen at full width,
 * dismissed by a touch outside it. configDialog inflates a fresh share view, puts it into the
 * dialog window and sets gravity, background, zero decor padding and MATCH_PARENT by WRAP_CONTENT
 * size. It is called from both onViewCreated and onActivityCreated, and each call inflates a new
 * view that replaces the window content. The onCreate, onStart and onPause overrides report to the
 * NBS tracing agent under the runtime class name.
 */
package com.sina.fennenix_library.share.sns;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sina.licaishilibrary.R;

@NBSInstrumented
public class BSFragment extends DialogFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        configDialog(initView());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configDialog(initView());
    }

    private void configDialog(View view) {
        // getDialog() must be non-null here; the following null check guards only the window.
        getDialog().setCanceledOnTouchOutside(true);

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);

            dialogWindow.setContentView(view);

            dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);

            // Zero decor padding lets the content span the full width set below instead of being
            // inset.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Attributes are read, changed and written back, because edits to lp take effect only
            // through setAttributes.
            dialogWindow.setAttributes(lp);

        }
    }



    private View initView() {
        // Inflated with a null parent, so the root's layout_ attributes are not applied; size
        // comes from the window attributes in configDialog.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_base_share_layout, null);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = BSFragment.this.getClass().getName();
        // The trace is keyed by the runtime class name, so subclasses are reported under their own
        // names.
        NBSTraceEngine.startTracing(name);
    }

    @Override
    public void onPause() {
        // The stop is reported before super.onPause and the start before super.onStart, both under
        // the same name as the trace.
        NBSFragmentSession.getInstance().fragmentSessionStopped(BSFragment.this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(BSFragment.this.getClass().getName());
        super.onStart();
    }

}
