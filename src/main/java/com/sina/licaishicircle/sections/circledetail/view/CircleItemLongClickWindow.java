package com.sina.licaishicircle.sections.circledetail.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;

/**
 * The menu a long press on a circle message shows above it. Type 1 (a text message) offers copying;
 * type 3 (an admin on someone else's text) offers copying and replying; type 2 (an admin on another
 * kind of message) offers replying.
 */
public class CircleItemLongClickWindow extends PopupWindow {

    private final Context mContext;
    private final MCircleMSGModel mModel;

    public CircleItemLongClickWindow(Context context, MCircleMSGModel model, int type) {
        super(context);
        mContext = context;
        mModel = model;
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setBackgroundColor(Color.parseColor("#CC000000"));
        if (type == 1 || type == 3) {
            menu.addView(item("复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copy();
                    dismiss();
                }
            }));
        }
        if (type == 2 || type == 3) {
            menu.addView(item("回复", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reply();
                    dismiss();
                }
            }));
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        item.setOnClickListener(listener);
        return item;
    }

    public void showAbove(View anchor) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = getContentView().getMeasuredHeight();
        showAsDropDown(anchor, 0, -anchor.getHeight() - height);
    }

    private void copy() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("circle", mModel.getContent()));
        ToastUtils.showToast("已复制");
    }

    /**
     * Starts a reply in the room: the presenter keeps the message as the one replied to, and the
     * input gets the "回复@name:" tip that the presenter recognises when sending.
     */
    private void reply() {
        if (!(mContext instanceof CircleActivity)) {
            return;
        }
        CircleActivity activity = (CircleActivity) mContext;
        CircleDetailListPresenter presenter = activity.getCircleDetailListPresenter();
        presenter.mReply_cmn_id = mModel.getCmn_id();
        presenter.mReply_cmn_tip = "回复@" + mModel.getName() + ":";
        activity.mInputLayout.setContent(presenter.mReply_cmn_tip, true);
    }
}
