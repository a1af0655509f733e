/*
 * Lists the user's leaderboard medals, with each row showing a title and medal image picked by the
 * medal's period type, plus its date and rank. The isMatch flag, fixed at construction, switches
 * the title prefix between two leaderboard families. A tap on a row hands that row's model to the
 * MedalClickListener given in the constructor.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.model.MMedalWallModel;

import java.util.List;

/**
 * 模拟交易排行榜 mine的排行榜adapter
 */

public class MockTradeMedalWallAdapter extends RecyclerView.Adapter<MockTradeMedalWallAdapter.MedalWallHolder> {
    private List<MMedalWallModel> mDatas;
    private Context mContext;
    private MedalClickListener listener;
    /**
     * Chosen once in the constructor and applied to the title prefix of every row.
     */
    private boolean isMatch;

    public MockTradeMedalWallAdapter(Context context, List<MMedalWallModel> list, boolean isMatch,MedalClickListener listener) {
        this.mDatas = list;
        this.mContext = context;
        this.listener = listener;
        this.isMatch=isMatch;
    }

    @Override
    public MedalWallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MedalWallHolder(LayoutInflater.from(mContext).inflate(R.layout.mock_trade_item_medal_list, null));
    }

    @Override
    public void onBindViewHolder(MedalWallHolder holder, int position) {
        final MMedalWallModel model = mDatas.get(position);
        if (model != null) {
            // Only the four type strings day, week, all and month set a title and image; any other
            // type leaves tvType and imgMedal showing whatever they last held.
            if ("day".equals(model.getType())) {
                holder.tvType.setText((isMatch?"百万股神":"模拟交易") + "日排行榜");
                holder.imgMedal.setImageResource(R.drawable.mock_trade_pic_medal_day);
            } else if ("week".equals(model.getType())) {
                holder.tvType.setText((isMatch?"百万股神":"模拟交易") + "周排行榜");
                holder.imgMedal.setImageResource(R.drawable.mock_trade_pic_medal_week);
            } else if ("all".equals(model.getType())) {
                holder.imgMedal.setImageResource(R.drawable.mock_trade_pic_medal_all);
                holder.tvType.setText((isMatch?"百万股神":"模拟交易") + "总排行榜");
            } else if ("month".equals(model.getType())) {
                holder.imgMedal.setImageResource(R.drawable.mock_trade_pic_medal_month);
                holder.tvType.setText((isMatch?"百万股神":"模拟交易") + "月排行榜");
            }
            // Concatenating with an empty string turns a null date into the text "null" rather
            // than failing.
            holder.tvDate.setText(model.getDate() + "");
            holder.tvRank.setText("第" + model.getRank() + "名");

            // A fresh listener is set on each bind and captures this position's model, so a
            // recycled row reports the model it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trace engine's enter and exit calls bracket the handler body; when
                    // listener is null, the tap is only traced.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onMedalClick(model);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class MedalWallHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        TextView tvType;
        TextView tvDate;
        ImageView imgMedal;

        MedalWallHolder(View view) {
            super(view);
            tvRank = (TextView) view.findViewById(R.id.tv_mock_trade_medal_wall_rank);
            tvType = (TextView) view.findViewById(R.id.tv_mock_trade_medal_wall_type);
            tvDate = (TextView) view.findViewById(R.id.tv_mock_trade_medal_wall_date);
            imgMedal = (ImageView) view.findViewById(R.id.img_mock_trade_medal_wall);
        }

    }

    /**
     * Callback that receives the model of the tapped row.
     */
    public interface MedalClickListener {
        void onMedalClick(MMedalWallModel model);
    }
}
