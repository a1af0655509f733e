/*
 * Binds one watchlist row from a UserStockBean: the name with its code, price and change rate, a
 * prompt text, and a tap that opens the AI landing page for the bean's symbol. The trading state
 * code chooses between coloured live numbers and grey placeholders. The isLast flag hides the
 * divider under the final row. The constructor looks up every view that rendView writes to, so it
 * must run first.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

public class OptionHolder extends RecyclerView.ViewHolder {

    private Context context;

    public OptionHolder(FragmentManager fragmentManager, Context context, View view) {
        super(view);
        this.context = context;
        option_num1 = view.findViewById(R.id.option_num1);
        option_num2 = view.findViewById(R.id.option_num2);
        option_stock_name = view.findViewById(R.id.option_stock_name);
        option_stock_content = view.findViewById(R.id.option_stock_content);
        bottom_line = view.findViewById(R.id.bottom_line);
        re = view.findViewById(R.id.re);
        this.fragmentManager = fragmentManager;
    }

    private RelativeLayout re;
    private View bottom_line;
    private TextView option_num1, option_num2, option_stock_name, option_stock_content;
    private int isStop = 0;
    private FragmentManager fragmentManager;


    /**
     * object must be an AILandingPageModel.UserStockBean, or the cast below throws
     * ClassCastException.
     */
    public void rendView(Object object, final int position, boolean isLast) {
        final AILandingPageModel.UserStockBean bean = (AILandingPageModel.UserStockBean) object;
        option_stock_name.setText(bean.getStockName() + " (" + bean.getStockCode() + ")");

        // Only state codes "0" and "00" count as trading. Any other value, null included, takes
        // the grey branch.
        if (TextUtils.equals("0", bean.getState_code()) || TextUtils.equals("00", bean.getState_code())) {
            isStop = 0;
            DataHelper.setNum(option_num1, bean.getStockPrice(), 0, true);
            // Colour comes from the rate string. A minus sign gives green, a value parsing to zero
            // such as "0.00" gives black, and anything else gives red. Double.valueOf needs a
            // numeric string once no minus sign is found.
            if (bean.getStockRate().contains("-")) {
                option_num1.setTextColor(context.getResources().getColor(R.color.green_fall));
            } else if (Double.valueOf(bean.getStockRate()) == 0) {
                option_num1.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                option_num1.setTextColor(context.getResources().getColor(R.color.red_rise));
            }
            DataHelper.setRate(option_num2, bean.getStockRate(), 0, true);
        } else {
            // A non-trading stock still shows its last price, but in grey, with the rate replaced
            // by "--".
            isStop = 1;
            option_num2.setText("--");
            option_num2.setTextColor(context.getResources().getColor(R.color.text_999999));
            DataHelper.setNum(option_num1, bean.getStockPrice(), 0, true);
            option_num1.setTextColor(context.getResources().getColor(R.color.text_999999));

        }


        option_stock_content.setText(bean.getPrompt());

        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToAILandingPageActivity(context, bean.getSymbol());
            }
        });
        // Visibility is set in both cases because a recycled holder keeps the previous row's
        // state. INVISIBLE keeps the divider's space, so row heights stay equal.
        if (isLast) {
            bottom_line.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }
    }

}
