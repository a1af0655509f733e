/*
 * Shows up to two packages from a list as PkgViewLayout rows, plus a "more" link that opens
 * PkgListActivity for the stored uid. The constructor stores the uid and list and builds the rows
 * at once. Opening the list screen attaches a headless fragment whose refresh callback calls
 * getNewData. getNewData refetches packages through UserApi.plannerDetail and passes them to
 * setPkgListData, which rebuilds the rows. The context must be an AppCompatActivity for the link
 * to work.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.ui.activity.PkgListActivity;
import com.sina.licaishilibrary.model.MPkgModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;

@NBSInstrumented
public class PersonalLcsPkgLayout extends RelativeLayout implements View.OnClickListener, PkgViewLayout.PkgItemClickListener {
    private LinearLayout lcs_personal_item_pkg;
    private ArrayList<MPkgModel> list;
    private RelativeLayout view;
    private Context context;
    private RelativeLayout rl_pkg_more_root;
    private TextView lcs_personal_more;
    /**
     * User id given at construction; sent as p_uid to the list screen and reused when refetching.
     */
    private String id;

    public PersonalLcsPkgLayout(Context _context, String uid, ArrayList<MPkgModel> list) {
        super(_context);
        this.context = _context;
        this.init(_context, uid, list);
    }

    private void init(Context context, String uid, ArrayList<MPkgModel> list) {
        this.context = context;
        this.list = list;
        this.id = uid;
        // Passing this as root attaches the inflated children directly to this layout, so the
        // findViewById calls below search them.
        inflate(this.context, R.layout.lcs_personal_item_view_pkg, this);
        initView();
    }

    private void initView() {
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // Views are looked up and listeners set again on every rebuild, which is harmless
            // because the same views are found each time.
            lcs_personal_item_pkg = (LinearLayout) findViewById(R.id.lcs_personal_item_pkg);
            rl_pkg_more_root = (RelativeLayout) findViewById(R.id.rl_pkg_more_root);
            rl_pkg_more_root.setOnClickListener(this);
            lcs_personal_more = (TextView) findViewById(R.id.lcs_personal_more);
            lcs_personal_more.setOnClickListener(this);
            lcs_personal_more.setText("更多观点包 >");
            if (lcs_personal_item_pkg != null) {
                // Clearing first keeps rows from piling up when setPkgListData rebuilds after a
                // refresh.
                lcs_personal_item_pkg.removeAllViews();
            }
            // show at most two packages
            size = size > 2 ? 2 : size;
            for (int i = 0; i < size; i++) {
                final PkgViewLayout pkgItemLayout = new PkgViewLayout(context, 1, list.get(i));
                lcs_personal_item_pkg.addView(pkgItemLayout);
            }
        } else if (lcs_personal_item_pkg != null) {
            lcs_personal_item_pkg.removeAllViews();
        }
    }

    @Override
    public void pkgItemClick(MPkgModel mPkgModel) {
    }

    @Override
    public void onClick(View view) {
        // Enter and exit calls bracket the switch, so a click is traced even when its id matches
        // no case.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.rl_pkg_more_root:
            case R.id.lcs_personal_more:
                initMorePkgs();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    protected void getNewData() {
        UserApi.plannerDetail("PersonalLcsPkgLayout", 1, id, "64", false, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The casts assume the callback delivers a VMPkgModel whose data is a package
                // list; any other type throws ClassCastException.
                VMPkgModel mvm = (VMPkgModel) o;
                ArrayList<MPkgModel> list = (ArrayList<MPkgModel>) mvm.getData();
                setPkgListData(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the current rows stay as they are and only a toast is shown.
                ToastUtils.showToast(context, "获取数据失败，请下拉刷新！");
            }
        });
    }

    protected void setPkgListData(ArrayList<MPkgModel> list) {
        this.list = list;
        initView();
    }

    private void initMorePkgs() {
        // The cast throws ClassCastException when the view was built with a context that is not an
        // AppCompatActivity.
        final FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        // headless fragment used to receive the result of the package list screen; any result
        // code, including cancel, reloads the packages
        PkgViewLayout.MyFragment fragment = new PkgViewLayout.MyFragment(new PkgViewLayout.RefreshListener() {
            @Override
            public void refresh() {
                getNewData();
            }
        });
        fm.beginTransaction().add(fragment, "PersonalLcsPkgLayout_fragment_tag").commit();
        // Running the transaction now attaches the fragment before startActivityForResult is
        // called on it.
        fm.executePendingTransactions();
        Bundle bundle = new Bundle();
        bundle.putString("p_uid", id);
        Intent intent = new Intent(context, PkgListActivity.class);
        intent.putExtras(bundle);
        // The result is delivered to the fragment with request code 299, not to the hosting
        // activity.
        fragment.startActivityForResult(intent, 299);
    }
}
