/*
 * Row for one circle the user belongs to, with tags and actions chosen by the circle's type code.
 * renderData binds the icon, title and click-through to CircleActivity, then resets the title
 * drawable and the right-hand tag. A switch on type then adds a VIP or live icon and, for
 * circle_type 1, either a days-until-expiry tag or a quit button. Quitting goes through a
 * confirmation dialog. quitCircleById then shows the LoadingDialog built in the constructor, calls
 * CircleApis.quitCircle and, on success, reports the model through viewHolderCallback.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.android.uilib.loadingdialog.LoadingDialog;
import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.DateUtils;

import java.text.ParseException;

public class CircleManagerItemViewHolder extends BaseViewHolder<MBaseCircleListModel> {

    private Context mContext;
    private View base_view;
    private LoadingDialog ld;
    LoadingDialog.Speed speed = LoadingDialog.Speed.SPEED_TWO;
    private long delayedTime = 1000;
    private int repeatTime = 0;
    /**
     * Alpha 100 of 255 over white gives the loading dialog a partly transparent white draw color.
     */
    private int color = Color.argb(100, 255, 255, 255);
    private ImageLoader imageDownloader;

    public CircleManagerItemViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        this.mContext = context;
        base_view = itemView;
        imageDownloader = ImageLoader.getInstance();

        // Built once per holder with fixed loading, success and failure texts, and reused by every
        // quit request made from this row.
        ld = new LoadingDialog(mContext);
        ld.setLoadingText("退出中...")
                .setSuccessText("退出成功")
                .setFailedText("退出失败")
                .setInterceptBack(false)
                .setLoadSpeed(speed)
                .setRepeatCount(repeatTime)
                .setDrawColor(color);
    }

    @Override
    public void renderData(MBaseCircleListModel mCircleManagerListModel) {
        ImageView circle_manager_iv = (ImageView) getView(R.id.circle_manager_icon);
        TextView ManagerRightTagTv = (TextView) getView(R.id.circle_manager_righttag);
        TextView circle_manager_title_tv = (TextView) getView(R.id.circle_manager_title);
        // The listener captures this bind's model, so each rebind replaces it with one pointing at
        // the current circle_id.
        base_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mContext.startActivity(CircleActivity.newIntentInstance(mContext, mCircleManagerListModel.circle_id));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        imageDownloader.displayImage(mCircleManagerListModel.image, circle_manager_iv, AppConfig.radiu_90_options);
        circle_manager_title_tv.setText(mCircleManagerListModel.title);

        // Resets the row before the switch. The holder is recycled, so without this a VIP or live
        // icon, expiry text or quit handler from an earlier row would stay on a row whose type
        // does not set them, including types that match no case.
        circle_manager_title_tv.setCompoundDrawables(null, null, null, null);
        ManagerRightTagTv.setVisibility(View.GONE);
        ManagerRightTagTv.setOnClickListener(null);
        // type is concatenated with "" so the cases compare its string form; 2001 becomes "2001".
        // Codes not listed keep the reset state.
        switch (mCircleManagerListModel.type + "") {
            case "1001":
                circle_manager_title_tv.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_vip_icon), null);
                break;
            case "2001":
                circle_manager_title_tv.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_vip_icon), null);
                // Only circle_type 1 gets the expiry tag. An end_time that DateUtils.daysBetween
                // counts as ten days from now shows "10天后过期".
                if (mCircleManagerListModel.circle_type == 1) {
                    //有失效时间的
                    String timeAppend = "";
                    try {
                        // Days from now until end_time. If end_time cannot be parsed, the tag
                        // stays hidden.
                        timeAppend = DateUtils.daysBetween(DateUtils.formatTimestamp(System.currentTimeMillis()), mCircleManagerListModel.end_time) + "天后过期";
                        ManagerRightTagTv.setText(timeAppend);
                        ManagerRightTagTv.setVisibility(View.VISIBLE);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // This listener only records the trace, but it makes the tag clickable. Taps
                    // on the tag are consumed there and do not open the circle through base_view's
                    // listener.
                    ManagerRightTagTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                break;
            case "0":
            case "3001":
            case "4001":
            case "5001":
            case "6001":
                if (mCircleManagerListModel.is_live == 1) {
                    circle_manager_title_tv.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon), null);
                }
                // Only circle_type 1 rows of these types can be quit from the list; the others
                // show no tag.
                if (mCircleManagerListModel.circle_type == 1) {
                    ManagerRightTagTv.setText("退出");
                    ManagerRightTagTv.setVisibility(View.VISIBLE);
                    ManagerRightTagTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            DialogUtil.showAlertDailog(mContext, "提示", "确认退出该直播间？", "确认", "取消", new DialogUtil.DialogCallBack() {
                                @Override
                                public void onConfirm(View dialogView) {
                                    // Runs only after the user confirms; cancel leaves the row and
                                    // the server state untouched.
                                    quitCircleById(mCircleManagerListModel);
                                }

                                @Override
                                public void onCancel(View v) {

                                }
                            });
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }

                break;
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size here. With default empty bounds the icon would not appear.
     */
    private Drawable getDrawableByResourcesId(int itemID) {
        Drawable drawable = mContext.getResources().getDrawable(itemID);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private void quitCircleById(MBaseCircleListModel mCircleManagerListModel) {
        try {
            // Shown before the request goes out; the callback then switches it to the success or
            // failure state.
            ld.show();
            // mContext must be an Activity for this cast.
            CircleApis.quitCircle(CircleManagerItemViewHolder.class.getSimpleName(), (Activity) mContext, mCircleManagerListModel.circle_id, new RequestCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean booleanResultModel) {
                    ld.loadSuccess();
                    // The Boolean result is not inspected. Any success reply hands this row's
                    // model to the registered callback, if one is set.
                    if (viewHolderCallback != null) {
                        viewHolderCallback.callback(mCircleManagerListModel);
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // Failure only changes the dialog state; the row stays as it was.
                    ld.loadFailed();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
