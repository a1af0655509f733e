/*
 * Supplies the rows for a RecyclerViewHeaderFooterAdapter. setData places the given models between
 * a header marker and a footer marker, each a TrendForceastModel built with its view type.
 * getItemViewType reads that type back, so getViewHolder and onBindViewHolder can pick the header,
 * stock or footer layout. The mode passed to setData decides the header title and whether the
 * search link shows. setAdapter must be called before setData, because setData notifies the
 * adapter on every call.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.model.TrendForceastModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

import java.util.ArrayList;
import java.util.List;

public class TrendForceastIntermediary implements IRecyclerViewIntermediary {
    /**
     * The header mode from setData. 0 shows "我的自选" with the search link; any other value shows
     * "热门股票" with the link hidden.
     */
    private int type;

    /**
     * These values serve both as RecyclerView view types and as the dataType of the marker models
     * built in setData.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_DATA = 0;
    private final int TYPE_BOTTOM = 2;

    private RecyclerView.Adapter adapter;
    private List<TrendForceastModel> list = new ArrayList<>();
    private Context context;

    public TrendForceastIntermediary(Context context) {
        this.context = context;
    }

    /**
     * Old rows are cleared first, so a null or empty list leaves zero items and no header or
     * footer. Otherwise the list reads header, models, footer: two stocks give four items, at
     * positions 0 to 3.
     */
    public void setData(List<TrendForceastModel> list, int type) {
        this.type = type;
        this.list.clear();
        if (list == null || list.size() == 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (list != null) {
            this.list.add(new TrendForceastModel(TYPE_HEADER));
            this.list.addAll(list);
        }
        this.list.add(new TrendForceastModel(TYPE_BOTTOM));
        adapter.notifyDataSetChanged();
    }

    /**
     * A new list holding the same model objects, markers included. Indices match positions here,
     * and changes to the elements show on the next bind, while adding or removing entries does
     * not.
     */
    public List<TrendForceastModel> getData() {
        List<TrendForceastModel> models = new ArrayList<>();
        models.addAll(list);
        return models;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TrendForceastModel getItem(int position) {
        // An empty list gives null for any position. Otherwise, position must be within range.
        return list.size() == 0 ? null : list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_BOTTOM:
                return new BottomHolder(context, LayoutInflater.from(context).inflate(R.layout.footer, parent, false));
            case TYPE_HEADER:
                return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.land_page_my_option_header, parent, false));
            case TYPE_DATA:
                return new TrendViewHolder(LayoutInflater.from(context).inflate(R.layout.trend_forcast_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TrendForceastModel trendForceastModel = list.get(position);
        // A null entry is treated as a stock row. Any other entry reports its own data type.
        return trendForceastModel != null ? trendForceastModel.getDataType() : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TrendForceastModel trendForceastModel = list.get(position);
        if (trendForceastModel != null) {
            switch (getItemViewType(position)) {
                case TYPE_DATA:
                    if (holder instanceof TrendViewHolder) {
                        TrendViewHolder trendViewHolder = (TrendViewHolder) holder;
                        trendViewHolder.stockName.setText(trendForceastModel.getShowName());

                        LcsImageLoader.loadImage(trendViewHolder.kLineImg, trendForceastModel.getImage());
                        // Live colours are used only for state "0" or "00". getPre_cl_pri must
                        // then hold a number, because Double.parseDouble throws on null or text.
                        if (TextUtils.equals("0", trendForceastModel.getState_code()) || TextUtils.equals("00", trendForceastModel.getState_code())) {
                            DataHelper.setNum(trendViewHolder.curPrice, trendForceastModel.getDrift_price(), Double.parseDouble(trendForceastModel.getPre_cl_pri()), true);
                            DataHelper.setRate(trendViewHolder.curPrecent, trendForceastModel.getDrift_rate(), 0, true);

                        } else {
                            trendViewHolder.curPrecent.setText("--");
                            trendViewHolder.curPrecent.setTextColor(context.getResources().getColor(R.color.text_999999));
                            DataHelper.setNum(trendViewHolder.curPrice, trendForceastModel.getDrift_price(), 0, true);
                            trendViewHolder.curPrice.setTextColor(context.getResources().getColor(R.color.text_999999));
                        }

                        // Tapping the chart area goes through turnToSimilarActivity with this
                        // row's symbol.
                        trendViewHolder.kLineLayout.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToSimilarActivity(context, trendForceastModel.getSymbol());
                            }
                        });
                        // The footer marker follows the last stock, so the last stock sits at
                        // getItemCount() - 2, and only that row hides its divider.
                        trendViewHolder.div_option.setVisibility(position == getItemCount() - 2 ? View.INVISIBLE : View.VISIBLE);
                    }
                    break;
                // The casts in this case rely on getViewHolder having built a HeaderHolder for
                // TYPE_HEADER.
                case TYPE_HEADER:

                    ((HeaderHolder) holder).ll.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

                    ((HeaderHolder) holder).name.setText(type == 0 ? "我的自选" : "热门股票");
                    ((HeaderHolder) holder).ll.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Unlike OptionHeaderHolder, which sends type 1, this passes null
                            // extras.
                            ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(context, CircleEnum.STOCK_SEARCH_NEW, null);
                        }
                    });
                    break;
                // The footer is bound with no model, only its position.
                case TYPE_BOTTOM:
                    ((BottomHolder) holder).rendView(null, position);
                    break;
                default:
                    break;
            }
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Caches the views of one stock row, looked up once per inflation.
     */
    private static class TrendViewHolder extends RecyclerView.ViewHolder {
        TextView stockName;
        TextView curPrice;
        TextView curPrecent;
        ImageView kLineImg;
        View div_option;
        View kLineLayout;

        public TrendViewHolder(View itemView) {
            super(itemView);
            stockName = itemView.findViewById(R.id.stockName);
            curPrice = itemView.findViewById(R.id.curPrice);
            curPrecent = itemView.findViewById(R.id.curPrecent);
            kLineImg = itemView.findViewById(R.id.kline_img);
            kLineLayout = itemView.findViewById(R.id.kline_layout);
            div_option = itemView.findViewById(R.id.div_option);
        }
    }

    /**
     * Caches the title and the search link of the header row.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View ll;

        public HeaderHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            ll = view.findViewById(R.id.ll);
        }
    }
}
