/*
 * Shows a three-tab screen whose content area holds a UserViewFragment. The tabs map to UIType 3,
 * 1 and 2 in that order, not in tab order. initData wires all three tabs, sets their labels and
 * shows the first tab's content. Each click recolours the labels, making the clicked one red and
 * the rest grey. It then replaces the content with a newly built fragment, so every switch creates
 * a fresh one and no tab keeps its state.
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
import com.sina.licaishi.ui.fragment.UserViewFragment;

@NBSInstrumented
public class ChildViewPointFragment extends BaseFragment implements View.OnClickListener {

    private FrameLayout mPager;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    /**
     * Static, so every instance shares it and each initData overwrites it.
     */
    private static String[] TITLES;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_child_view_point;
    }

    @Override
    public void initData() {
        mPager = findViewById(R.id.id_content);
        textView1 = findViewById(R.id.tab_1);
        textView2 = findViewById(R.id.tab_2);
        textView3 = findViewById(R.id.tab_3);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);

        TITLES = new String[]{"已关注", "已购买", "已解锁"};
        textView1.setText(TITLES[0]);
        textView2.setText(TITLES[1]);
        textView3.setText(TITLES[2]);
        // The first tab is shown at start without recolouring, so the initial label colours come
        // from the layout.
        setGuanZhuFragment();
    }

    /**
     * replace drops the current fragment in id_content. commit runs asynchronously on the main
     * thread, so the swap is not immediate.
     */
    private void setGuanZhuFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        UserViewFragment givenGiftFragment = new UserViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("UIType", 3);
        givenGiftFragment.setArguments(bundle);
        ft.replace(R.id.id_content, givenGiftFragment);
        ft.commit();
    }

    /**
     * The second tab uses UIType 1 and the third uses 2, so changing either number changes which
     * list a tab shows.
     */
    private void setBuyFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        UserViewFragment givenGiftFragment = new UserViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("UIType", 1);
        givenGiftFragment.setArguments(bundle);
        ft.replace(R.id.id_content, givenGiftFragment);
        ft.commit();
    }

    /**
     * Identical to the other builders apart from UIType 2.
     */
    private void setJieSuoFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        UserViewFragment givenGiftFragment = new UserViewFragment();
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
        // Each case sets all three label colours, so exactly one label is red after any handled
        // click. Other ids do nothing.
        switch (v.getId()) {
            case R.id.tab_1:
                textView1.setTextColor(getResources().getColor(R.color.red_ff484a));
                textView2.setTextColor(getResources().getColor(R.color.color_808080));
                textView3.setTextColor(getResources().getColor(R.color.color_808080));
                setGuanZhuFragment();
                break;
            case R.id.tab_2:
                textView2.setTextColor(getResources().getColor(R.color.red_ff484a));
                textView1.setTextColor(getResources().getColor(R.color.color_808080));
                textView3.setTextColor(getResources().getColor(R.color.color_808080));
                setBuyFragment();
                break;
            // The third tab greys the other two first, then highlights itself and swaps in the
            // UIType 2 fragment.
            case R.id.tab_3:
                textView1.setTextColor(getResources().getColor(R.color.color_808080));
                textView2.setTextColor(getResources().getColor(R.color.color_808080));
                textView3.setTextColor(getResources().getColor(R.color.red_ff484a));
                setJieSuoFragment();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
