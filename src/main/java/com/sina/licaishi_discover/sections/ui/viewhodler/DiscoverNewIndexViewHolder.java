/*
 * Shows one news headline with its formatted update time. Tapping the row opens the news page for
 * that item, or shows a toast when it has no URL.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.UserStocksNewBean;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发现页（头部）新闻-视图容器
 */

public class DiscoverNewIndexViewHolder extends RecyclerView.ViewHolder{

    private TextView title,time,res;

    public DiscoverNewIndexViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.discover_tv_title);
        time = itemView.findViewById(R.id.discover_tv_time);
    }

    public void rendView(final UserStocksNewBean.DataBean model) {
        if (model != null) {
            title.setText(model.getTitle());
            // The update time is formatted by TimeUtils.formatDisplayTime rather than shown raw.
            time.setText(TimeUtils.formatDisplayTime(model.getUpdateTime()));
            // Each non-null bind installs a new listener that captures this model, replacing the
            // old one, so a recycled row opens its current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Only an exactly empty URL shows the toast. Because "".equals(null) is false,
                    // a null URL still goes to navigation.
                    if ("".equals(model.getUrl())) {
                            Toast.makeText(v.getContext(), "未找到新闻详情", Toast.LENGTH_SHORT).show();
                    } else {
                        Map<String,String> param = new HashMap<>(1);
                        param.put("New_url",model.getUrl());
                        ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData.turn2Activity(v.getContext(), CircleEnum.PRODUCT_NEWS,param);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
