/*
 * Binds one opinion row from an MViewModel. It shows the title, author, company with grade styling
 * and a relative time. A tag marks the item as free or private, and an icon marks a paid item. A
 * click opens DetailActivity with the item's id and title and logs two statistic events.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;

public class FindViewViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_tag;
    public TextView tv_content;
    public TextView tv_user_name;
    public TextView tv_position;
    public TextView tv_time;

    public FindViewViewHolder(View itemView) {
        super(itemView);
        tv_tag= (TextView) itemView.findViewById(R.id.tv_tag);
        tv_content= (TextView) itemView.findViewById(R.id.tv_content);
        tv_user_name= (TextView) itemView.findViewById(R.id.tv_user_name);
        tv_position= (TextView) itemView.findViewById(R.id.tv_position);
        tv_time= (TextView) itemView.findViewById(R.id.tv_time);
    }

    /**
     * A null model leaves the previous bind's content and listener in place.
     */
    public void setViewData(final MViewModel model, final Context context) {
        if(model==null){
            return;
        }
        tv_content.setText(model.getTitle());
        tv_user_name.setText(model.getP_name());
        tv_position.setText(model.getP_company_name());
        //操作理财师等级
        LcsUtil.setLcsGrade(model.getP_grade_info(),tv_position,false);
        tv_position.setVisibility(View.VISIBLE);
        tv_time.setText(DateUtils.formatRelativeTimeWithYesterday(model.getC_time()));

        // Free needs both a price of 0 and is_secret 0; every other case, including a paid item
        // that is not secret (price 5, is_secret 0), gets the private tag.
        if(model.getSubscription_price()==0&&model.getIs_secret()==0){
            tv_tag.setText(Html.fromHtml(StringUtils.wrapWithColor("[免费]","#56BCFC")));
        }else{
            tv_tag.setText(Html.fromHtml(StringUtils.wrapWithColor("[私密]", "#ec940e")));
        }

        // A positive price puts the icon at the right of the content text.
        if (model.getSubscription_price()>0) {
            Drawable dolor=context.getResources().getDrawable(R.drawable.icon_view_money);
            tv_content.setCompoundDrawablesWithIntrinsicBounds(null,null,dolor,null);
        }else{
            // The icon is cleared explicitly because a recycled row may still carry it from a paid
            // item.
            tv_content.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context,DetailActivity.class);
                intent.putExtra("v_id", model.getV_id());
                intent.putExtra("title", model.getTitle());
                // The detail screen also receives type 1 along with the id and title.
                intent.putExtra("type", 1);
                context.startActivity(intent);

                //添加统计
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3016.getCode());
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4300.getCode());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
