/*
 * Binds a list of subscription packages into RecyclerView rows and handles their taps through a
 * host adapter passed in by setAdapter. That adapter must be set before data is loaded or any row
 * is bound, because every data change calls its notifyDataSetChanged. onBindViewHolder fills each
 * row and stores the package model, a mode flag and the count view in tags on its buttons. The one
 * shared PointOnClick reads those tags back to follow or unfollow a package, open its comments, or
 * start buying. Buying goes through getPkgPrice, which fetches the charge info and opens the
 * payment dialog; a successful payment marks the model paid and rebinds all rows.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.ViewApi;
import com.sina.licaishi.model.VMPkgChargeModel;
import com.sina.licaishi.ui.activity.BaseActionBarActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MsgPkgActivity;
import com.sina.licaishi.ui.fragment.PkgPayFragement;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPartnerInfoModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.fennenix.model.RiskAssessResultModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotPointIntermediary implements IRecyclerViewIntermediary {

    /**
     * Must be the hosting activity, since later code casts it to AppCompatActivity and
     * BaseActionBarActivity.
     */
    private Context context;
    /**
     * One listener instance is shared by every row's buy, follow and comment views, and it tells
     * them apart by view id.
     */
    private PointOnClick pointOnClick;
    /**
     * Backing list owned by this class: the elements of lists passed in are added to it, and the
     * caller's list object is not kept.
     */
    private List<MPkgModel> pkgModels;
    private ImageLoader imageLoader;
    private HotPointOnItemOnClick hotPointOnItemOnClick;
    /**
     * Host adapter that is told to rebind after a data change, a purchase, or a follow on a
     * recycled row; it is set by setAdapter.
     */
    private RecyclerView.Adapter adapter;

    public HotPointIntermediary(Context context) {
        this.context = context;
        pointOnClick = new PointOnClick();
        pkgModels = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Replaces all packages with the given ones and rebinds. A null list is ignored and keeps the
     * current rows, while an empty list clears them.
     */
    public void refreshData(List<MPkgModel> pkgModelList) {
        if (pkgModelList != null) {
            pkgModels.clear();
            pkgModels.addAll(pkgModelList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of packages after the current ones, so 20 rows plus 10 gives 30, then rebinds
     * every row; a null list is ignored.
     */
    public void addData(List<MPkgModel> pkgModelList) {
        if (pkgModelList != null) {
            pkgModels.addAll(pkgModelList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return pkgModels.size();
    }

    @Override
    public MPkgModel getItem(int i) {
        return pkgModels.get(i);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        return new HotPointHolder(LayoutInflater.from(context).inflate(R.layout.hot_point_item, null));
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MPkgModel pkgModel = getItem(i);
        HotPointHolder holder = (HotPointHolder) viewHolder;
        // The holder's own click listener is updated on every bind, so a recycled row reports its
        // current position rather than the one it was created for.
        holder.itemClickListener.position = i;
        holder.root_view.setOnClickListener(holder.itemClickListener);
        holder.tv_title.setText(pkgModel.getTitle());
        holder.tv_name.setText(context.getResources().getString(R.string.publish_people, pkgModel.getName()));
        // The follower count shown is subscribers plus collectors, so "12" and "3" give 15. If
        // either fails to parse, the text shows 0 and the count stays 0.
        int careNumber = 0;
        try {
            careNumber = Integer.parseInt(pkgModel.getSub_num()) + Integer.parseInt(pkgModel.getCollect_num());
            holder.tv_care_number.setText(context.getResources().getString(R.string.people_count, SinaLcsUtil.NumberFormat(careNumber)));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_care_number.setText(context.getResources().getString(R.string.people_count, "0"));
        }
        // The count is kept as a string tag so a later follow or unfollow can adjust it in place
        // without the model.
        holder.tv_care_number.setTag("" + careNumber);
        // The view count falls back to 0 when it is not a valid integer.
        try {
            holder.tv_satisfied_count.setText(context.getResources().getString(R.string.slip, SinaLcsUtil.NumberFormat(Integer.parseInt(pkgModel.getView_num()))));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_satisfied_count.setText(context.getResources().getString(R.string.slip, "0"));
        }
        // The tag under R.id.btn_care tells the click handler what this button does: 1 toggles the
        // subscription, and 2 (set below for paid renewals) starts a purchase. Both branches here
        // set 1; only the label and background differ with the subscription state.
        if ("1".equals(pkgModel.getIs_sub())) {
            holder.btn_care.setTag(R.id.btn_care, 1);
            holder.btn_care.setBackgroundResource(R.drawable.btn_grey_shape);
            holder.btn_care.setText(R.string.my_view_focus);
        } else {
            holder.btn_care.setText(R.string.optional);
            holder.btn_care.setBackgroundResource(R.drawable.btn_yellow_button_selector);
            holder.btn_care.setTag(R.id.btn_care, 1);
        }

        // Listeners are set again on every bind because a recycled row may have had its buy
        // listener removed for a package that was already bought.
        holder.btn_buy.setOnClickListener(pointOnClick);
        holder.btn_care.setOnClickListener(pointOnClick);
        // The model goes in the default tag and the count view goes under R.id.tv_care_number, so
        // the shared listener can find both from the tapped button.
        holder.btn_care.setTag(pkgModel);
        holder.btn_buy.setTag(pkgModel);
        holder.btn_care.setTag(R.id.tv_care_number, holder.tv_care_number);
        holder.tv_average_response_time.setText(pkgModel.getPub_ratio());
        holder.tv_comment_count.setText("(" + pkgModel.getComment_num() + ")");
        holder.tv_comment_count.setOnClickListener(pointOnClick);
        holder.tv_comment_count.setTag(pkgModel);
        holder.tv_futures_name.setText(pkgModel.getP_company_name());
        LcsUtil.setLcsGrade(pkgModel.getP_grade_info(), holder.tv_futures_name, false);

        holder.iv_money_text.setText(pkgModel.getSubscription_price());
        // Any parse failure or null field inside this block is printed, and the rest of the block
        // is skipped, leaving the price and buttons as set so far.
        try {
            // A package counts as paid only if its price is non-empty, not "0.00" and above zero.
            // For example, "9.90" takes the paid branch, while "0" or "-1" show as free.
            if (!TextUtils.isEmpty(pkgModel.getSubscription_price()) && !pkgModel.getSubscription_price().equals("0.00")
                    && !(Float.valueOf(pkgModel.getSubscription_price()) <= 0)) {

                holder.iv_money_icon.setText("￥");
                holder.iv_money_text.setVisibility(View.VISIBLE);
                holder.btn_buy.setClickable(true);
                holder.tv_month.setVisibility(View.VISIBLE);
                holder.btn_buy.setVisibility(View.VISIBLE);

                // Paid state: "1" means already bought, so the button is greyed and its listener
                // removed; "0" means not bought and shows a red buy button; "2" is shown greyed
                // and not clickable.
                if (pkgModel.getIs_paid().equals("1")) {
                    holder.btn_buy.setText(R.string.my_view_buy);
                    holder.btn_buy.setOnClickListener(null);
                    holder.btn_buy.setBackgroundResource(R.drawable.btn_grey_shape);
                } else if (pkgModel.getIs_paid().equals("0")) {
                    holder.btn_buy.setText(R.string.lcs_personal_buy);
                    holder.btn_buy.setBackgroundResource(R.drawable.btn_red_radus_selector);
                } else if ("2".equals(pkgModel.getIs_paid())) {
                    holder.btn_buy.setText(R.string.pkg_start);
                    holder.btn_buy.setClickable(false);
                    holder.btn_buy.setBackgroundResource(R.drawable.btn_grey_radus);
                }
                // The price shown is truncated to a whole number, so "9.90" displays 9.
                int price = (int) Float.parseFloat(pkgModel.getSubscription_price());
                holder.iv_money_text.setText(price + "");
            } else {
                holder.btn_buy.setVisibility(View.GONE);
                holder.iv_money_icon.setText("免费");
                holder.iv_money_text.setVisibility(View.INVISIBLE);
                holder.tv_month.setVisibility(View.GONE);
            }

            // A bought package with a positive price turns the follow button into a renewal
            // button. Tag 2 makes a tap call getPkgPrice instead of toggling the subscription.
            if ((!TextUtils.isEmpty(pkgModel.getSubscription_price())) && pkgModel.getIs_paid().equals("1")
                    && Float.valueOf(pkgModel.getSubscription_price()) > 0) {
                holder.btn_care.setText("续费");
                holder.btn_care.setTag(R.id.btn_care, 2);
                holder.btn_care.setBackgroundResource(R.drawable.btn_blue_selector);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", pkgModel.getImage()), holder.iv_avatar, AppConfig.radiu_90_options);
    }

    /**
     * Opens the payment dialog over the activity with the fetched charge info, partner data and
     * risk data. pkgModel is not passed to the dialog; it is only updated when the dialog reports
     * a successful payment, after which all rows rebind to show it as bought.
     */
    private void showPkgPayFragment(
            VMPkgChargeModel packagePriceVM, final MPkgModel pkgModel, MPartnerInfoModel partnerInfoModel, RiskAssessResultModel productRiskResult) {
        PkgPayFragement pkgirl = new PkgPayFragement();
        Bundle args = new Bundle();
        args.putSerializable("VMPkgChargeModel", packagePriceVM);
        args.putSerializable("partnerInfoModel", partnerInfoModel);
        args.putSerializable("productRiskResult", productRiskResult);
        pkgirl.setArguments(args);
        pkgirl.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
        pkgirl.show(((AppCompatActivity) context).getSupportFragmentManager(), "pkgpayfragment");
        pkgirl.addPayStateListener(new PkgPayFragement.PayStateListener() {

            @Override
            public void payState(boolean paySuccess) {
                if (paySuccess) {
                    pkgModel.setIs_paid("1");
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * A package whose sale-stopped flag is "1" only gets a toast. Otherwise a progress bar is
     * shown while the charge info is requested, and it is dismissed on both success and failure.
     */
    public void getPkgPrice(final MPkgModel pkgModel) {
        if ("1".equals(pkgModel.getIs_sale_stopt())) {
            ToastUtils.showToast(LCSApp.getInstance(), "不可购买");
        } else {
            ((BaseActionBarActivity) context).showProgressBar();
            ViewApi.getPackageChargeInfo("HotPointIntermediary", pkgModel.getPkg_id(), new RequestCallback<VMPkgChargeModel>() {
                @Override
                public void onSuccess(VMPkgChargeModel vmPkgChargeModel) {
                    ((BaseActionBarActivity) context).dismissProgressBar();
                    showPkgPayFragment(vmPkgChargeModel, pkgModel, pkgModel.getPartner_info(), pkgModel.getRisk_info());
                }

                @Override
                public void onFailure(int errorNo, String errorMsg) {
                    // A visitor error code logs the user out and sends them to the login screen;
                    // other errors show the server message.
                    if (UserUtil.isVisitor(errorNo)) {
                        turn2LoginActivity();
                    } else {
                        ToastUtils.showToast(context, errorMsg);
                    }
                    ((BaseActionBarActivity) context).dismissProgressBar();
                }
            });
        }
    }

    /**
     * Clears the stored login before opening the login screen, so the user must sign in again.
     */
    public void turn2LoginActivity() {
        UserUtil.logout(context);
        ToastUtils.showToast(LCSApp.getInstance(), "授权过期");
        Intent loginIntent = new Intent(context, LoginActivity.class);
        context.startActivity(loginIntent);
    }

    /**
     * Looks up the row's views once per holder so binds only set their contents; each holder has
     * its own ItemClickListener.
     */
    protected final class HotPointHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public ImageView iv_avatar;
        public TextView tv_name;
        public TextView tv_futures_name;
        public TextView iv_money_icon;
        public TextView iv_money_text;
        public TextView tv_care_number;
        public TextView tv_comment_count;
        public TextView tv_satisfied_count;
        public TextView tv_average_response_time;
        public Button btn_care;
        public Button btn_buy;
        public View root_view;
        public ItemClickListener itemClickListener;
        public TextView tv_month;

        public HotPointHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_money_text = (TextView) itemView.findViewById(R.id.iv_money_text);
            tv_care_number = (TextView) itemView.findViewById(R.id.tv_care_number);
            tv_satisfied_count = (TextView) itemView.findViewById(R.id.tv_satisfied_count);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            tv_average_response_time = (TextView) itemView.findViewById(R.id.tv_average_response_time);
            tv_name = (TextView) itemView.findViewById(R.id.iv_name);
            tv_futures_name = (TextView) itemView.findViewById(R.id.tv_futures_name);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            btn_care = (Button) itemView.findViewById(R.id.btn_care);
            btn_buy = (Button) itemView.findViewById(R.id.btn_buy);
            root_view = itemView.findViewById(R.id.item_root);
            itemClickListener = new ItemClickListener();
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            iv_money_icon = (TextView) itemView.findViewById(R.id.iv_money_icon);
        }
    }

    /**
     * Taps arrive from many rows, so the package is read from the tapped view's tag rather than
     * from a position.
     */
    private class PointOnClick implements View.OnClickListener {
        @Override
        public void onClick(final View buttonView) {
            switch (buttonView.getId()) {
            case R.id.btn_buy:
                // If the login check or the phone-binding check returns true, the tap stops here
                // and no price is requested.
                if (UserUtil.isToLogin(context)) {
                    return;
                }

                if (UserUtil.isToBindPhone(context, "抱歉！您还没有认证个人信息！认证个人信息后才可购买观点包！")) {
                    return;
                }

                getPkgPrice((MPkgModel) buttonView.getTag());
                break;
            case R.id.tv_comment_count:
                MPkgModel pkgModel = (MPkgModel) buttonView.getTag();
                Intent intent = new Intent(context, MsgPkgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("relation_id", pkgModel.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
            case R.id.btn_care:
                if (UserUtil.isToLogin(context)) {
                    return;
                }
                // Reads the mode flag stored under R.id.btn_care at bind time: 1 follows or
                // unfollows, and any other value buys or renews.
                int isTelistPkg = (int) buttonView.getTag(buttonView.getId());
                final MPkgModel pkgModel1 = (MPkgModel) buttonView.getTag();

                if (isTelistPkg == 1) {
                    String pkgId = pkgModel1.getPkg_id();
                    final String finalType;
                    // Toggles the request type from the current state: a subscribed "1" sends "0",
                    // and anything else sends "1".
                    if ("1".equals(pkgModel1.getIs_sub())) {
                        finalType = "0";
                    } else {
                        finalType = "1";
                    }
                    final Button button = (Button) buttonView;
                    // The button stays disabled until the request ends, so repeated taps cannot
                    // send overlapping requests; both callbacks re-enable it.
                    button.setClickable(false);
                    final TextView tv_count = (TextView) buttonView.getTag(R.id.tv_care_number);
                    CommenApi.packageSub(HotPointIntermediary.class.getSimpleName(), pkgId, finalType, new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The model is updated first, so any later rebind shows the new state
                            // even if the in-place update below is skipped.
                            pkgModel1.setIs_sub(finalType);
                            try {
                                button.setClickable(true);
                                // The row may have been recycled for another package meanwhile,
                                // so its views are left alone and the rows are rebound instead.
                                if (button.getTag() != pkgModel1) {
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                                // Adjusts the count stored at bind time: a tag of "15" becomes 16
                                // after following or 14 after unfollowing, and it never goes below
                                // 0.
                                int careNumber = Integer.parseInt((String) tv_count.getTag());
                                if ("1".equals(finalType)) {
                                    careNumber++;
                                    button.setText(R.string.my_view_focus);
                                    button.setBackgroundResource(R.drawable.btn_grey_shape);
                                } else {
                                    if (careNumber > 0) {
                                        careNumber--;
                                    }
                                    button.setText(R.string.optional);
                                    button.setBackgroundResource(R.drawable.btn_yellow_button_selector);
                                }
                                tv_count.setText(context.getResources().getString(R.string.people_count, "" + careNumber));
                                tv_count.setTag("" + careNumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(int i, String s) {
                            if (UserUtil.isVisitor(i)) {
                                turn2LoginActivity();
                            } else {
                                ToastUtils.showToast(context, s);
                            }
                            button.setClickable(true);
                        }
                    });
                } else {
                    getPkgPrice((MPkgModel) buttonView.getTag());
                }
                break;
            }
        }
    }

    public void setHotPointOnItemOnClick(HotPointOnItemOnClick hotPointOnItemOnClick) {
        this.hotPointOnItemOnClick = hotPointOnItemOnClick;
    }


    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Receives the position of the tapped row as of its last bind.
     */
    public interface HotPointOnItemOnClick {
        void onItemClick(int positon);
    }

    /**
     * Holds the position of its row from the last bind and forwards it only when an item listener
     * has been set.
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;

        @Override
        public void onClick(View view) {
            if (hotPointOnItemOnClick != null) {
                hotPointOnItemOnClick.onItemClick(position);
            }
        }
    }

}
