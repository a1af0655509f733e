/*
 * Shows a two-tab screen whose content area holds a PkgListFragment. The first tab loads it with
 * UIType 3 and the second with UIType 2. initData wires both tabs, sets their labels and shows the
 * first tab's list. Each tab click recolours the two labels and replaces the content with a newly
 * built list fragment. Nothing is cached, so every switch creates a fresh fragment.
 */
package com.sina.licaishi.business.myviewpoint;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.ui.fragment.PkgListFragment;

@NBSInstrumented
public class ChildViewPkgFragment extends BaseFragment implements View.OnClickListener {

    private FrameLayout mPager;
    private TextView textView1;
    private TextView textView2;
    /**
     * Static, so it is shared by all instances and reassigned on each initData.
     */
    private static String[] TITLES;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_child_view_pkg;
    }

    @Override
    public void initData() {
        mPager = findViewById(R.id.id_content);
        textView1 = findViewById(R.id.tab_1);
        textView2 = findViewById(R.id.tab_2);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);

        TITLES = new String[]{"已关注", "已购买"};
        textView1.setText(TITLES[0]);
        textView2.setText(TITLES[1]);
        // The first tab's content is shown at start, but label colours change only on click, so
        // the starting colours come from the layout.
        setGuanZhuFragment();
    }

    /**
     * replace removes whatever fragment sits in id_content. commit is asynchronous, so the new
     * fragment appears once the transaction runs on the main thread.
     */
    private void setGuanZhuFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        PkgListFragment givenGiftFragment = new PkgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("UIType", 3);
        givenGiftFragment.setArguments(bundle);
        ft.replace(R.id.id_content, givenGiftFragment);
        ft.commit();
    }

    /**
     * Same steps as the first tab, differing only in UIType 2.
     */
    private void setBuyFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        PkgListFragment givenGiftFragment = new PkgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("UIType", 2);
        givenGiftFragment.setArguments(bundle);
        ft.replace(R.id.id_content, givenGiftFragment);
        ft.commit();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only tab_1 and tab_2 are handled. The clicked label turns red and the other grey before
        // its list is swapped in.
        switch (v.getId()) {
            case R.id.tab_1:
                textView1.setTextColor(getResources().getColor(R.color.red_ff484a));
                textView2.setTextColor(getResources().getColor(R.color.color_808080));
                setGuanZhuFragment();
                break;
            case R.id.tab_2:
                textView2.setTextColor(getResources().getColor(R.color.red_ff484a));
                textView1.setTextColor(getResources().getColor(R.color.color_808080));
                setBuyFragment();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
