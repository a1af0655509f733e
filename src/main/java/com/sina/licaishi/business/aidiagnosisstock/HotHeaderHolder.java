/*
 * Holds the header above the hot stock rows; binding does nothing, so it shows its static layout.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HotHeaderHolder extends RecyclerView.ViewHolder {
    private View view;
    private Context context;

    public HotHeaderHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void rendView(Object object,int position) {

    }
}
