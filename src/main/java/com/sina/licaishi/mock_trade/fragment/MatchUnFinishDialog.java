/*
 * Builds one view from two optional arguments and sets it up one of two ways: tip text, code image
 * shown or gone, and a close listener. Both listener classes hold the dialog they were made for
 * and dismiss it between the NBS click-trace enter and exit calls.
 */
package com.sina.licaishi.mock_trade.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.mock_trade.R;

/**
 * The withdraw dialog of the match account. While the match runs ("isMatchEnd" false) it says the prize can
 * be drawn after the end; once it has ended it shows the WeChat code ("wxCodeUrl") to scan for the prize.
 * Either way its button only closes it (UnfinishedCloseClickListener, EndedCloseClickListener).
 */
public class MatchUnFinishDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mock_trade_dialog_match_unfinish, container, false);
        Bundle arguments = getArguments();
        // With no arguments, or no "isMatchEnd" key, this reads false, so a dialog shown without a
        // Bundle takes the unfinished branch.
        boolean isMatchEnd = arguments != null && arguments.getBoolean("isMatchEnd");
        // Read up front but used only in the ended branch; it is null when there are no arguments.
        String wxCodeUrl = arguments == null ? null : arguments.getString("wxCodeUrl");

        TextView tvTip = (TextView) view.findViewById(R.id.tv_mock_trade_match_unfinish_tip);
        ImageView imgCode = (ImageView) view.findViewById(R.id.img_mock_trade_match_wx_code);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_mock_trade_match_unfinish_close);
        if (isMatchEnd) {
            tvTip.setText("扫描二维码，添加客服领取奖金");
            imgCode.setVisibility(View.VISIBLE);
            // Glide.with(this) ties the load to the fragment's lifecycle, so it stops when the
            // dialog goes away.
            Glide.with(this).load(wxCodeUrl).into(imgCode);
            tvClose.setOnClickListener(new EndedCloseClickListener(this));
        } else {
            tvTip.setText("比赛尚未结束，结束后即可提现");
            // GONE rather than INVISIBLE, so the empty image takes no room under the tip.
            imgCode.setVisibility(View.GONE);
            tvClose.setOnClickListener(new UnfinishedCloseClickListener(this));
        }
        return view;
    }

    @NBSInstrumented
    static class UnfinishedCloseClickListener implements View.OnClickListener {
        /**
         * Holds the dialog explicitly because the class is static and has no outer instance.
         */
        final MatchUnFinishDialog matchUnFinishDialog;
        UnfinishedCloseClickListener(MatchUnFinishDialog matchUnFinishDialog) {
            this.matchUnFinishDialog = matchUnFinishDialog;
        }

        public void onClick(View v) {
            // Enter comes first and exit last, so the trace wraps the dismissal.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            matchUnFinishDialog.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class EndedCloseClickListener implements View.OnClickListener {
        final MatchUnFinishDialog matchUnFinishDialog;
        EndedCloseClickListener(MatchUnFinishDialog matchUnFinishDialog) {
            this.matchUnFinishDialog = matchUnFinishDialog;
        }

        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            matchUnFinishDialog.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
