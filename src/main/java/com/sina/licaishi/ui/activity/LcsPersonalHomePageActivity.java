package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.fragment.lcs_about.LcsAskAnswerFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsCourseFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsMomentFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsPlanFragment;
import com.sina.licaishi.ui.fragment.lcs_about.LcsSilkbagFragment;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.ui.fragment.SinaBaseFragment;

/**
 * A planner's home page (extra p_uid, or the planner in userModel). tab_type names the part shown:
 * "问答", "计划", "课程" or "锦囊"; any other value shows the planner's moments.
 */
public class LcsPersonalHomePageActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_activity_fragment_container);
        String p_uid = getIntent().getStringExtra("p_uid");
        MUserModel userModel = (MUserModel) getIntent().getSerializableExtra("userModel");
        if (TextUtils.isEmpty(p_uid) && userModel != null) {
            p_uid = userModel.getP_uid();
        }
        if (userModel != null) {
            setTitle(userModel.getName());
        }
        if (savedInstanceState == null) {
            String tabType = getIntent().getStringExtra("tab_type");
            SinaBaseFragment fragment;
            if ("问答".equals(tabType)) {
                LcsAskAnswerFragment askAnswerFragment = new LcsAskAnswerFragment();
                askAnswerFragment.setP_uid(p_uid);
                fragment = askAnswerFragment;
            } else if ("计划".equals(tabType)) {
                LcsPlanFragment planFragment = new LcsPlanFragment();
                planFragment.setP_uid(p_uid);
                fragment = planFragment;
            } else if ("课程".equals(tabType)) {
                LcsCourseFragment courseFragment = new LcsCourseFragment();
                courseFragment.setP_uid(p_uid);
                fragment = courseFragment;
            } else if ("锦囊".equals(tabType)) {
                LcsSilkbagFragment silkbagFragment = new LcsSilkbagFragment();
                silkbagFragment.setP_uid(p_uid);
                fragment = silkbagFragment;
            } else {
                LcsMomentFragment momentFragment = new LcsMomentFragment();
                momentFragment.setPuid(p_uid);
                fragment = momentFragment;
            }
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void reloadData() {
    }
}
