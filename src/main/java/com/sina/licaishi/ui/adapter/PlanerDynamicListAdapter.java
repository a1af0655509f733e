/*
 * Binds a list of a planner's trade records, each row describing one buy or sell. A full row shows
 * the stock name and symbol, three bars for the position change, an HTML sentence with price,
 * share count, total and position change, an optional reason and a trade button. Rows whose stock
 * name or symbol is empty take a collapsed form with a tip and no trade button. getView reuses
 * rows through the holder kept in the view tag. Tapping the stock name opens a search screen
 * through StockClickListener, and the trade button passes the record to the
 * PlanDynamicTradeListener set from outside.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.pelrezo.framework.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class PlanerDynamicListAdapter extends BaseAdapter {
    private Context context;
    private List<MPlanerDynamicModel> list;
    private LayoutInflater mInflater;
    /**
     * May stay null; a trade tap then does nothing. It is read when the button is tapped, not when
     * the row is bound, so setting it late still takes effect.
     */
    private PlanDynamicTradeListener listener;


    public void setPlanDynamicTradeListener(PlanDynamicTradeListener planDynamicTradeListener) {
        this.listener = planDynamicTradeListener;
    }

    public PlanerDynamicListAdapter(Context context, List<MPlanerDynamicModel> list) {
        super();
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the adapter can be created before data
        // arrives.
        if (list != null && !list.isEmpty()) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public MPlanerDynamicModel getItem(int position) {
        // Returns null only when the list is null or empty; otherwise list.get throws for a
        // position out of range.
        if (list != null && !list.isEmpty()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanerDynamicHolder holder;
        final MPlanerDynamicModel model = getItem(position);
        if (convertView == null) {
            holder = new PlanerDynamicHolder();
            convertView = mInflater.inflate(R.layout.item_for_dtrans, null);

            holder.ll_pd_detail_root = (LinearLayout) convertView.findViewById(R.id.ll_pd_detail_root);
            holder.tv_pd_name = (TextView) convertView.findViewById(R.id.tv_pd_name);
            holder.tv_pd_percent = (TextView) convertView.findViewById(R.id.tv_pd_percent);
            holder.tv_pd_trans = (TextView) convertView.findViewById(R.id.tv_pd_trans);
            holder.tv_pd_tpositions_pct = (TextView) convertView.findViewById(R.id.tv_pd_tpositions_pct);
            holder.tv_pd_opt_reason = (TextView) convertView.findViewById(R.id.tv_pd_opt_reason);
            holder.tv_pd_time = (TextView) convertView.findViewById(R.id.tv_pd_time);
            holder.tv_pd_opt_type = (TextView) convertView.findViewById(R.id.tv_pd_opt_type);
            holder.img_pd_dcang = (LinearLayout) convertView.findViewById(R.id.img_pd_dcang);
            holder.img_pd_precang = (LinearLayout) convertView.findViewById(R.id.img_pd_precang);
            holder.img_pd_rcang = (LinearLayout) convertView.findViewById(R.id.img_pd_rcang);
            holder.unpay_pln_tip = (TextView) convertView.findViewById(R.id.unpay_pln_tip);
            holder.rl_pcjc_root = (RelativeLayout) convertView.findViewById(R.id.rl_pcjc_root);
            holder.to_trade_btn = (Button) convertView.findViewById(R.id.to_trade_btn);

            convertView.setTag(holder);
        } else {
            holder = (PlanerDynamicHolder) convertView.getTag();
        }
        // A null model leaves the row exactly as it was recycled.
        if (model != null) {
            // Collapsed form: hides the detail block, shows the tip, hides the trade button and
            // uses the buy style for the label. The early return skips everything below, which is
            // why the full branch first restores the visibilities and the margin this branch
            // changes.
            if(TextUtils.isEmpty(model.getStock_name())||TextUtils.isEmpty(model.getSymbol())){
                holder.ll_pd_detail_root.setVisibility(View.GONE);
                holder.unpay_pln_tip.setVisibility(View.VISIBLE);
                holder.tv_pd_opt_type.setBackgroundResource(R.drawable.trans_dyna_cred);
                holder.tv_pd_opt_type.setText(context.getString(R.string.plan_opt_buy));

                holder.to_trade_btn.setVisibility(View.GONE);
                LinearLayout.LayoutParams unpayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the 40 here and the 130 in the full form are
                // pixel offsets, not density-independent units.
                unpayParams.setMargins(0, 40, 0, 0);
                holder.rl_pcjc_root.setLayoutParams(unpayParams);
                return convertView;
            }
            holder.to_trade_btn.setVisibility(View.VISIBLE);
            holder.unpay_pln_tip.setVisibility(View.GONE);
            holder.ll_pd_detail_root.setVisibility(View.VISIBLE);
            // Resets the margin to the full-form value, undoing the 40 a recycled collapsed row
            // may still carry.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 130, 0, 0);
            holder.rl_pcjc_root.setLayoutParams(params);


            // Keeps two decimals, e.g. a weight of 0.1 scaled by 100 formats as "10.00".
            DecimalFormat df = new DecimalFormat("0.00");
            // Weights are fractions scaled to percentages. Each bar gets zero width and a layout
            // weight, so the parent's width is split in proportion to the weights. For a buy from
            // 0.2 to 0.5, the bars get 20, 30 and 100 - 50 = 50. For a sell from 0.5 to 0.2, they
            // get 20, 30 and 100 - 50 = 50.
            float be = model.getWgt_before() * 100;
            LinearLayout.LayoutParams paramsfirst = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, be);
            float ape = Math.abs(model.getWgt_after() - model.getWgt_before()) * 100;

            LinearLayout.LayoutParams paramssecond = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, ape);
            float afp = model.getWgt_after() * 100;
            LinearLayout.LayoutParams paramsthird = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, afp);

            holder.tv_pd_name.setText(model.getStock_name() + " " + model.getSymbol());
            // A new listener is set on each bind because a recycled row must open the stock it now
            // shows.
            holder.tv_pd_name.setOnClickListener(new StockClickListener(model.getStock_name(), model.getSymbol()));
            holder.tv_pd_tpositions_pct.setText("当前仓位" + df.format(model.getWgt_after() * 100) + "%");

            StringBuilder sbHtml = new StringBuilder();
            sbHtml.append(model.getDeal_price() + "元");
            int type = model.getType();
            // Only type 1 is a buy; any other value is drawn and worded as a sell.
            if (type ==1) {
                // Buy: the first bar is the old position, the second is the increase, and the
                // third fills the rest of 100 after the new position.
                LinearLayout.LayoutParams paramsfourth = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100 - afp);
                holder.img_pd_precang.setLayoutParams(paramsfirst);
                holder.img_pd_dcang.setLayoutParams(paramssecond);
                holder.img_pd_rcang.setLayoutParams(paramsfourth);

                holder.tv_pd_name.setTextColor(context.getResources().getColor(R.color.plan_red_pingcang));
                holder.img_pd_dcang.setBackgroundResource(R.drawable.trans_dyna_red1);
                holder.tv_pd_opt_type.setBackgroundResource(R.drawable.trans_dyna_cred);
                holder.tv_pd_opt_type.setText(context.getString(R.string.plan_opt_buy));

                // The &nbsp; entities keep the spaces around the label, which plain spaces would
                // lose to the whitespace collapsing in Html.fromHtml.
                sbHtml.append(StringUtils.wrapWithColor("&nbsp;&nbsp;买入&nbsp;&nbsp;", "#ea5a3d"));
                holder.to_trade_btn.setText("买入");
                holder.to_trade_btn.setBackgroundResource(R.drawable.btn_red_selector);
            } else {
                // Sell: the first bar is the new, smaller position, the second is the decrease,
                // and the third fills the rest of 100 after the old position.
                LinearLayout.LayoutParams paramsfourth = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100 - be);
                holder.img_pd_precang.setLayoutParams(paramsthird);
                holder.img_pd_dcang.setLayoutParams(paramssecond);
                holder.img_pd_rcang.setLayoutParams(paramsfourth);

                holder.tv_pd_name.setTextColor(context.getResources().getColor(R.color.plan_green_pingcang));
                holder.img_pd_dcang.setBackgroundResource(R.drawable.trans_dyna_green1);
                holder.tv_pd_opt_type.setBackgroundResource(R.drawable.trans_dyna_cgreen);
                holder.tv_pd_opt_type.setText(context.getString(R.string.plan_opt_sell));

                sbHtml.append(StringUtils.wrapWithColor("&nbsp;&nbsp;卖出&nbsp;&nbsp;", "#08c991"));
                holder.to_trade_btn.setText("卖出");
                holder.to_trade_btn.setBackgroundResource(R.drawable.btn_green_selector);
            }
            // Finishes a sentence such as "12.5元 买入 100股，总额1250.00元，总仓位由20.00%增加30.00%至50.00%。",
            // where the total is amount times price, e.g. 100 × 12.5 = 1250.00.
            sbHtml.append(model.getDeal_amount() + "股，总额").
                    append(df.format((Integer.valueOf(model.getDeal_amount()) * Float.valueOf(model.getDeal_price())))).
                    append("元，总仓位由");
            // The change is an absolute value, so the direction word comes from the type and not
            // from its sign.
            String ape2 = df.format(Math.abs(model.getWgt_after() - model.getWgt_before()) * 100);
            if (type ==1) {
                sbHtml.append(df.format(model.getWgt_before() * 100)).append("%");
                sbHtml.append("增加").append(ape2 + "%至").append(df.format(model.getWgt_after() * 100)).append("%。");

                holder.tv_pd_percent.setText("仓位增加" + ape2 + "%");
            } else {
                sbHtml.append(df.format(model.getWgt_before() * 100)).append("%");
                sbHtml.append("减少").append(ape2 + "%至").append(df.format(model.getWgt_after() * 100)).append("%。");

                holder.tv_pd_percent.setText("仓位减少" + ape2 + "%");
            }
            // Html.fromHtml turns the colored span and the &nbsp; entities into styled text.
            holder.tv_pd_trans.setText(Html.fromHtml(sbHtml.toString()));
            holder.tv_pd_time.setText(model.getC_time());
            if (TextUtils.isEmpty(model.getReason())) {
                // An empty reason hides the view.
                holder.tv_pd_opt_reason.setVisibility(View.GONE);
            } else {
                holder.tv_pd_opt_reason.setVisibility(View.VISIBLE);
                // Prefixes the reason with a colored label; the reason text is parsed as HTML
                // along with it.
                holder.tv_pd_opt_reason.setText(Html.fromHtml(StringUtils.wrapWithColor("操作理由：", "#e6b43c") + model.getReason()));
            }
            //去交易
            holder.to_trade_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.toTrade(model);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the views of one inflated row; it is kept in the row's tag for reuse.
     */
    class PlanerDynamicHolder {
        LinearLayout ll_pd_detail_root;
        TextView tv_pd_name;
        TextView tv_pd_percent;
        TextView tv_pd_trans;
        TextView tv_pd_tpositions_pct;
        TextView tv_pd_opt_reason;
        TextView tv_pd_time;
        TextView tv_pd_opt_type;
        RelativeLayout rl_pcjc_root;
        LinearLayout img_pd_dcang;
        LinearLayout img_pd_precang;
        LinearLayout img_pd_rcang;
        TextView unpay_pln_tip;

        Button to_trade_btn;
    }

    /**
     * Opens a search for the captured symbol; an empty symbol makes the tap do nothing.
     */
    @NBSInstrumented
    class StockClickListener implements View.OnClickListener {
        private String name, symbol;

        StockClickListener(String name, String symbol) {
            super();
            this.name = name;
            this.symbol = symbol;
        }

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(symbol)) {
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("keyword", symbol);
                boolean hasAddInOptional = false;
                // A new model holding only the symbol is looked up in the app-wide optional list;
                // a null list counts as not added.
                MOptionalModel model = new MOptionalModel();
                model.setSymbol(symbol);
                if (LCSApp.getInstance().userOptionalList != null && LCSApp.getInstance().userOptionalList.contains(model)) {
                    hasAddInOptional = true;
                }
                // Tells the search screen, as 1 or 0, whether the stock is already in the user's
                // optional list.
                intent.putExtra("isAdd", hasAddInOptional ? 1 : 0);
                intent.putExtra("add_stock", "MyStockSelectedFragment");
                intent.putExtra("symbol", symbol);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Callback for the trade button; it receives the record of the tapped row.
     */
    public interface PlanDynamicTradeListener {
        void toTrade(MPlanerDynamicModel model);
    }
}
