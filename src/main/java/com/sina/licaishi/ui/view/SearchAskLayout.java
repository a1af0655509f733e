/*
 * Builds one search-result row for a question-and-answer item. The constructor inflates the row
 * layout into this view and then fills the header image, name, label and summary from the model it
 * was given. The row registers itself as its own click listener and passes each click on to an
 * AskClickListener installed later through setAskClickListener. If the model is null, the layout
 * is still inflated but nothing is filled and no click handler is set.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.pelrezo.framework.AppConfig;

@NBSInstrumented
public class SearchAskLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageLoader imageLoader;
    private MAskModel askModel;
    private AskClickListener askClickListener;

    public SearchAskLayout(Context context, MAskModel askModel) {
        super(context);
        init(context, askModel);
    }

    /**
     * Both fields are assigned before initView runs, because initView reads context and askModel.
     * Reversing these steps would leave the view filled from null fields.
     */
    private void init(Context context, MAskModel askModel) {
        this.context = context;
        this.askModel = askModel;
        inflate(context, R.layout.search_ask_item, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    private void initView() {
        if (askModel != null) {
            ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_response_time = (TextView) findViewById(R.id.tv_response_time);
            TextView tv_ind = (TextView) findViewById(R.id.tv_ind);
            TextView tv_summary = (TextView) findViewById(R.id.tv_summary);
            // The response-time view is hidden, but its text is still built below, so
            // LcsUtil.getResponseTime runs for every row anyway.
            tv_response_time.setVisibility(GONE);
            imageLoader.displayImage(askModel.getP_image(), iv_header, AppConfig.radius_10_options);
            tv_name.setText(askModel.getP_name());
            tv_response_time.setText(context.getString(R.string.response_time, LcsUtil.getResponseTime(askModel.getC_time(), askModel.getA_c_time())));
            // The label comes from IndType.getName applied to the model's getInd_id value.
            tv_ind.setText(IndType.getName(askModel.getInd_id()));
            tv_summary.setText(askModel.getContent());
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A click before any listener is set is only traced and then dropped.
        if (askClickListener != null) {
            askClickListener.askItemClick(askModel);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setAskClickListener(AskClickListener askClickListener) {
        this.askClickListener = askClickListener;
    }

    /**
     * Receives the same model instance that was passed to the constructor.
     */
    public interface AskClickListener {
        void askItemClick(MAskModel model);
    }


}
