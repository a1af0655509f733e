package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sina.licaishi.ui.fragment.MsgMyViewpointFragment;
import com.sina.licaishi.ui.fragment.MsgViewpointTalkFragment;
import com.sina.licaishi.ui.fragment.MsgViewpointTrendFragment;
import com.sina.licaishi.ui.fragment.PointSayFragment;
import com.sina.licaishilibrary.model.MViewModel;

/**
 * The messages of one viewpoint package (extra relation_id, the package id): its news, its
 * comments and the user's viewpoints. Type 1 opens on the comments; viewpoint_title, when sent, is the title. Opened for one
 * viewpoint (extra viewpoint_id), it shows that viewpoint's comments, as PkgSayActivity does.
 */
public class MsgPkgActivity extends PkgSayActivity {

    @Override
    protected String[] tabs(Bundle extras) {
        Bundle args = new Bundle(extras);
        String title = args.getString("viewpoint_title");
        if (title != null) {
            setTitle(title);
        }
        if (args.getString("viewpoint_id") != null) {
            MViewModel viewpoint = new MViewModel();
            viewpoint.v_id = args.getString("viewpoint_id");
            viewpoint.pkg_id = args.getString("relation_id");
            args.putSerializable(PointSayFragment.PKG_DATA, viewpoint);
            return super.tabs(args);
        }
        // The fragments read the package under package_id.
        args.putString("package_id", args.getString("relation_id"));
        args.putBoolean("has_my_viewpoint", true);
        fragments.add(new MsgViewpointTrendFragment());
        fragments.add(new MsgViewpointTalkFragment());
        fragments.add(new MsgMyViewpointFragment());
        for (Fragment fragment : fragments) {
            fragment.setArguments(new Bundle(args));
        }
        return new String[]{"观点包动态", "观点评论", "我的观点"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("type") == 1 && extras.getString("viewpoint_id") == null) {
            setCurrentTab(1);
        }
    }

    @Override
    public void reloadData() {
    }
}
