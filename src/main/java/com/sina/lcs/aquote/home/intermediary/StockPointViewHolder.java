/*
 * Fills one product-point list row from a DataBean and wires its taps. The constructor looks up
 * the child views once. rendView runs on each bind and writes the text, divider visibility, read
 * count, relative time and avatar. It then replaces the three click listeners so each one
 * navigates with the bean currently bound, and the row tap also sends an analytics event.
 */
package com.sina.lcs.aquote.home.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ProductPoint.DataBeanX.DataBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.util.HashMap;

public class StockPointViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    TextView tvTitle, tvContent, tvPointBag, tvTime, tvRead, tvName, tvCompany;
    View divider;
    ImageView imgAvatar;
    RelativeLayout rlPlannerInfo;

    /**
     * The passed context, not itemView's, is kept for string lookups and for the package and
     * planner navigations.
     */
    public StockPointViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        tvTitle = itemView.findViewById(R.id.lp_tv_title);
        tvContent = itemView.findViewById(R.id.lp_tv_content);
        tvPointBag = itemView.findViewById(R.id.lp_tv_point_bag);
        tvTime = itemView.findViewById(R.id.lp_tv_time);
        tvRead = itemView.findViewById(R.id.lp_tv_read);
        tvName = itemView.findViewById(R.id.lp_tv_name);
        tvCompany = itemView.findViewById(R.id.lp_tv_company);
        divider = itemView.findViewById(R.id.lp_div_view);
        imgAvatar = itemView.findViewById(R.id.lp_img_avatar);
        rlPlannerInfo=itemView.findViewById(R.id.lp_rl_planner_info);
    }


    public void rendView(final DataBean dataBean) {
        // A null bean returns before any view is touched, so a recycled row keeps whatever the
        // previous item left in it.
        if (dataBean == null) {
            return;
        }
        DataHelper.setText(tvTitle, dataBean.getTitle());
        DataHelper.setText(tvContent, dataBean.getSummary());
        DataHelper.setText(tvPointBag, dataBean.getPkg_name());
        // Both branches set visibility explicitly because the view is recycled; hideIndexDivider
        // is true only for the first row.
        if (dataBean.hideIndexDivider) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isBlank(dataBean.getClick())) {
            // A non-blank click value must parse as an int. It is formatted by
            // QuotationUtils.NumberFormat before it goes into the read-count string, while a blank
            // value shows "0".
            tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, QuotationUtils.NumberFormat(Integer.valueOf(dataBean.getClick()))));
        } else {
            tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, "0"));
        }
        tvTime.setText(TimeUtils.formatTimeAgo(dataBean.getP_time_first()));
        // 头像
        if (!TextUtils.isEmpty(dataBean.getP_image())) {
            // The else branch resets to the default avatar so a recycled row does not keep the
            // previous item's picture.
            ImageLoader.getInstance().displayImage(dataBean.getP_image(), imgAvatar, AppConfig.radiu_90_options);
        } else {
            imgAvatar.setImageResource(R.drawable.avatar_default);
        }
        // An empty name or company is shown as "--".
        DataHelper.setText(tvName, TextUtils.isEmpty(dataBean.getP_name()) ? "--" : dataBean.getP_name());
        DataHelper.setText(tvCompany, TextUtils.isEmpty(dataBean.getP_company_name()) ? "--" : dataBean.getP_company_name());

        // Listeners are reset on every bind and capture this bean, so taps on a recycled row open
        // the item bound now.
        tvPointBag.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().turntoPointBagDetailActivity(mContext, dataBean.getPkg_id()));
        rlPlannerInfo.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().turntoLcsDetailActivity(mContext, dataBean.getP_uid()));

        itemView.setOnClickListener(v -> {
            // The row tap opens the detail by v_id and title with a fixed last argument of 1. It
            // then reports "click_view_item" with the view id, type, lcs name and uid.
            QuotationHelper.getInstance().getNavigator()
                    .turntoPointDetailActivity(v.getContext(), dataBean.getV_id(), dataBean.getTitle(), 1);
            //神策埋点
            HashMap<String, Object> map = new HashMap<>();
            map.put("view_id", dataBean.getV_id());
            map.put("view_type", dataBean.getType());
            map.put("lcs_name", dataBean.getP_name());
            map.put("lcs_id", dataBean.getP_uid());
            QuotationHelper.getInstance().getNavigator().sensorEvent("click_view_item", map);
        });
    }
}
