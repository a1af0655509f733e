/*
 * Holds the footer row; binding does nothing, so the footer shows its layout unchanged.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomHolder extends RecyclerView.ViewHolder {
    private View view;
    private Context context;

    public BottomHolder(Context context,View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void rendView(Object object,int position) {

    }
}
