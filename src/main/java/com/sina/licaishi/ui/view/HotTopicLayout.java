/*
 * Shows one hot topic as a clickable row built at construction from a TopicModel. The title is
 * shown as text, and the keywords are joined after a coloured label and rendered as HTML. A tap
 * passes the same model to an optional HotTopicClickListener.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

/**
 * Description : 热门话题布局
 */
@NBSInstrumented
public class HotTopicLayout extends LinearLayout implements View.OnClickListener {
    private TopicModel topicModel;

    private HotTopicClickListener hotTopicClickListener;

    public HotTopicLayout(Context context,TopicModel topicModel) {
        super(context);
        init(context,topicModel);
    }

    private void init(Context context,TopicModel topicModel) {
        this.topicModel = topicModel;
        inflate(context, R.layout.topic_item, this);
        initView();
    }

    private void initView() {
        if(null!=topicModel){
            // The title id comes from the R class of the com.sina.lcs.richstore package, not this
            // app's, so that id must exist in topic_item.
            TextView tv_title = (TextView) findViewById(com.sina.lcs.richstore.R.id.tv_title);
            TextView tv_keywords = (TextView) findViewById(R.id.tv_keywords);

            tv_title.setText(topicModel.getTitle());

            List< TopicKeywordModel> list = topicModel.getWords();

            //设置关键词内容显示
            if(list==null||list.isEmpty()){
                tv_keywords.setText(Html.fromHtml(StringUtils.wrapWithColor("关键词：","#ec940e")+"无"));
            }else{
                StringBuilder sb = new StringBuilder(StringUtils.wrapWithColor("关键词：","#ec940e"));
                for(int i=0;i<list.size();i++){
                    // &nbsp; keeps the gap that HTML would collapse as plain spaces. Words A and B
                    // give the label + "&nbsp;&nbsp;A&nbsp;&nbsp;B".
                    sb.append("&nbsp;&nbsp;").append(list.get(i).getWord());
                }
                tv_keywords.setText(Html.fromHtml(sb.toString()));
            }

            // The listener is attached only when a model is present, so a row with a null model
            // ignores taps.
            this.setOnClickListener(this);
        }
    }

    public void hideDiv(){
        // INVISIBLE, unlike GONE, keeps the div_topic view's space in the layout.
        findViewById(R.id.div_topic).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(hotTopicClickListener!=null){
            // With no listener set, the tap is only traced.
            hotTopicClickListener.onTopicItemClick(topicModel);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public HotTopicClickListener getHotTopicClickListener() {
        return hotTopicClickListener;
    }

    public void setHotTopicClickListener(HotTopicClickListener hotTopicClickListener) {
        this.hotTopicClickListener = hotTopicClickListener;
    }

    public interface HotTopicClickListener{
        void onTopicItemClick(TopicModel topicModel);
    }
}
