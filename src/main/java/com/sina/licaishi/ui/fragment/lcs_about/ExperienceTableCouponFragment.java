/*
 * Shows two tabs for experience coupons and keeps one child ExperienceCouponFragment in the
 * id_content3 container. The first tab's child gets a "useable" flag of true and the second tab's
 * child gets false. initData binds the tabs, sets their labels and loads the true-flag child. Each
 * tab click recolors both labels and replaces the child with a new instance.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.BaseFragment;

@SuppressWarnings("ALL")
@NBSInstrumented
public class ExperienceTableCouponFragment extends BaseFragment implements View.OnClickListener {
    private static String[] TITLES;
    private FrameLayout mPager;
    private TextView textView1, textView2;
    private boolean type = true;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_coupon_experience_layout;
    }

    @Override
    public void initData() {
        mPager = (FrameLayout) findViewById(R.id.id_content3);
        textView1 = (TextView) findViewById(R.id.tab_1);
        textView2 = (TextView) findViewById(R.id.tab_2);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        // TITLES is static, so every initData call rewrites one array shared by all instances;
        // index 0 labels tab_1 and index 1 labels tab_2.
        TITLES = new String[]{"可用体验券", "历史体验券"};
        textView1.setText(TITLES[0]);
        textView2.setText(TITLES[1]);
        // Loads the true-flag child at start. Label colors are set only in onClick, not here.
        setDefaultFragment();
    }

    /**
     * 设置默认的 fragment
     */
    private void setDefaultFragment() {
        // Uses the child fragment manager so the list sits inside this fragment; replace removes
        // whatever child id_content3 held before adding the new one.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        ExperienceCouponFragment fragment = new ExperienceCouponFragment();
        Bundle bundle=new Bundle();
        // setNoDefaultFragment differs from this method only in passing false under the same key.
        bundle.putBoolean("useable",true);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.id_content3, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 设置历史体验券的 fragment
     */
    private void setNoDefaultFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        ExperienceCouponFragment fragment = new ExperienceCouponFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("useable",false);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.id_content3, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tab_1:
                // The chosen tab turns red_ff484a and the other turns color_808080. Clicking the
                // tab that is already selected still commits a new child.
                textView1.setTextColor(getResources().getColor(R.color.red_ff484a));
                textView2.setTextColor(getResources().getColor(R.color.color_808080));
                setDefaultFragment();
                break;
            case R.id.tab_2:
                textView2.setTextColor(getResources().getColor(R.color.red_ff484a));
                textView1.setTextColor(getResources().getColor(R.color.color_808080));
                setNoDefaultFragment();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
