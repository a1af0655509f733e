/*
 * Builds the window's view from its arguments, then asks the common advisor API for the WeChat
 * code of the BID_CODE business on an I/O thread. The answer comes back on the main thread through
 * WxCodeAction or WxCodeErrorAction, which hand it to showWxCode or showWxCodeError. The three
 * buttons use static listener classes that keep the fragment. Those listeners read the fragment's
 * listener and wxAction fields when clicked, so both must be set before the user taps.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.ApiFactory;
import com.sina.lcs.quotation.model.H5WxCodeModule;
import com.sina.lcs.quotation.util.QuotationHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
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

    /**
     * May stay null; "already added" then only closes the window.
     */
    AlreadyDoneListener listener;
    /**
     * Copied from the arguments in onCreateView so that OpenWxClickListener can read it at click
     * time; null or empty means the WeChat jump sends no tracking event.
     */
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
        // With no arguments every getString below returns null, so the texts stay empty and
        // queryH5WxCode gets a null business.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        wxAction = bundle.getString(JUMP_WX_ACTION);
        ((TextView) view.findViewById(R.id.tv_pop_title1)).setText(bundle.getString(POP_TITLE1));
        ((TextView) view.findViewById(R.id.tv_pop_title2)).setText(bundle.getString(POP_TITLE2));
        ((TextView) view.findViewById(R.id.tv_pop_wx)).setText(bundle.getString(WX_CODE));
        // The listeners keep this fragment and read its fields only when clicked.
        view.findViewById(R.id.tv_pop_already_done).setOnClickListener(new AlreadyDoneClickListener(this));
        view.findViewById(R.id.tv_pop_open_wx).setOnClickListener(new OpenWxClickListener(this));
        view.findViewById(R.id.iv_pop_close).setOnClickListener(new CloseClickListener(this));

        // The request is made again each time onCreateView runs. Until the answer comes, tv_pop_wx
        // shows the WX_CODE argument, and the answer may replace that text.
        ApiFactory.getCommonApiLcs().queryH5WxCode(LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams(),
                WX_CODE_TYPE, bundle.getString(BID_CODE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WxCodeAction.of(this, view),
                        WxCodeErrorAction.of(this));
        return view;
    }

    /**
     * Shows the code picture and the WeChat id of the answer; a failed answer shows its message.
     */
    static void showWxCode(PopSimilarOrDiagnosisWindowFragment fragment, View view, H5WxCodeModule module) {
        // The answer can arrive after the fragment has left its activity; it is then dropped and
        // nothing is shown.
        if (fragment.getActivity() == null || module == null) {
            return;
        }
        // A nonzero code counts as a failure, and so does code 0 with no data: the window keeps
        // its argument text and shows a toast only when a message came with the answer.
        if (module.getCode() != 0 || module.getData() == null) {
            if (!TextUtils.isEmpty(module.getMsg())) {
                Toast.makeText(fragment.getActivity(), module.getMsg(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Each field is applied only when it is not empty, so a reply without a wx id keeps the
        // WX_CODE text, and one without an image leaves the code picture as the layout set it.
        if (!TextUtils.isEmpty(module.getData().getWx())) {
            ((TextView) view.findViewById(R.id.tv_pop_wx)).setText(module.getData().getWx());
        }
        if (!TextUtils.isEmpty(module.getData().getImg())) {
            // Glide is bound to the fragment, so the load follows the fragment's life cycle.
            Glide.with(fragment).load(module.getData().getImg()).into((ImageView) view.findViewById(R.id.iv_pop_wx_code));
        }
    }

    static void showWxCodeError(PopSimilarOrDiagnosisWindowFragment fragment, Throwable throwable) {
        // Shown only while the fragment is attached; the toast adds the exception's message after
        // the fixed prefix.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "获取微信号失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @NBSInstrumented
    static class AlreadyDoneClickListener implements View.OnClickListener {
        final PopSimilarOrDiagnosisWindowFragment fragment;

        AlreadyDoneClickListener(PopSimilarOrDiagnosisWindowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The click tracer's enter and exit calls bracket the handler's work, so any return
            // added between them has to call onClickEventExit first.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The window closes before the listener runs, so the rights fetch the listener starts
            // happens with the window gone.
            this.fragment.dismiss();
            if (this.fragment.listener != null) {
                this.fragment.listener.alreadyDone();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class OpenWxClickListener implements View.OnClickListener {
        final PopSimilarOrDiagnosisWindowFragment fragment;

        OpenWxClickListener(PopSimilarOrDiagnosisWindowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("weixin://"));
            // WeChat is installed when something can handle the weixin:// scheme
            boolean installed = this.fragment.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
            // When nothing handles the scheme the user gets a toast and no tracking event is sent.
            if (installed) {
                this.fragment.startActivity(intent);
                // The event is sent right after startActivity returns; an empty action sends
                // nothing.
                if (!TextUtils.isEmpty(this.fragment.wxAction)) {
                    QuotationHelper.getInstance().getNavigator().sensorEvent(this.fragment.wxAction, null);
                }
            } else {
                Toast.makeText(this.fragment.getActivity(), "没有安装微信", Toast.LENGTH_SHORT).show();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class CloseClickListener implements View.OnClickListener {
        final PopSimilarOrDiagnosisWindowFragment fragment;

        CloseClickListener(PopSimilarOrDiagnosisWindowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Closes without calling the listener, unlike the handler in
            // AlreadyDoneClickListener.
            this.fragment.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Success callback of the code request; it keeps the fragment and the inflated view, because
     * showWxCode needs the view to fill in and has no other way to reach it.
     */
    static final class WxCodeAction implements Action1 {
        private final PopSimilarOrDiagnosisWindowFragment fragment;
        private final View view;

        private WxCodeAction(PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment, View view) {
            this.fragment = popSimilarOrDiagnosisWindowFragment;
            this.view = view;
        }

        /**
         * Returns a new callback for each request, so every view that onCreateView builds is
         * filled by its own callback.
         */
        public static Action1 of(PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment, View view) {
            return new WxCodeAction(popSimilarOrDiagnosisWindowFragment, view);
        }

        @Override
        public void call(Object obj) {
            // The raw Action1 receives an Object; the cast relies on queryH5WxCode emitting
            // H5WxCodeModule values.
            PopSimilarOrDiagnosisWindowFragment.showWxCode(this.fragment, this.view, (H5WxCodeModule) obj);
        }
    }

    /**
     * Rx callback passing the captured fragment and the received value, cast to Throwable, to
     * showWxCodeError.
     */
    static final class WxCodeErrorAction implements Action1 {
        private final PopSimilarOrDiagnosisWindowFragment fragment;

        private WxCodeErrorAction(PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment) {
            this.fragment = popSimilarOrDiagnosisWindowFragment;
        }

        public static Action1 of(PopSimilarOrDiagnosisWindowFragment popSimilarOrDiagnosisWindowFragment) {
            return new WxCodeErrorAction(popSimilarOrDiagnosisWindowFragment);
        }

        @Override
        public void call(Object obj) {
            PopSimilarOrDiagnosisWindowFragment.showWxCodeError(this.fragment, (Throwable) obj);
        }
    }
}
