/*
 * Shows a won fortune amount in a dialog built from its arguments. The OK button only dismisses
 * it. Every dismissal reaches onDismiss, which notifies the listener set through
 * setOnListerWinDialog.
 */
package com.sina.lcs.richstore.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sina.lcs.richstore.R;

/**
 * Award window: shows the fortune coins just won (arguments "money", "isPlus", "lastChance") and
 * tells the listener when it closes.
 */
public class WinAwardDialog extends DialogFragment {

    /**
     * A plain field, not kept in the arguments, so a dialog recreated by the system has no
     * listener until it is set again.
     */
    private OnListerWinDialog onListerWinDialog;

    public interface OnListerWinDialog {
        void onDismiss();
    }

    public void setOnListerWinDialog(OnListerWinDialog onListerWinDialog) {
        this.onListerWinDialog = onListerWinDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.lcs_rich_dialog_win_award, container, false);
        TextView tvMoney = view.findViewById(R.id.tv_win_award_money);
        TextView tvPlus = view.findViewById(R.id.tv_win_award_plus);
        TextView tvLastChance = view.findViewById(R.id.tv_win_award_last_chance);
        Button btnOk = view.findViewById(R.id.btn_win_award_ok);
        Bundle bundle = getArguments();
        // Without arguments the texts keep what the layout defines. With arguments, a missing key
        // reads as 0 or false; for example, no "money" shows "恭喜获得0财富币".
        if (bundle != null) {
            tvMoney.setText("恭喜获得" + bundle.getInt("money") + "财富币");
            if (bundle.getBoolean("isPlus")) {
                tvPlus.setVisibility(View.VISIBLE);
                // The member bonus text is fixed at one coin and does not come from the arguments.
                tvPlus.setText("会员额外赠送1财富币");
            } else {
                tvPlus.setVisibility(View.GONE);
            }
            tvLastChance.setText("剩余" + bundle.getInt("lastChance") + "次机会");
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onListerWinDialog != null) {
            onListerWinDialog.onDismiss();
        }
    }
}
