/*
 * Shows one article of a tip series as a row with its title, summary and publish date, and opens
 * the article in a web page screen on tap. renderView stores the article so that the click
 * listener, set once in the constructor, can build the page address from the article's id. The
 * target screen is addressed by package and class name, and the intent extras ask it to hide its
 * share and close controls.
 */
package com.sina.licaishi_tips_lib.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.model.SilkInfoModle;
import com.pelrezo.framework.util.DateUtils;

public class SilkArticleViewHolder extends RecyclerView.ViewHolder {
    private SilkInfoModle silkInfoModle;
    private TextView silk_article_title,silk_article_content,silk_article_updatetime;
    private View bottom_line;
    public SilkArticleViewHolder(View itemView,Context context) {
        super(itemView);
        silk_article_title = (TextView) itemView.findViewById(R.id.silk_article_title);
        silk_article_content =(TextView) itemView.findViewById(R.id.silk_article_content);
        silk_article_updatetime = (TextView) itemView.findViewById(R.id.silk_article_updatetime);
        bottom_line=itemView.findViewById(R.id.bottom_line);
        // The listener is created once per holder and reads silkInfoModle at tap time, so it
        // follows whatever renderView bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent();
                intent.putExtra("isShowShare",false);
                intent.putExtra("isClose",false);
                // The activity is named by package and class strings, so it is resolved at run
                // time rather than through a compile-time class reference.
                intent.setClassName("com.sina.licaishi", "com.sina.licaishi.ui.activity.LinkDetailActivity");
                intent.putExtra("base_url", "http://articles.example/wap/silkArticle?id="+silkInfoModle.id);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public void renderView(SilkInfoModle silk, boolean showButtomLine){
        this.silkInfoModle=silk;
        silk_article_title.setText(silk.title);
        silk_article_content.setText(silk.summary);
        silk_article_updatetime.setText(DateUtils.normalizeDate(silk.p_time));
        // The divider is set on every bind so a recycled row never keeps the previous item's
        // setting.
        if(showButtomLine){
            bottom_line.setVisibility(View.VISIBLE);
        }else{
            bottom_line.setVisibility(View.GONE);
        }
    }
}
