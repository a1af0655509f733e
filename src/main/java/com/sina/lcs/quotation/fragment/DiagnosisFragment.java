/*
 * A web view fragment that shows a diagnosis page for the stock symbol passed in its arguments,
 * gated by login and a diagnosis permission value. loadUrl shows either the page's progressLayout
 * or a hint panel, then in every case requests a diagnosis token; a good reply gives the app URL
 * that goes to loadData, and anything else shows the error state. Tapping the hint runs
 * showLoginAndWX, which may open a popup whose listener fetches the user's permissions again. If
 * the new value allows it, the hint gives way to the page and the navigator stores the new values.
 * Between onCreate and onDestroy the fragment listens on EventBus, and an event with code 9001
 * runs loadUrl again.
 */
package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.DiagnosisResult;
import com.sina.lcs.quotation.model.UserAuthModule;
import com.sina.lcs.quotation.util.QuotationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiagnosisFragment extends NewsWebViewFragment {

    private RelativeLayout relativeLayout;
    /**
     * Read from the "STOCK_SYMBOL" argument and sent with each token request.
     */
    private String symbol;


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // getString is called on args directly, so args must not be null here.
        symbol = args.getString("STOCK_SYMBOL");
    }


    @Override
    public void loadUrl() {
        // Looked up on every call because loadUrl runs again on the 9001 event.
        relativeLayout = contentView.findViewById(R.id.layout_hint_diagnosis);
        if (!QuotationHelper.getInstance().getNavigator().isLogin(getActivity())) {//未登录
            relativeLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            TextView tvDoBinding = contentView.findViewById(R.id.tv_hint_fragment);
            tvDoBinding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    showLoginAndWX();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            String diagnosis = QuotationHelper.getInstance().getNavigator().isDiagnosis(getActivity());
            // Only the value "1" shows the page; any other value, null included, shows the hint
            // panel, whose tap handler is the same as in the logged-out case.
            if ("1".equals(diagnosis)) {
                progressLayout.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                TextView tvDoBinding = contentView.findViewById(R.id.tv_hint_fragment);
                tvDoBinding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        showLoginAndWX();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
        // The token request runs in every branch, so the page loads into progressLayout even while
        // it is hidden behind the hint panel.
        requestDiagnosisToken(symbol);
    }

    private void showLoginAndWX() {
        // When isToLogin returns true, nothing else happens here.
        if (!QuotationHelper.getInstance().getNavigator().isToLogin(getActivity())) {
            String diagnosis = QuotationHelper.getInstance().getNavigator().isDiagnosis(getActivity());
            if ("1".equals(diagnosis)) {
                progressLayout.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
            } else {
                PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment = new PopSimilarOrDiagnosisWindowFragment();
                // The popup fires this listener; refreshUserAuth delivers its result on the main
                // thread, so the callbacks can change views directly.
                popSimilarOrDiagnosisWindowFragment.setListener(() -> refreshUserAuth()
                        .subscribe(
                                userAuthModule -> {
                                    // Skips all view work once contentView is null, since the
                                    // reply can arrive after the view is gone.
                                    if (contentView != null) {
                                        if (userAuthModule != null) {
                                            // A non-zero code or missing data shows the server
                                            // message; "" + getMsg() shows the text "null" when
                                            // the message is null.
                                            if (userAuthModule.getCode() != 0 || userAuthModule.getData() == null) {
                                                Toast.makeText(getActivity(), "" + userAuthModule.getMsg(), Toast.LENGTH_SHORT).show();
                                            } else {
                                                String zg = userAuthModule.getData().getZg();
                                                String zs = userAuthModule.getData().getZs();
                                                // Only zg equal to "1" reveals the page, but both zg
                                                // and zs are passed to the navigator's
                                                // refreshUserAuth in every success case.
                                                if ("1".equals(zg)) {
                                                    progressLayout.setVisibility(View.VISIBLE);
                                                    relativeLayout.setVisibility(View.GONE);
                                                }
                                                QuotationHelper.getInstance().getNavigator().refreshUserAuth(getActivity(),zg, zs);
                                            }
                                        }
                                    }
                                }
                                , throwable -> {
                                    if (contentView != null) {
                                        Toast.makeText(getActivity(), "权限更新失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                        ));
                Bundle bundle = new Bundle();
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.POP_TITLE1, "添加下方微信");
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.POP_TITLE2, "领取诊股功能");
                // The current isDiagnosis value is passed to the popup as its WX_CODE argument.
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.WX_CODE, diagnosis);
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.JUMP_WX_ACTION,"click_deblocking_of_security_analysis");
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.BID_CODE,PopSimilarOrDiagnosisWindowFragment.BID_CODE_DIGANOSISI);//诊股跳转微信
                popSimilarOrDiagnosisWindowFragment.setArguments(bundle);
                popSimilarOrDiagnosisWindowFragment.show(getChildFragmentManager(), "");
            }
        }
    }


    /**
     * 刷新权限
     */
    public Observable<UserAuthModule> refreshUserAuth() {
        // Sends the quotation service's header params; the call runs on the io scheduler and
        // results come back on the main thread.
        return ApiFactory.getCommonApiLcs().refreshUserAuth(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void requestDiagnosisToken(String symbol) {
        ApiFactory.getCommonApiLcs().requestDiagnosisToken(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(), symbol)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DiagnosisResult>() {
                    @Override
                    public void call(DiagnosisResult diagnosisResult) {
                        // A non-zero code or missing data shows the error state, as a thrown
                        // error does.
                        if (diagnosisResult.getCode() == 0 && diagnosisResult.getData() != null) {
                            String url = diagnosisResult.getData().getApp_url();
                            loadData(url);
                        } else if (progressLayout != null) {
                            progressLayout.showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (progressLayout != null) {
                            progressLayout.showError();
                        }
                    }
                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment only
        // between the two; onMessageEvent runs on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(com.pelrezo.framework.network.volley.BaseEvent event) {
        // Code 9001 runs loadUrl again, which re-reads login and diagnosis state and requests a
        // new token; other codes are ignored.
        if (event.getCode() == 9001) {//刷新权限
            loadUrl();
        }
    }
}
