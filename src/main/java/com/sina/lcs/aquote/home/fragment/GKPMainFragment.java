package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.stock_chart.index.Index;

/**
 * The alert of the chart's GKP main indicator ("共振"): the user turns the indicator on, which the
 * listener receives as the index type to show, or closes the alert.
 */
public class GKPMainFragment extends DialogFragment {

    public interface ClickListener {
        void onClick(String type);
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);

        TextView open = new TextView(getContext());
        open.setGravity(Gravity.CENTER);
        open.setPadding(0, padding / 2, 0, padding / 2);
        open.setTextColor(0xFFE64C3C);
        open.setText("查看共振指标");
        open.setOnClickListener(OpenIndicatorClickListener.create(this));
        layout.addView(open);

        TextView close = new TextView(getContext());
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, padding / 2, 0, padding / 2);
        close.setTextColor(0xFF333333);
        close.setText("关闭");
        close.setOnClickListener(CloseClickListener.create(this));
        layout.addView(close);
        return layout;
    }

    /** Turns the GKP indicator on. */
    static void onOpenIndicatorClick(GKPMainFragment fragment, View view) {
        fragment.dismiss();
        if (fragment.clickListener != null) {
            fragment.clickListener.onClick(Index.INDEX_GKPGZ);
        }
    }

    /** Closes the alert. */
    static void onCloseClick(GKPMainFragment fragment, View view) {
        fragment.dismiss();
    }

    /**
     * Click listener bound to one GKPMainFragment. It forwards each click to the fragment's onOpenIndicatorClick
     * handler, run between the trace enter and exit calls so the agent records the click
     * around it.
     */
    @NBSInstrumented
    static final class OpenIndicatorClickListener implements View.OnClickListener {
        private final GKPMainFragment fragment;

        private OpenIndicatorClickListener(GKPMainFragment fragment) {
            this.fragment = fragment;
        }

        public static View.OnClickListener create(GKPMainFragment fragment) {
            return new OpenIndicatorClickListener(fragment);
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            GKPMainFragment.onOpenIndicatorClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Click listener bound to one GKPMainFragment. It forwards each click to the fragment's onCloseClick
     * handler, run between the trace enter and exit calls so the agent records the click
     * around it.
     */
    @NBSInstrumented
    static final class CloseClickListener implements View.OnClickListener {
        private final GKPMainFragment fragment;

        private CloseClickListener(GKPMainFragment fragment) {
            this.fragment = fragment;
        }

        public static View.OnClickListener create(GKPMainFragment fragment) {
            return new CloseClickListener(fragment);
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            GKPMainFragment.onCloseClick(this.fragment, view);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
