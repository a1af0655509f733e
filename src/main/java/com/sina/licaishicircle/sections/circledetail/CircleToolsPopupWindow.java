/*
 * Shows a drop-down menu of circle tools under an anchor view and sends each tap to a destination
 * screen. showPopupWindow inflates the menu layout, wires its entries through initView, and wraps
 * the view in an inner focusable PopupWindow that reports dismissal back to this object. A tap in
 * onClick either opens the notice list directly or asks the CircleProtocol to open a screen, then
 * closes the menu. The two-argument show turns the optional title view's bottom arrow down, and
 * onDismiss turns it up again. Both pick a black variant when the app source is 3.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class CircleToolsPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * The window actually on screen. It is created anew on each showPopupWindow call and set to
     * null by destroyPopWindow.
     */
    private PopupWindow popupWindow;
    /**
     * Optional title view whose bottom arrow drawable is swapped on show and dismiss. When null,
     * no arrow is changed.
     */
    private TextView tv_title;
    private CallBack mCallBack;
    private Context mContext;
    /**
     * Supplies p_uid for every protocol jump and circle_id for the notice list. It is read without
     * a null check in onClick, so it must be set.
     */
    private MBaseCircleListModel mBaseCircleListModel;

    public CircleToolsPopupWindow(Context context, MBaseCircleListModel baseCircleListModel, TextView tv_title) {
        mContext = context;
        this.mBaseCircleListModel = baseCircleListModel;
        this.tv_title = tv_title;
    }

    /**
     * Builds a fresh content view and window on every call and overwrites popupWindow. The final
     * constructor argument makes the window focusable, and together with outside touchability a
     * tap outside closes it and fires onDismiss.
     */
    public void showPopupWindow(Context context, View parent, int width, int height, int x, int y) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_circle_popup_window_tools, null);
        initView(view);
        popupWindow = new PopupWindow(view, width, height, true);
        // 设置消失监听
        popupWindow.setOnDismissListener(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置外部可触摸
        popupWindow.setOutsideTouchable(true);
        // x and y are offsets from the anchor view's bottom-left corner.
        popupWindow.showAsDropDown(parent, x, y);

    }

    /**
     * Convenience form: full width, content height and no offset. Only this form turns the title
     * arrow to point down.
     */
    public void showPopupWindow(Context context, View parent) {
        showPopupWindow(context, parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
        if (tv_title != null) {
            if (ModuleProtocolUtils.getAppSource(context) == 3) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_arrow_down_black);
            } else {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_arrow_down);
            }
        }
    }

    private void initView(View view) {
        TextView tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        TextView tv_viewpoint = (TextView) view.findViewById(R.id.tv_viewpoint);
        TextView tv_plan = (TextView) view.findViewById(R.id.tv_plan);
        TextView tv_ask = (TextView) view.findViewById(R.id.tv_ask);
        TextView tv_enter = (TextView) view.findViewById(R.id.tv_enter);

        // When the app source is 3, the enter entry gets a different label; otherwise the layout's
        // own text stays.
        if (ModuleProtocolUtils.getAppSource(mContext) == 3) {
            tv_enter.setText(R.string.lcs_circle_enter_tougu);
        }

        // All five entries share this object as their listener, so onClick tells them apart by
        // view id.
        ViewUtil.setViewClickListener(this, tv_notice, tv_plan, tv_viewpoint, tv_ask, tv_enter);
    }

    private void destroyPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // When the protocol is null, every entry except notice does nothing, but the menu still
        // closes.
        CircleProtocol protocol = CircleUtils.getCircleProtocol(mContext);
        int id = view.getId();
        Map<String, String> map = new HashMap<>();
        // The same map, holding only p_uid, is passed to every protocol destination.
        map.put("p_uid", mBaseCircleListModel.p_uid);
        if (id == R.id.tv_notice) {
            mContext.startActivity(CircleNoticeListActivity.newIntentInstance(mContext, mBaseCircleListModel.circle_id));
        } else if (id == R.id.tv_plan) {
            if (protocol != null) {
                protocol.turn2Activity(mContext, CircleEnum.PLAN, map);
            }
        } else if (id == R.id.tv_viewpoint) {
            if (protocol != null) {
                protocol.turn2Activity(mContext, CircleEnum.VIEW, map);
            }
        } else if (id == R.id.tv_ask) {
            if (protocol != null) {
                protocol.turn2Activity(mContext, CircleEnum.ASK, map);
            }
        } else if (id == R.id.tv_enter) {
            if (protocol != null) {
                protocol.turn2Activity(mContext, CircleEnum.PLANNER, map);
            }
        }
        // Runs for every tap, whichever entry it hit. dismiss fires onDismiss, which notifies the
        // callback and restores the up arrow.
        destroyPopWindow();

        NBSEventTraceEngine.onClickEventExit();
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Called by the inner window on any dismissal, whether from a menu tap or an outside touch. It
     * informs the callback first, then points the title arrow up.
     */
    @Override
    public void onDismiss() {
        if (mCallBack != null) {
            mCallBack.dismiss();
        }
        if (tv_title != null) {
            if (ModuleProtocolUtils.getAppSource(mContext) == 3) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_org_arrow_up_black);
            } else {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.lcs_org_arrow_up);
            }
        }
    }

    /**
     * Lets the host react when the menu closes; it is invoked only from onDismiss.
     */
    public interface CallBack {
        public void dismiss();
    }
}
