/*
 * Shows one announcement row with its title and publish date. Tapping it opens the announcement
 * page with the item's link and URL, or shows a toast when both are empty.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverNoticeModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发现-通知
 */
public class DiscoverNoticeViewHolder extends RecyclerView.ViewHolder{

    private TextView title,time;

    public DiscoverNoticeViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.discover_tv_title);
        time = itemView.findViewById(R.id.discover_tv_time);
    }

    public void rendView(final DiscoverNoticeModel.DataBean model) {
        if (model != null) {
            title.setText(model.getTitle());
            // The publish date is displayed exactly as the model holds it, without formatting.
            time.setText(model.getPublishdate());
            // The listener is replaced on each non-null bind, so the captured model always matches
            // the row's current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The toast appears only when both fields are empty strings. If either has
                    // content, both values are passed as they are, including an empty or null one.
                    if ("".equals(model.getLink()) && "".equals(model.getUrl())) {
                        Toast.makeText(v.getContext(), "未找到公告", Toast.LENGTH_SHORT).show();
                    } else {
                        Map<String,String> param = new HashMap<>(1);
                        param.put("Notice_link",model.getLink());
                        param.put("Notice_url",model.getUrl());
                        ModuleProtocolUtils.getBaseApp(v.getContext()).agreementData.turn2Activity(v.getContext(), CircleEnum.ANNOUNCEMENT,param);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
