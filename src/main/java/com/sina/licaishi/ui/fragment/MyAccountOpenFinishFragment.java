/*
 * Shows the finished-opening screen for one broker account. It takes the BrokerModel from the
 * "myBroker" argument and caches it through LcsUtil. If reading the argument throws, it falls back
 * to the cached copy. Without a model the hosting activity is closed. Otherwise the broker logo,
 * the user's Weibo name and the formatted broker uid are filled in. The login button opens
 * MyAccountBrokerLoginActivity with the broker uid, code and login URL.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.AppConfig;

public class MyAccountOpenFinishFragment extends BaseFragment {
    private ImageView broker_logo;
    private TextView weibo_account, broker_account;
    private ImageLoader imageLoader = ImageLoader
            .getInstance();
    private BrokerModel bModel;
    private Button go_broker_login;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_account_finish_open;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initData() {
        // A null arguments bundle throws here and sends control to the cache fallback. A present
        // bundle without "myBroker" just leaves bModel null, and the cache is not consulted.
        try{
            bModel = (BrokerModel) getArguments().getSerializable("myBroker");
            if (bModel!=null){
                LcsUtil.saveCacheModel(getActivity(),bModel);
            }
        }catch (Exception e){
            bModel = (BrokerModel) LcsUtil.getCacheModel(getActivity(),BrokerModel.class);
        }
        // Returning right after finish skips all view lookups and the click listener, since each
        // of them needs bModel.
        if (bModel == null) {
            getActivity().finish();
            return;
        }
        broker_logo = (ImageView) contentView.findViewById(R.id.broker_logo);
        weibo_account = (TextView) contentView.findViewById(R.id.weibo_account);
        broker_account = (TextView) contentView.findViewById(R.id.broker_account);
        go_broker_login = (Button) contentView.findViewById(R.id.go_broker_login);
        imageLoader.displayImage(bModel.getLogo_max(), broker_logo, AppConfig.radius_3_options);
        weibo_account.setText(getString(R.string.weibo_account, UserUtil.getWbName(getActivity())));
        broker_account.setText(getString(R.string.broker_account, bModel.getBroker_uid_fmt()));
        initVListener();
    }


    private void initVListener() {
        go_broker_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                toBrokerLogin();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void toBrokerLogin() {
        Intent intent = new Intent(getActivity(), MyAccountBrokerLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("broker_uid", bModel.getBroker_uid());
        bundle.putString("code", bModel.getCode());
        // The URL prefers interface_info.h5_login.url and then interfaces.h5_login; if neither
        // holder is present, it stays empty.
        String url =  "";
        if (bModel.getInterface_info()!=null && bModel.getInterface_info().getH5_login()!=null) {
            url = bModel.getInterface_info().getH5_login().getUrl();
        }else if (bModel.getInterfaces()!=null){
            url = bModel.getInterfaces().getH5_login();
        }
        bundle.putString("broker_login_url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
