/*
 * Hosts a two-tab cash coupon screen. initData labels both tabs and loads the usable list. Each
 * tab click recolors the labels and replaces the id_content container's child with a new
 * AvailableCouponFragment. The child's boolean "useable" argument, true for the first tab and
 * false for the second, is all that separates current coupons from historical ones.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;

@NBSInstrumented
public class AvailableTableCouponFragment extends BaseFragment implements View.OnClickListener{
    /**
     * 名称
     */
    private static String[] TITLES;

    private FrameLayout mPager;
    private boolean type = true;
    private TextView textView1;
    private TextView textView2;


    public AvailableTableCouponFragment() {
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_coupon_table_layout;
    }

    @Override
    public void initData() {
        mPager = (FrameLayout) findViewById(R.id.id_content);
        textView1= (TextView) findViewById(R.id.tab_1);
        textView2= (TextView) findViewById(R.id.tab_2);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        // The static TITLES array is reassigned on each initData call, just before both labels
        // read from it.
        TITLES =new String[]{"可用现金券","历史现金券"};

        textView1.setText(TITLES[0]);
        textView2.setText(TITLES[1]);
        // The first tab's list is loaded at start, so the container holds a list before any tab is
        // clicked.
        setDefaultFragment();


    }

    /***
     * 设置切换fragment
     */
    private void setDefaultFragment(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        AvailableCouponFragment fragment1=new AvailableCouponFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("useable",true);
        fragment1.setArguments(arguments);
        // replace removes the previous child in id_content, so switching tabs always builds a new
        // list rather than reusing one.
        transaction.replace(R.id.id_content, fragment1);
        transaction.commit();
    }

    private void setNoDefaultFragment(){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        AvailableCouponFragment fragment1=new AvailableCouponFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("useable",false);
        fragment1.setArguments(arguments);
        transaction.replace(R.id.id_content, fragment1);
        transaction.commit();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls wrap the switch, and both must run for every click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.tab_1:
                textView1.setTextColor(getResources().getColor(R.color.red_ff484a));
                textView2.setTextColor(getResources().getColor(R.color.color_808080));
                setDefaultFragment();
                break;
            case R.id.tab_2:
                // The second tab turns red and the first gray before the historical list is
                // loaded; repeated clicks reload it each time.
                textView2.setTextColor(getResources().getColor(R.color.red_ff484a));
                textView1.setTextColor(getResources().getColor(R.color.color_808080));
                setNoDefaultFragment();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
