package com.sina.lcs.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.H5WxCodeModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The pop window that unlocks similar K-lines or the stock diagnosis: two title lines, the WeChat
 * code picture to add, "open WeChat" and "already added" buttons. The arguments name the titles,
 * the WeChat code, the tracking action of the WeChat jump and the business (bid) whose code is
 * fetched. "Already added" closes the window and tells the listener, which fetches the rights again.
 */
public class PopSimilarOrDiagnosisWindowFragment extends DialogFragment {

    public static final String POP_TITLE1 = "pop_title1";
    public static final String POP_TITLE2 = "pop_title2";
    public static final String WX_CODE = "wx_code";
    public static final String JUMP_WX_ACTION = "jump_wx_action";
    public static final String BID_CODE = "bid_code";
    public static final String BID_CODE_DIGANOSISI = "diagnosis";
    public static final String BID_CODE_SIMILAR = "similar";

    /**
     * The type of code queryH5WxCode asks for: the WeChat code picture.
     */
    private static final int WX_CODE_TYPE = 1;

    AlreadyDoneListener listener;
    String wxAction;

    public interface AlreadyDoneListener {
        void alreadyDone();
    }

    public void setListener(AlreadyDoneListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_pop_similar_or_diagnosis, container, false);
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        wxAction = bundle.getString(JUMP_WX_ACTION);
        ((TextView) view.findViewById(R.id.tv_pop_title1)).setText(bundle.getString(POP_TITLE1));
        ((TextView) view.findViewById(R.id.tv_pop_title2)).setText(bundle.getString(POP_TITLE2));
        ((TextView) view.findViewById(R.id.tv_pop_wx)).setText(bundle.getString(WX_CODE));
        view.findViewById(R.id.tv_pop_already_done).setOnClickListener(new PopSimilarOrDiagnosisWindowFragment$1(this));
        view.findViewById(R.id.tv_pop_open_wx).setOnClickListener(new PopSimilarOrDiagnosisWindowFragment$2(this));
        view.findViewById(R.id.iv_pop_close).setOnClickListener(new PopSimilarOrDiagnosisWindowFragment$3(this));

        ApiFactory.getCommonApiLcs().queryH5WxCode(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(),
                WX_CODE_TYPE, bundle.getString(BID_CODE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PopSimilarOrDiagnosisWindowFragment$$Lambda$1.lambdaFactory$(this, view),
                        PopSimilarOrDiagnosisWindowFragment$$Lambda$2.lambdaFactory$(this));
        return view;
    }

    /**
     * Shows the code picture and the WeChat id of the answer; a failed answer shows its message.
     */
    static void _lambda$onCreateView$0(PopSimilarOrDiagnosisWindowFragment fragment, View view, H5WxCodeModule module) {
        if (fragment.getActivity() == null || module == null) {
            return;
        }
        if (module.getCode() != 0 || module.getData() == null) {
            if (!TextUtils.isEmpty(module.getMsg())) {
                Toast.makeText(fragment.getActivity(), module.getMsg(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (!TextUtils.isEmpty(module.getData().getWx())) {
            ((TextView) view.findViewById(R.id.tv_pop_wx)).setText(module.getData().getWx());
        }
        if (!TextUtils.isEmpty(module.getData().getImg())) {
            Glide.with(fragment).load(module.getData().getImg()).into((ImageView) view.findViewById(R.id.iv_pop_wx_code));
        }
    }

    static void _lambda$onCreateView$1(PopSimilarOrDiagnosisWindowFragment fragment, Throwable throwable) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "获取微信号失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
