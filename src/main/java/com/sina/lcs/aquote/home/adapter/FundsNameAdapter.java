/*
 * Binds the name column of a funds list. Each Finance row shows its security name and code, with
 * "载入中..." and "--" as placeholders while the name is empty.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.sina.lcs.baseui.dx_recyclerview.adapter.PartialLoadAdapter;
import com.sina.lcs.baseui.dx_recyclerview.viewholder.BaseViewHolder;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.Finance;

public class FundsNameAdapter extends PartialLoadAdapter<Finance> {
    private String type; //行业—地区—

    public FundsNameAdapter(Context context, int type, Finance data,String type1) {
        super(context, type, data);
        this.type=type1;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.quote_item_funds_name;
    }

    @Override
    protected void convert(BaseViewHolder holder, Finance data) {
        String name = "载入中...";
        String code = "--";
        TextView tvName = (TextView) holder.getView(R.id.item_funds_name);
        if (!TextUtils.isEmpty(data.getSecurityName())) {
            name = data.getSecurityName();
            // For "行业" rows the code is shown whole. For any other type its first two characters
            // are dropped, so "ab1234" becomes "1234".
            if ("行业".equals(type))
                code = data.getSecurityCode();
            else
                code = data.getSecurityCode().substring(2);
            // Names longer than six characters get text size 12, and others get 15. With an empty
            // name the size is left as the recycled view had it.
            if(name.length()>6){
                tvName.setTextSize(12);
            }else {
                tvName.setTextSize(15);
            }
        }
        tvName.setText(name);
        // The name that was displayed, placeholder included, is written back into the Finance
        // item.
        data.setPlateName(name);
        holder.setText(R.id.item_funds_name_code, code);
    }
}
