/*
 * Holds a fund topic row. The image is sized from a width given at construction. A click on the
 * image is forwarded, with the row's adapter position, to a listener supplied later through
 * setOnFundTopicClickListener.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.richstore.R;

public class FundTopicViewHolder extends RecyclerView.ViewHolder {

    private OnFundTopicClickListener mOnFundTopicClickListener;

    public TextView tv_title;
    public TextView tv_summary;
    public ImageView iv_fund_image;

    public FundTopicViewHolder(View itemView,int imageWidth) {
        super(itemView);

        tv_title = itemView.findViewById(R.id.tv_title);
        // The title id comes from the richstore R class; this id and the next come from the app's
        // own R.
        tv_summary = itemView.findViewById(com.sina.licaishi.R.id.tv_summary);
        iv_fund_image = itemView.findViewById(com.sina.licaishi.R.id.iv_fund_image);

        // Changes the existing layout params in place. The height is about 29.3% of the width,
        // e.g. 375 px wide gives 109 px high after the int cast.
        ViewGroup.LayoutParams layoutParams = iv_fund_image.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = (int) (imageWidth * 0.29333332f);

        ViewUtil.setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A listener must be set before the image is clicked, because it is called without
                // a null check. getAdapterPosition reports the current position, which can be
                // RecyclerView.NO_POSITION during layout changes.
                mOnFundTopicClickListener.onFundTopicClick(v, getAdapterPosition());
                NBSEventTraceEngine.onClickEventExit();
            }
        },iv_fund_image);

    }

    public void setOnFundTopicClickListener(OnFundTopicClickListener onFundTopicClickListener) {
        mOnFundTopicClickListener = onFundTopicClickListener;
    }

    public  interface OnFundTopicClickListener{
        public void onFundTopicClick(View view, int position);
    }

}
