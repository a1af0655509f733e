/*
 * Lets the user choose to open, transfer or bind a stock account, and offers a service phone line
 * that dials when tapped. Each choice stores a numeric code in the type field. The open and
 * transfer buttons first save the code through UserUtil and then ask the server for the user's
 * advisers. The bind button skips that request. The server reply decides between the full adviser
 * list screen, which receives the code as an extra, and the user's own adviser list. initData must
 * run initView before initVListener, because the listeners attach to the views found there.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerListActivity;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

public class MyAccountOpenStatusFragment extends BaseFragment {

    private Button btn_account_kaihu;
    private Button btn_account_zhuanhu;
    private Button btn_account_bangding;
    private TextView open_service_call;
    /**
     * Last chosen action: 1 for open, 0 for transfer, 3 for bind. The value 99 stays until the
     * first button tap.
     */
    private int type = 99;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_myaccount_select;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * Every item goes to the superclass, since the switch has no cases of its own.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void initView() {
        btn_account_kaihu = (Button) contentView.findViewById(R.id.btn_account_kaihu);
        btn_account_zhuanhu = (Button) contentView.findViewById(R.id.btn_account_zhuanhu);
        btn_account_bangding = (Button) contentView.findViewById(R.id.btn_account_bangding);
        open_service_call = (TextView) contentView.findViewById(R.id.open_service_call);
        // The number goes in as a format argument wrapped in underline markup, and Html.fromHtml
        // turns that into styled text. The click handler below therefore reads the rendered text,
        // not the markup.
        open_service_call.setText(Html.fromHtml(getString(R.string.tv_service_call, "<u>010-55501234</u>")));
    }

    private void getMyBroker() {
        showProgressBar();
        BrokerApi.getMyBrokerList(MyAccountOpenStatusFragment.class.getSimpleName(), new RequestCallback<VMMyBrokerModel>() {
            @Override
            public void onSuccess(VMMyBrokerModel vmMyBrokerModel) {
                dismissProgressBar();
                // Only a non-null reply whose complete and underway lists are both null or empty
                // leads to the full adviser list. A null reply, or one with an entry in either
                // list, opens the user's own list.
                if (vmMyBrokerModel != null && ((vmMyBrokerModel.getComplete() == null || vmMyBrokerModel.getComplete().isEmpty()) && (vmMyBrokerModel.getUnderway() == null || vmMyBrokerModel.getUnderway().isEmpty()))) {
                    toBrokerList();
                } else {
                    toMyBrokerList();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressBar();
                // The failure toast is shown on the application context, so it does not depend on
                // this fragment still being attached.
                ToastUtils.showToast(LCSApp.getInstance(), "请求失败,errorcode= " + errorCode + "reason=" + errorMsg);
            }
        });
    }

    public void initVListener() {
        btn_account_kaihu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                type = 1;
                toBrokerOrMyBroker();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_account_zhuanhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                type = 0;
                toBrokerOrMyBroker();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_account_bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Binding goes straight to the full list with code 3, without checking for
                // existing advisers or saving the code through UserUtil.
                type = 3;
                toBrokerList();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        open_service_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CharSequence number = open_service_call.getText();
                // The tel: URI is built from the whole displayed text of the TextView, trimmed.
                // ACTION_CALL dials without a confirmation screen; without the call permission the
                // dialer is opened instead.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.toString().trim()));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void toBrokerOrMyBroker() {
        // The code is saved before the request, so it stays stored even when the request fails.
        UserUtil.setMyAccountType(getActivity(), type);
        getMyBroker();//判断是否有理财顾问
    }

    private void toMyBrokerList() {
        startActivity(new Intent(getActivity(), MyAccountMyBrokerListActivity.class));
    }

    private void toBrokerList() {
        Intent intent = new Intent(getActivity(), MyAccountBrokerListActivity.class);
        // The receiving screen gets the chosen code from the "type" extra.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void initData() {
        setTitle("我的股票账户");
        // Records this fragment class as the account status screen through UserUtil.
        UserUtil.setMyAccountStatus(getActivity(), MyAccountOpenStatusFragment.class);
        initView();
        // Enables the options-menu callbacks, although onCreateOptionsMenu adds no items.
        setHasOptionsMenu(true);
        initVListener();
    }

    @Override
    public void reloadData() {

    }
}
