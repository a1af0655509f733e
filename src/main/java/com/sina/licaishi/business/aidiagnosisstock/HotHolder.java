/*
 * Binds one hot-stock row and handles taps on it. rendView fills in the name, code, rate and
 * prompt from a StockStarBean and connects both tappable areas to showLoginAndWX. When isToLogin
 * is false, a diagnosis flag of "1" leads straight to requestDiagnosisToken, which opens the
 * returned URL in LinkDetailActivity. Any other flag shows a popup; when the popup reports it is
 * done, the user's permissions are fetched again and the token is requested if the new flag is
 * "1".
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatec.SensorAction;
import com.sina.lcs.aquote.utils.NetworkUtil;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.fragment.PopSimilarOrDiagnosisWindowFragment;
import com.sina.lcs.quotation.model.DiagnosisResult;
import com.sina.lcs.quotation.model.UserAuthModule;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.business.aidiagnosisstock.AILandingPageModel.StockStarBean;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class HotHolder extends RecyclerView.ViewHolder {
    private View view;
    private Context context;
    private FragmentManager childFragmentManager;
    private TextView recommend_stock_name;
    private TextView recommend_stock_content;
    private LinearLayout ll;
    private TextView recomend_text1;
    private TextView recomend_text2;
    private View bottom_line;
    private RelativeLayout re;

    /**
     * The fragment manager is kept so the popup dialog can be shown from a tap.
     */
    public HotHolder(FragmentManager childFragmentManager, Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
        recommend_stock_name = itemView.findViewById(R.id.recommend_stock_name);
        recommend_stock_content = itemView.findViewById(R.id.recommend_stock_content);
        ll = itemView.findViewById(R.id.ll);
        recomend_text1 = itemView.findViewById(R.id.recomend_text1);
        recomend_text2 = itemView.findViewById(R.id.recomend_text2);
        bottom_line = itemView.findViewById(R.id.bottom_line);
        re = itemView.findViewById(R.id.re);
        this.childFragmentManager=childFragmentManager;
    }

    public void rendView(Object object,int position,boolean isLast) {
        final StockStarBean bean= (StockStarBean) object;
        // Example: a bean with name Foo and code 600000 shows as "Foo (600000)".
        recommend_stock_name.setText(bean.getStockName()+" ("+bean.getStockCode()+")");
        DataHelper.setRate(recomend_text1,bean.getStockRate(),0,true);
        recomend_text2.setText(bean.getRateText());
        recommend_stock_content.setText(bean.getPrompt());
        // Both areas get identical listeners that capture the bean. Each rebind replaces them, so
        // a recycled holder always uses the symbol it was last bound with.
        re.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showLoginAndWX(bean.getSymbol());

            }
        });

        ll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showLoginAndWX(bean.getSymbol());

            }
        });

        // INVISIBLE hides the divider but keeps its space, so the last hot row keeps the same
        // height as the others.
        if(isLast){
            bottom_line.setVisibility(View.INVISIBLE);
        }else{
            bottom_line.setVisibility(View.VISIBLE);
        }


    }

    private void showLoginAndWX(String symbol) {

        // When isToLogin returns true nothing happens. Otherwise the flag from isDiagnosis chooses
        // between the direct request and the popup.
        if (!ModuleProtocolUtils.getCommonModuleProtocol(context).
                isToLogin(context)) {//是否登录
            String wx_code = ModuleProtocolUtils.getCommonModuleProtocol(context).
                    isDiagnosis(context);
            if ("1".equals(wx_code)) {
                requestDiagnosisToken(symbol);
            } else {
                PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment = new PopSimilarOrDiagnosisWindowFragment();
                popSimilarOrDiagnosisWindowFragment.setListener(new PopSimilarOrDiagnosisWindowFragment.AlreadyDoneListener() {
                    @Override
                    public void alreadyDone() {
                        // The permission fetch runs on the IO scheduler and its results arrive on
                        // the main thread, because the callbacks show toasts and may start an
                        // activity.
                        ApiFactory.getCommonApiLcs().refreshUserAuth(ApiUtil.getHeaderParams())
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<UserAuthModule>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (context != null) {
                                            Toast.makeText(context, "权限更新失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onNext(UserAuthModule userAuthModule) {
                                        if (context != null && userAuthModule != null) {
                                            // The server message is shown for a nonzero code or
                                            // missing data. Otherwise the new zg and zs values are
                                            // read.
                                            if (userAuthModule.getCode() != 0 || userAuthModule.getData() == null) {
                                                Toast.makeText(context, "" + userAuthModule.getMsg(), Toast.LENGTH_SHORT).show();
                                            } else {
                                                String wx_code = userAuthModule.getData().getZg();
                                                String isSumbit = userAuthModule.getData().getZs();
                                                if ("1".equals(wx_code)) {//更新code, 如果是绑定的code,就请求诊股
                                                    requestDiagnosisToken(symbol);
                                                }
                                                // The refreshed zg and zs values are passed to
                                                // refreshUserAuth whatever zg is, after any token
                                                // request has been started.
                                                ModuleProtocolUtils.getCommonModuleProtocol(context).refreshUserAuth(context, wx_code, isSumbit);
                                            }
                                        }
                                    }
                                });
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.POP_TITLE1, "添加下方微信");
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.POP_TITLE2, "领取诊股功能");
                // The popup receives the current flag together with its two titles, a tracking
                // action and a bid code.
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.WX_CODE, wx_code);
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.JUMP_WX_ACTION, SensorAction.ACTION_click_deblocking_of_security_analysis);
                bundle.putString(PopSimilarOrDiagnosisWindowFragment.BID_CODE, PopSimilarOrDiagnosisWindowFragment.BID_CODE_DIGANOSISI);
                popSimilarOrDiagnosisWindowFragment.setArguments(bundle);
                // Shown through the child fragment manager with an empty tag.
                popSimilarOrDiagnosisWindowFragment.show(childFragmentManager, "");
            }
        }
    }
    private void requestDiagnosisToken(String symbol) {
        // An empty symbol and no network end silently, with no visible feedback; a request
        // error shows a short toast.
        if (TextUtils.isEmpty(symbol)) return;
        if (NetworkUtil.isNetworkConnected(context)) {
            ApiFactory.getCommonApiLcs().requestDiagnosisToken(ApiUtil.getHeaderParams(), symbol)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DiagnosisResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(context, "请求失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(DiagnosisResult result) {
                    // Only code 0 with data opens the page; any other result is dropped without a
                    // message. The returned app URL is passed as base_url, with isClose set to
                    // false.
                    if (result.getCode() == 0 && result.getData() != null) {
                        String url = result.getData().getApp_url();

                        Intent intent=new Intent(context,LinkDetailActivity.class);
                        intent.putExtra("isShowShare",false);//H5内容是否要展示底部分享
                        intent.putExtra("isClose",false);
                        intent.putExtra("base_url",url);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

}
