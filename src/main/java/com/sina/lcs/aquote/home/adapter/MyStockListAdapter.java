/*
 * Binds a watch list of quote models to list rows. getView inflates or reuses a row and caches its
 * views in a ListViewHolder, then onBindViewHolder fills in the name, code, market label, an
 * unread dot and one switchable figure. The figure shown is chosen by the static tag, which every
 * instance of the adapter shares; pressing the figure cell cycles it and reports the new value
 * through OnChangeRateClickListener. setQhIndex, setProCloseIndex and setAllData each render one
 * of the three figures, and each falls back to "--" on a gray badge when data is missing or fails
 * to parse.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.aquote.utils.StockUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.NumberFormatUtils;
import com.pelrezo.framework.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyStockListAdapter extends BaseAdapter {

    /**
     * Backing list owned by the adapter; the constructor, refreshData and addData copy items into
     * it instead of keeping the caller's list.
     */
    private List<MOptionalModel> datas = new ArrayList<>();
    private Context context;

    /**
     * Keys for the three figures the rate cell can show, in the order the touch handler cycles
     * through them; the render methods also store them as the badge view's tag and the listener
     * receives them.
     */
    public static final String UP_RADE = "涨跌幅";
    public static final String CLOSE_RADE = "涨跌额";
    public static final String ALL_DATA = "总市值";

    /**
     * Static, so every adapter instance in the process shares the chosen figure, and a newly
     * created adapter starts with the last choice.
     */
    private static String tag = UP_RADE;//当前显示的项

    /**
     * Copies the given items into a fresh list; a null list leaves the adapter empty.
     */
    public MyStockListAdapter(Context context, List<MOptionalModel> datas) {
        this.context = context;
        this.datas = new ArrayList<>();
        if (datas != null)
            this.datas.addAll(datas);
    }

    private OnChangeRateClickListener onChangeRateClickListener;

    public void setOnChangeRateClickListener(OnChangeRateClickListener onChangeRateClickListener) {
        this.onChangeRateClickListener = onChangeRateClickListener;
    }

    private int type = 1000010;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fills one row at the given position. Recycled rows arrive with a previous stock's values, so
     * the label, dot and figure are reset in their fallback branches rather than left untouched.
     */
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        final MOptionalModel model = datas.get(position);
        if (model != null) {
            holder.tv_stock_name.setText(TextUtils.isEmpty(model.getTitle()) ? "--" : model.getTitle());
            if (!TextUtils.isEmpty(model.getSymbol())) {
                // Shanghai and Shenzhen symbols lose their two-letter prefix, e.g. "sh600000"
                // shows as "600000"; only a leading prefix is dropped.
                if (model.getSymbol().startsWith("sh") || model.getSymbol().startsWith("sz")) {
                    holder.tv_stock_code.setText(model.getSymbol().substring(2));
                } else if (model.getSymbol().startsWith(".")) {
                    holder.tv_stock_code.setText(model.getSymbol().toUpperCase());
                } else {
                    holder.tv_stock_code.setText(model.getSymbol().toUpperCase());
                }
            }
            // Stock types 1, 2 and 3 pick a label; any other type clears the image, so a reused
            // row does not keep the label it had before.
            if (model.getStockType() == 1) {
                // Type 1 gets the sh label only when the symbol starts with "sh"; any other
                // symbol, including an empty one, gets the sz label.
                if (!TextUtils.isEmpty(model.getSymbol()) && model.getSymbol().startsWith("sh")) {
                    holder.iv_stock_type.setImageResource(R.drawable.lcs_quotation_label_sh);
                } else {
                    holder.iv_stock_type.setImageResource(R.drawable.lcs_quotation_label_sz);
                }
            } else if (model.getStockType() == 2) {
                holder.iv_stock_type.setImageResource(R.drawable.lcs_quotation_label_hk);
            } else if (model.getStockType() == 3) {
                holder.iv_stock_type.setImageResource(R.drawable.lcs_quotation_label_us);
            } else {
                holder.iv_stock_type.setImageDrawable(null);
            }

            // Dispatches on the shared tag; the touch handler only ever assigns one of these three
            // constants to it.
            if (tag.equals(UP_RADE)) {
                setQhIndex(holder.tv_current_price, holder.btn_rate, model);
            } else if (tag.equals(CLOSE_RADE)) {
                setProCloseIndex(holder.tv_current_price, holder.btn_rate, model);
            } else if (tag.equals(ALL_DATA)) {
                setAllData(holder.tv_current_price, holder.btn_rate, model);
            }
        }
        // The unread dot shows only when last_sub_time is strictly later than read_relation_time,
        // with both parsed by DateUtils.fullDateTimeFormat. An all-zero time string is handled the
        // same way as an empty one.
        String last_sub_time = model.getLast_sub_time();
        String read_relation_time = model.getRead_relation_time();
        SimpleDateFormat sdf = DateUtils.fullDateTimeFormat;
        if (!TextUtils.isEmpty(last_sub_time) && !"0000-00-00 00:00:00".equals(last_sub_time)) {
            long t1 = 0;
            long t2 = 0;
            try {
                t1 = sdf.parse(last_sub_time).getTime();
                t2 = sdf.parse(read_relation_time).getTime();
                if (t1 > t2) {
                    holder.iv_red_circle.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_red_circle.setVisibility(View.INVISIBLE);
                }
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                holder.iv_red_circle.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iv_red_circle.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on every bind and replaces the one the recycled row had. On
        // ACTION_DOWN it moves the static tag from UP_RADE to CLOSE_RADE to ALL_DATA and back to
        // UP_RADE, then reports it. The adapter does not call notifyDataSetChanged here, so rows
        // change figure on their next bind.
        holder.layout_rate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //依次切换显示项
                    if (TextUtils.equals(tag, UP_RADE)) {
                        tag = CLOSE_RADE;
                    } else if (TextUtils.equals(tag, CLOSE_RADE)) {
                        tag = ALL_DATA;
                    } else if (TextUtils.equals(tag, ALL_DATA)) {
                        tag = UP_RADE;
                    }
                    if (onChangeRateClickListener != null) {
                        onChangeRateClickListener.onChangeRate(tag);
                    }
                }
                // Returning true consumes every event on the cell, so only the press itself
                // advances the tag.
                return true;
            }
        });

    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the model's hashCode, so it is only as stable and distinct as
        // MOptionalModel's hashCode.
        return datas.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder listViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_buy_listview_item, parent, false);
            listViewHolder = new ListViewHolder(convertView);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListViewHolder) convertView.getTag();
        }
        onBindViewHolder(listViewHolder, position);
        return convertView;
    }

    /**
     * Caches a row's child views once per inflated row.
     */
    private static class ListViewHolder {
        public TextView tv_stock_name;
        public TextView tv_stock_code;
        public TextView tv_current_price;
        public TextView btn_rate;
        public ImageView iv_red_circle;
        public ImageView iv_stock_type;
        public FrameLayout layout_rate;

        public ListViewHolder(View convertView) {
            tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
            tv_stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
            tv_current_price = (TextView) convertView.findViewById(R.id.tv_current_price);
            btn_rate = (TextView) convertView.findViewById(R.id.btn_rate);
            iv_red_circle = (ImageView) convertView.findViewById(R.id.iv_red_circle);
            iv_stock_type = (ImageView) convertView.findViewById(R.id.iv_stock_type);
            layout_rate = (FrameLayout) convertView.findViewById(R.id.layout_rate);
        }
    }


    /**
     * Clears the existing list and refills it from the argument, then redraws.
     */
    public void refreshData(List<MOptionalModel> datas) {
        if (this.datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }


    /**
     * Swaps in an updated quote for the first row whose symbol matches and keeps that row's
     * position. For example, with rows [A, B, C] an update carrying B's symbol lands at index 1.
     * TextUtils.equals also treats two null symbols as a match. When no row matches, nothing
     * changes and no redraw happens.
     */
    public void refreshData(MOptionalModel data) {
        if(data != null){
            List<MOptionalModel> listData = new ArrayList<>(this.datas);
            if(listData != null){
                int i = 0;
                for (i = 0 ; i < listData.size() ; i++) {
                    if (TextUtils.equals(listData.get(i).getSymbol(), data.getSymbol())) {
                        break;
                    }
                }
                // If the loop ran to the end there was no match, and -1 marks that case.
                if (i >= listData.size()) {
                    i = -1;
                }
                if (i != -1) {
                    listData.remove(i);
                    listData.add(i, data);
                    this.datas.clear();
                    this.datas.addAll(listData);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 添加进入adapter
     * @param list spmodel
     */
    public void addData(List<MOptionalModel> list) {
        if (list != null) {
            this.datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置总市值
     *
     * @param tv_current_price
     * @param btn_rate
     * @param resSpModel
     */
    private void setAllData(TextView tv_current_price, TextView btn_rate, MOptionalModel resSpModel) {
        // Shows all_rate, formatted by NumberFormatUtils.formatAmount, on the badge and cur_price
        // beside it. The badge colour follows the sign of the drift rate, not of all_rate: red
        // above zero, green below zero and gray at zero.
        if (null != resSpModel) {
            btn_rate.setTag(ALL_DATA);
            Resources resources = context.getResources();
            try {
                String all_rate = resSpModel.getAll_rate();
                if (!TextUtils.isEmpty(all_rate)) {
                    // Parsing the drift rate here means a missing or non-numeric drift rate throws
                    // into the catch, and both views show "--" even when all_rate is present.
                    float pro_close = Float.parseFloat(resSpModel.getDrift_rate());
                    String cur_price = resSpModel.getCur_price();
                    // Only the exact string "0.0" is caught here; "0" or "0.00" go on to
                    // formatting.
                    if ("0.0".equals(all_rate)) {
                        btn_rate.setText("--");
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_gray_btn));
                        tv_current_price.setText(cur_price);
                    } else {
                        if (pro_close > 0) {
                            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                    .quote_circle_stock_red_btn));
                        } else if (pro_close < 0) {
                            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                    .quote_circle_stock_green_btn));
                        } else {
                            // In the zero-change case a blank price becomes "--"; the red and
                            // green branches pass cur_price through unchanged.
                            if (StringUtils.isBlank(cur_price)) {
                                cur_price = "--";
                            }
                            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                    .quote_circle_stock_gray_btn));
                        }
                        // A stock that StockUtil reports as not normal gets a gray badge. With the
                        // "停牌" status the price is kept; with any other status the price becomes
                        // "--" and the badge shows the status text.
                        if (StockUtil.isStockNormalByQuote(resSpModel)) {
                            btn_rate.setText(NumberFormatUtils.formatAmount(all_rate));
                            tv_current_price.setText(cur_price);
                        } else {
                            if ("停牌".equals(StockUtil.getStockInfoByQuote(resSpModel))) {
                                btn_rate.setText("停牌");
                                tv_current_price.setText(cur_price);
                            } else {
                                tv_current_price.setText("--");
                                btn_rate.setText(StockUtil.getStockInfoByQuote(resSpModel));
                            }
                            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                    .quote_circle_stock_gray_btn));
                        }
                    }
                } else {
                    // With no all_rate the price is always "--", and the badge shows "停牌" only for
                    // that status and "--" otherwise.
                    btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                            .quote_circle_stock_gray_btn));
                    tv_current_price.setText("--");
                    if (StockUtil.isStockNormalByQuote(resSpModel)) {
                        btn_rate.setText("--");
                    } else {
                        if ("停牌".equals(StockUtil.getStockInfoByQuote(resSpModel))) {
                            btn_rate.setText("停牌");
                        } else {
                            btn_rate.setText("--");
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a bad number, resets both views to "--" on gray so the row
                // does not keep stale text.
                e.printStackTrace();
                btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                        .quote_circle_stock_gray_btn));
                tv_current_price.setText("--");
                btn_rate.setText("--");
            }
        }
    }

    /**
     * 设置涨跌额
     *
     * @param tv_current_price
     * @param btn_rate
     * @param resSpModel
     */
    private void setProCloseIndex(TextView tv_current_price, TextView btn_rate,
                                  MOptionalModel resSpModel) {
        // Shows the drift date value as a signed change amount: "1.25" becomes "+1.25" on red,
        // "-0.40" stays as it is on green, and zero is shown on gray. A stock not reported as
        // normal shows StockUtil's status text on gray and keeps the price only when that status
        // is "停牌".
        if (null != resSpModel) {
            btn_rate.setTag(CLOSE_RADE);
            Resources resources = context.getResources();
            try {
                String pro_index = resSpModel.getDrift_date();
                if (!TextUtils.isEmpty(pro_index)) {
                    // The value is read once as text for display and parsed again here for its
                    // sign; an unparsable value falls to the catch.
                    float pro_close = Float.parseFloat(resSpModel.getDrift_date());
                    String cur_price = resSpModel.getCur_price();
                    if (pro_close > 0) {
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_red_btn));
                        pro_index = "+" + pro_index;
                    } else if (pro_close < 0) {
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_green_btn));
                    } else {
                        if (StringUtils.isBlank(cur_price)) {
                            cur_price = "--";
                        }
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_gray_btn));
                    }
                    if (StockUtil.isStockNormalByQuote(resSpModel)) {
                        btn_rate.setText(pro_index);
                        tv_current_price.setText(cur_price);
                    } else {
                        btn_rate.setText(StockUtil.getStockInfoByQuote(resSpModel));
                        if ("停牌".equals(StockUtil.getStockInfoByQuote(resSpModel))) {
                            tv_current_price.setText(cur_price);
                        } else {
                            tv_current_price.setText("--");
                        }
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_gray_btn));
                    }
                } else {
                    // With no value the price is "--", and the badge shows "--" for a normal stock
                    // or the status text otherwise.
                    btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                            .quote_circle_stock_gray_btn));
                    tv_current_price.setText("--");
                    if (StockUtil.isStockNormalByQuote(resSpModel)) {
                        btn_rate.setText("--");
                    } else {
                        btn_rate.setText(StockUtil.getStockInfoByQuote(resSpModel));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                        .quote_circle_stock_gray_btn));
                tv_current_price.setText("--");
                btn_rate.setText("--");
            }
        }
    }

    /**
     * 设置涨跌幅
     *
     * @param tv_current_price
     * @param btn_rate
     * @param spModel
     */
    private void setQhIndex(TextView tv_current_price, TextView btn_rate,
                            MOptionalModel spModel) {
        // Shows the drift rate as a percentage: "2.1" becomes "+2.1%" on red, "-0.8" becomes
        // "-0.8%" on green, and zero is shown on gray with a blank price turned into "--". Stocks
        // that are not normal, missing values and failures follow the same rules as
        // setProCloseIndex.
        if (null != spModel) {
            btn_rate.setTag(UP_RADE);
            Resources resources = context.getResources();
            try {
                String drift_rate = spModel.getDrift_rate();
                if (!TextUtils.isEmpty(drift_rate)) {
                    float pro_close = Float.parseFloat(spModel.getDrift_rate());
                    String cur_price = spModel.getCur_price();
                    if (pro_close > 0) {
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_red_btn));
                        drift_rate = "+" + drift_rate;
                    } else if (pro_close < 0) {
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_green_btn));
                    } else {
                        if (StringUtils.isBlank(cur_price)) {
                            cur_price = "--";
                        }
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_gray_btn));
                    }
                    if (StockUtil.isStockNormalByQuote(spModel)) {
                        //正常交易的股票
                        btn_rate.setText(drift_rate + "%");
                        tv_current_price.setText(cur_price);
                    } else {
                        btn_rate.setText(StockUtil.getStockInfoByQuote(spModel));
                        if ("停牌".equals(StockUtil.getStockInfoByQuote(spModel))) {
                            tv_current_price.setText(cur_price);
                        } else {
                            tv_current_price.setText("--");
                        }
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                                .quote_circle_stock_gray_btn));
                    }
                } else {
                    btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                            .quote_circle_stock_gray_btn));
                    tv_current_price.setText("--");
                    if (StockUtil.isStockNormalByQuote(spModel)) {
                        btn_rate.setText("--");
                    } else {
                        btn_rate.setText(StockUtil.getStockInfoByQuote(spModel));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable
                        .quote_circle_stock_gray_btn));
                tv_current_price.setText("--");
                btn_rate.setText("--");
            }
        }
    }

    /**
     * Receives the newly selected figure key, one of UP_RADE, CLOSE_RADE or ALL_DATA, each time
     * the rate cell is pressed.
     */
    public interface OnChangeRateClickListener {

        void onChangeRate(String flag);
    }
}
