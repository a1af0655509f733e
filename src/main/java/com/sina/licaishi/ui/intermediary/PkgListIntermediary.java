/*
 * Adapts a list of package models into RecyclerView rows, and runs the follow, rating, purchase
 * and renewal actions started from each row. Binding picks button texts and backgrounds from the
 * price, the is_paid code ("0", "1" or "2"), is_col, and whether the host is MyViewPointActivity.
 * A buy or renew click fetches charge info and posts SHOWPAYTIP to the internal handler, which
 * opens the pay fragment. A successful payment reloads the package and posts UPDATEDATA, which
 * replaces the row at curPosition. Follow changes edit the model in place and are reported to the
 * caller's handler as message 92.
 */
package com.sina.licaishi.ui.intermediary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.api.ViewApi;
import com.sina.licaishi.model.VMPkgChargeModel;
import com.sina.licaishi.model.VMPkgDetailMode;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.MyViewPointActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateSubmitActivity;
import com.sina.licaishi.ui.fragment.PkgPayFragement;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.MyDialogFragment;
import com.sina.licaishi.util.ViewUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PkgListIntermediary implements IRecyclerViewIntermediary {

    /**
     * Must be an AppCompatActivity at run time, because item clicks and the pay fragment cast it
     * to one.
     */
    private Activity mContext;
    /**
     * This is the caller's list itself, not a copy: UPDATEDATA writes into it, and follow actions
     * edit its models in place.
     */
    private ArrayList<MPkgModel> mList;
    private LayoutInflater mInflater;

    private ImageLoader imageLoader;
    /**
     * Caller's handler. After a follow change it gets what 92, with the row position in arg1 and
     * the edited model in obj. When it is null, nothing is sent.
     */
    private Handler mHandler;
    /**
     * Progress dialog shown while getPkgPrice loads charge info, and dismissed on both success and
     * failure.
     */
    private MyDialogFragment newDFragment;
    /**
     * Last charge info fetched by getPkgPrice. getServiceTime reads it, so it must only run after
     * such a fetch.
     */
    private VMPkgChargeModel pkgChargeModel;
    private Intent bakData = new Intent();
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Row position of the last follow or buy button clicked; UPDATEDATA replaces the item at this
     * index.
     */
    private int curPosition;
    /**
     * Captured in getViewHolder from the parent; UPDATEDATA uses it to refresh the adapter.
     */
    private RecyclerView recyclerView;

    protected static final int SHOWPAYTIP = 1;
    protected static final int UPDATEDATA = 2;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates this object. Network callbacks post here, so the pay dialog and the list
     * refresh happen on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWPAYTIP:
                    // Both values come from the bundle that getPkgPrice builds under these keys.
                    showPkgPayFragment((VMPkgChargeModel) msg.getData().get("pkgChargeModel"), (MPkgModel) msg.getData().get("pkgModel"));
                    break;
                case UPDATEDATA:
                    // Redraws the row with the package fetched after payment.
                    mList.set(curPosition, (MPkgModel) msg.getData().get("newModel"));
                    // Refreshes every row, not only the one at curPosition.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The inflater, progress dialog and dialog builder are made once from the given activity and
     * reused for every row.
     */
    public PkgListIntermediary(Activity mContext, ArrayList<MPkgModel> mList, Handler mHandler) {
        this.mContext = mContext;
        this.mList = mList;
        this.mHandler = mHandler;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        newDFragment = MyDialogFragment.newInstance();
        builder = new AlertDialog.Builder(mContext);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the view never asks this object for items that
        // do not exist.
        if (mList != null && !mList.isEmpty()) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mList != null && !mList.isEmpty()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The parent passed here is the RecyclerView; it is kept for later refreshes.
        recyclerView = (RecyclerView) parent;
        return new PkgViewHolder(mInflater.inflate(R.layout.lcs_personal_item_view_pkg_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Resources res = mContext.getResources();

        MPkgModel model = mList.get(position);
        PkgViewHolder mHolder = (PkgViewHolder) holder;
        if (model != null) {
            // Both buttons get the shared follow/buy listener first on every bind, and the
            // branches below may replace or clear it. This matters because recycled holders keep
            // the listeners of earlier rows.
            mHolder.tv_pkg_col.setOnClickListener(new setSubClickListener(model, position));
            mHolder.tv_pkg_sub.setOnClickListener(new setSubClickListener(model, position));
            // Free packages hide the buy button and the expiry line. The string test catches
            // "0.00" before parsing, and Float.valueOf throws NumberFormatException on a
            // non-numeric price.
            if (TextUtils.isEmpty(model.getSubscription_price()) || model.getSubscription_price().equals("0.00") || Float.valueOf(model.getSubscription_price()) <= 0) {
                mHolder.tv_pkg_sub.setVisibility(View.GONE);
                mHolder.tv_end_time.setVisibility(View.GONE);
            } else {
                mHolder.tv_pkg_sub.setVisibility(View.VISIBLE);
                // is_paid "1" means bought. In MyViewPointActivity the follow button becomes a
                // rating button, greyed and inert once can_grade is "0". Elsewhere the buy button
                // is greyed and its listener removed.
                if (model.getIs_paid().equals("1")) {
                    if (mContext instanceof MyViewPointActivity) {// 我的观点里面的包
                        String can_grade = model.getCan_grade();
                        if (can_grade != null && can_grade.equals("0")) {// 已评价
                            mHolder.tv_pkg_col.setText("已评价");
                            mHolder.tv_pkg_col.setOnClickListener(null);
                            mHolder.tv_pkg_col.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_grey_shape));
                        } else {// 可以评价
                            mHolder.tv_pkg_col.setText("评价");
                            mHolder.tv_pkg_col.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_yellow_button_selector));
                            mHolder.tv_pkg_col.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ViewEvaluateSubmitActivity.turn2ViewEvaluateSubmitActivity(mContext, model.getPkg_id(), 2, model.getTitle());
                                }
                            });
                        }
                    } else {// 其他包哪儿
                        mHolder.tv_pkg_sub.setText("已购买");
                        mHolder.tv_pkg_sub.setOnClickListener(null);
                        mHolder.tv_pkg_sub.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_grey_shape));
                    }
                    mHolder.tv_end_time.setVisibility(View.VISIBLE);
                    // The end time is wrapped in a colour tag, so Html.fromHtml renders it
                    // coloured.
                    mHolder.tv_end_time.setText(Html.fromHtml("观点包服务到期时间:"
                            + new StringBuffer().append(StringUtils.wrapWithColor(LcsUtil.formatTime(model.getEnd_time()), "#ea5a3d")).toString()));
                    viewReLayout(mHolder.tv_pkg_col);
                } else if (model.getIs_paid().equals("0")) {
                    mHolder.tv_pkg_sub.setText("购买");
                    mHolder.tv_end_time.setVisibility(View.GONE);
                    mHolder.tv_pkg_sub.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_red_radus_selector));
                    viewReLayout(mHolder.tv_pkg_sub);
                } else if ("2".equals(model.getIs_paid())) {
                    mHolder.tv_pkg_sub.setVisibility(View.GONE);
                    mHolder.tv_end_time.setVisibility(View.VISIBLE);
                    mHolder.tv_end_time.setText(Html.fromHtml("此观点包将在" + new StringBuffer().append(StringUtils.wrapWithColor(model.getCount_down(), "#ea5a3d")).toString() + "后开始收费"));
                }
            }
            // True unless the package is bought and has a positive price; in that case the follow
            // button shows the follow state. A bought, paid row gets a renew label instead. Inside
            // MyViewPointActivity the label goes on the buy button, because the follow button is
            // the rating one there; elsewhere it goes on the follow button.
            if (TextUtils.isEmpty(model.getSubscription_price()) || !"1".equals(model.getIs_paid()) || !(Float.valueOf(model.getSubscription_price()) > 0)) {
                if (model.getIs_col().equals("1")) {
                    mHolder.tv_pkg_col.setText("已关注");
                    mHolder.tv_pkg_col.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_grey_shape));
                    viewReLayout(mHolder.tv_pkg_col);
                } else if (model.getIs_col().equals("0")) {
                    mHolder.tv_pkg_col.setText("关注");
                    mHolder.tv_pkg_col.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_yellow_button_selector));
                    viewReLayout(mHolder.tv_pkg_col);
                }
            } else {
                if (mContext instanceof MyViewPointActivity) {
                    mHolder.tv_pkg_sub.setText("续费");
                    mHolder.tv_pkg_sub.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_blue_radius_button_selector));
                } else {
                    mHolder.tv_pkg_col.setText("续费");
                    mHolder.tv_pkg_col.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_yellow_button_selector));
                }
                viewReLayout(mHolder.tv_pkg_sub);
            }

            mHolder.tv_new_time.setText(mContext.getResources().getString(R.string.pkg_last_update_time,
                    LcsUtil.formatTimeline(model.getView_time())));
            if (model.getImage() != null) {
                imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", model.getImage()),
                        mHolder.iv_logo, AppConfig.radiu_90_options);
            }

            mHolder.tv_pkg_title.setText(model.getTitle());
            // Adds subscribers and collectors, counting a negative value as 0. For example,
            // sub_num "5" and collect_num "-1" give 5. Integer.valueOf throws on a non-numeric
            // count.
            int subAmount = 0;
            if (model.getSub_num() != null) {
                subAmount += (Integer.valueOf(model.getSub_num()).intValue() >= 0 ? Integer.valueOf(model.getSub_num()).intValue() : 0);
            }
            if (model.getCollect_num() != null) {
                subAmount += (Integer.valueOf(model.getCollect_num()).intValue() >= 0 ? Integer.valueOf(model.getCollect_num()).intValue() : 0);
            }
            // Colours the leading digits of the text, using the digit count of subAmount as the
            // span length; 1234 gives 4.
            mHolder.tv_pkg_subAmount.setText(spanString(mContext.getString(R.string.lcs_personal_subcribed, SinaLcsUtil.NumberFormat(subAmount)), 0, String.valueOf(subAmount).length()));
            // 浏览量
            if (model.getView_num() != null) {
                int viewAmount = 0;
                // A non-numeric view count is logged and shown as 0, but the span length still
                // comes from the raw string.
                try {
                    viewAmount = Integer.parseInt(model.getView_num());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHolder.tv_pkg_viewAmount.setText(spanString(res.getString(R.string.pkg_viewnum, SinaLcsUtil.NumberFormat(viewAmount)), 0, model.getView_num().length()));
            } else {
                mHolder.tv_pkg_viewAmount.setText(spanString(res.getString(R.string.pkg_viewnum, "0"), 0, 1));
            }

            String tempPrice = model.getSubscription_price();// 观点包价格
            // State "2" shows the free label even when a price is set, matching the countdown text
            // shown above.
            if (!TextUtils.isEmpty(tempPrice) && Float.valueOf(tempPrice) > 0 && !model.getIs_paid().equals("2")) {
                LcsUtil.setPkgPrice(mContext, mHolder.tv_pkg_subPrice, tempPrice);
            } else {
                mHolder.tv_pkg_subPrice.setText("免费");
            }

            // The whole row opens the detail screen; the button listeners above are separate from
            // this one.
            mHolder.rootView.setOnClickListener(new ItemClickListener(position));
        }
    }

    /********* View Click Handle *********/

    class ItemClickListener implements View.OnClickListener {
        /**
         * Position captured at bind time; the item is looked up in mList only when the row is
         * clicked.
         */
        private int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, PkgDetailActivity.class);

            Bundle data = new Bundle();
            data.putSerializable("point_data", mList.get(position).getPkg_id());
            intent.putExtras(data);
            ((AppCompatActivity) mContext).startActivityForResult(intent, 298);
            StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_4209.getCode());
        }
    }

    /**
     * 关注与购买
     */
    class setSubClickListener implements View.OnClickListener {
        private MPkgModel model;
        private int position;

        public setSubClickListener(MPkgModel model, int position) {
            this.model = model;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Recorded before any request is made, so a later UPDATEDATA writes to this row.
            curPosition = position;
            switch (v.getId()) {
                case R.id.tv_pkg_buy:// 购买按钮(包含在我的观点)
                    // Unpaid packages start a purchase, and bought packages with a positive price
                    // start a renewal; both fetch charge info. Any other state does nothing.
                    if (model.getIs_paid().equals("0")) {
                        getPkgPrice(model, position);
                    } else {
                        if (!TextUtils.isEmpty(model.getSubscription_price()) && model.getIs_paid().equals("1") && Float.valueOf(model.getSubscription_price()) > 0) {
                            // 续费请求网络
                            getPkgPrice(model, position);
                        }
                    }

                    break;
                case R.id.tv_pkg_subcribe:
                    // 已购买的收费包：续费
                    if (!TextUtils.isEmpty(model.getSubscription_price()) && "1".equals(model.getIs_paid()) && Float.valueOf(model.getSubscription_price()) > 0) {
                        getPkgPrice(model, position);
                    } else {// 关注与取消关注
                        // Toggles following; an unknown is_col value sends nothing (see
                        // plannerSubAction).
                        plannerSubAction(model, position);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /********* View Init *********/
    public static class PkgViewHolder extends RecyclerView.ViewHolder {
        public TextView tempView;
        public View rootView;
        ImageView iv_logo;
        TextView tv_pkg_title;
        TextView tv_pkg_subAmount;
        TextView tv_pkg_viewAmount;
        TextView tv_pkg_subPrice;
        TextView tv_pkg_col;// 评价
        TextView tv_pkg_sub;// 购买
        TextView tv_end_time, tv_new_time;

        public PkgViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_pkg_title = (TextView) itemView.findViewById(R.id.tv_pkg_title);
            tv_pkg_subAmount = (TextView) itemView.findViewById(R.id.tv_pkg_subAmount);
            tv_pkg_viewAmount = (TextView) itemView.findViewById(R.id.tv_pkg_viewAmount);
            tv_pkg_subPrice = (TextView) itemView.findViewById(R.id.tv_pkg_subPrice);
            // The field names cross the ids: tv_pkg_col holds the follow/rating/renew button
            // (tv_pkg_subcribe), and tv_pkg_sub holds the buy button (tv_pkg_buy). The click
            // switch dispatches on these ids.
            tv_pkg_col = (TextView) itemView.findViewById(R.id.tv_pkg_subcribe);
            tv_pkg_sub = (TextView) itemView.findViewById(R.id.tv_pkg_buy);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_pkg_dead_line_value);// 服务到期时间
            tv_new_time = (TextView) itemView.findViewById(R.id.tv_pkg_last_update_time);// 最后更新时间
        }
    }

    /**
     * Passes the charge model to the pay fragment, plus the package's partner and risk info when
     * the package is present, and shows it as a translucent dialog. A true pay state reloads the
     * package, which ends in UPDATEDATA.
     */
    private void showPkgPayFragment(VMPkgChargeModel model, final MPkgModel pkgModel) {
        PkgPayFragement bankDialog = new PkgPayFragement();
        Bundle bundle = new Bundle();
        bundle.putSerializable("VMPkgChargeModel", model);
        if (pkgModel != null) {
            bundle.putSerializable("partnerInfoModel", pkgModel.getPartner_info());
            bundle.putSerializable("productRiskResult", pkgModel.getRisk_info());
        }
        bankDialog.setArguments(bundle);
        bankDialog.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
        bankDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "pkgpayfragment");
        bankDialog.addPayStateListener(new PkgPayFragement.PayStateListener() {
            @Override
            public void payState(boolean state) {
                if (state) {
                    getNewData(pkgModel);
                }
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private CharSequence getServiceTime(String month) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date beginData = new Date();
        if (!TextUtils.isEmpty(pkgChargeModel.getSys_time())) {
            try {
                if (!TextUtils.isEmpty(pkgChargeModel.getEnd_time())) {

                    // An expired service (end before system time) starts from the system time; one
                    // still running is extended from its own end date.
                    if (dfs.parse(pkgChargeModel.getEnd_time()).getTime() < dfs.parse(pkgChargeModel.getSys_time()).getTime()) {
                        beginData = dfs.parse(pkgChargeModel.getSys_time());

                    } else {
                        beginData = dfs.parse(pkgChargeModel.getEnd_time());

                    }
                } else {
                    beginData = dfs.parse(pkgChargeModel.getSys_time());
                }

            } catch (ParseException e) {
            }
        }
        c.setTime(beginData);
        if (month.equals("M")) {
            c.add(Calendar.DAY_OF_MONTH, 30);
            return dfs.format(beginData) + " ~ " + dfs.format(c.getTime());
        } else if (month.equals("Y")) {
            c.add(Calendar.DAY_OF_MONTH, 360);
            return dfs.format(beginData) + " ~ " + dfs.format(c.getTime());
        }
        return "";
    }

    /**
     * 获取最新包数据
     */
    private void getNewData(MPkgModel model) {
        // Reloads one package by id. The result is posted as UPDATEDATA rather than applied here,
        // so the list changes on the handler's looper.
        UserApi.getPkgInfo("PkgListIntermediary", model.getPkg_id(), 1, new RequestCallback<VMPkgDetailMode>() {
            @Override
            public void onSuccess(VMPkgDetailMode data) {
                Message msgs = new Message();
                msgs.what = UPDATEDATA;
                Bundle bundle = new Bundle();
                bundle.putSerializable("newModel", data.getPkg());
                msgs.setData(bundle);
                handler.sendMessage(msgs);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtils.showToast(mContext, msg);
            }
        });
    }

    private SpannableString spanString(String content, int start, int end) {
        SpannableString msp = new SpannableString(content);
        // The span runs from start to start+end, so end acts as a length. With start 0 and end 3,
        // the first three characters are coloured.
        msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), start, start + end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    // 调整布局
    private void viewReLayout(TextView tv) {
        // setTextSize(float) takes sp units, while setPadding takes pixels.
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(10, 5, 10, 5);
    }

    // 关注与取消关注
    private void plannerSubAction(MPkgModel model, int position) {
        // Flips the follow state: "1" unfollows and "0" follows. A null or other value sends
        // nothing.
        String col = model.getIs_col();
        if ("1".equals(col)) {
            setPkgSub("0", model, position);
        } else if ("0".equals(col)) {
            setPkgSub("1", model, position);
        }
    }

    private void setPkgSub(final String subStatus, final MPkgModel pModel, final int position) {
        // subStatus is the requested state: "1" to follow, "0" to unfollow.
        UserApi.pkgSub("PkgListIntermediary", subStatus, pModel.getPkg_id(), new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                Boolean flag = (Boolean) object;
                // A false result changes nothing; the model and its count are updated only on
                // confirmed success.
                if (flag) {
                    if ("0".equals(subStatus)) {
                        Toast.makeText(mContext, "您已取消关注", Toast.LENGTH_SHORT).show();
                        pModel.setIs_col("0");
                        // A missing count is left as it is.
                        if (pModel.getSub_num() != null) {
                            int now_sub_num = Integer.valueOf(pModel.getSub_num()).intValue() - 1;
                            pModel.setSub_num(String.valueOf(now_sub_num));
                        }
                    } else if ("1".equals(subStatus)) {
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                        pModel.setIs_col("1");
                        // Following adds one to sub_num, starting at 1 when it was null; for
                        // example "7" becomes "8".
                        if (pModel.getSub_num() == null) {
                            pModel.setSub_num(String.valueOf(Integer.valueOf(1)));
                        } else {
                            int now_sub_num = Integer.valueOf(pModel.getSub_num()).intValue() + 1;
                            pModel.setSub_num(String.valueOf(now_sub_num));
                        }
                    }
                    // Nothing here redraws the row; the owner of mHandler handles what 92 and does
                    // the refresh.
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage(92);
                        message.arg1 = position;
                        message.obj = pModel;
                        mHandler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void getPkgPrice(final MPkgModel model, final int position) {
        // Stopped sales ("1") are refused with a toast, and no request is sent.
        if ("1".equals(model.getIs_sale_stopt())) {
            ToastUtils.showToast(LCSApp.getInstance(), "不可购买");
        } else {
            // The progress dialog is dismissed in both callbacks below.
            ViewUtil.showProgressBar(mContext, newDFragment);
            ViewApi.getPackageChargeInfo("PkgListIntermediary", model.getPkg_id(), new RequestCallback<VMPkgChargeModel>() {
                @Override
                public void onSuccess(VMPkgChargeModel data) {
                    ViewUtil.dismissProgressBar(newDFragment);
                    // Kept in the field for getServiceTime, and also sent in the message.
                    pkgChargeModel = data;
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pkgChargeModel", pkgChargeModel);
                    bundle.putSerializable("pkgModel", model);
                    bundle.putInt("pos", position);
                    msg.what = SHOWPAYTIP;
                    msg.setData(bundle);
                    handler.sendMessage(msg);

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ViewUtil.dismissProgressBar(newDFragment);
                    ToastUtils.showToast(mContext, "请求失败，请稍后再试！");
                }
            });
        }

    }

}
