/*
 * Feeds a ListView with bank entries, each row showing the bank's name and an icon fetched by the
 * shared image loader from a remote image path, with a default drawable as fallback. Rows are
 * recycled: the first inflation caches its child views in a ViewHolder stored as the row's tag,
 * and later bindings reuse it.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MyBankCardModel;

import java.util.List;

/**
 * 银行列表适配器
 */

public class OpenaccountBankListAdapter extends BaseAdapter {
    /**
     * Process-wide loader singleton, fetched once in the constructor and reused for every row.
     */
    private ImageLoader imageLoader;
    private Context context;
    private List<MyBankCardModel> data;

    public OpenaccountBankListAdapter(List<MyBankCardModel> data, Context context) {
        this.data = data;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list simply shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a row with nothing to recycle is inflated and has its children looked up; recycled
        // rows get the holder back from their tag and skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_openact_banklist, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_openact_bankname);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_openact_bankdesc);
            holder.iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        MyBankCardModel model = data.get(position);
        if (model != null) {
            holder.tv_name.setText(model.getBankname());
            // The image path is the fixed host prefix followed by the model's relative small-icon
            // path.
            String path = "http://cloud.example" + model.getBank_img_s();
            // The loader is only asked when the relative path is non-empty; otherwise the default
            // icon is shown.
            if(!TextUtils.isEmpty(model.getBank_img_s())){
                if(imageLoader != null) {
                    // The default icon is set before loading so a recycled row never keeps the
                    // previous bank's icon while the new one is fetched.
                    holder.iv_bank_icon.setImageResource(R.drawable.avatar_default);
                    imageLoader.displayImage(path, holder.iv_bank_icon);
                }else{
                    holder.iv_bank_icon.setImageResource(R.drawable.avatar_default);
                }
            }else{
                holder.iv_bank_icon.setImageResource(R.drawable.avatar_default);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name, tv_desc;
        private ImageView iv_bank_icon;
    }

}
