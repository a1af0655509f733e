/*
 * Wraps the given view as it is; it finds no children and binds no data.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FindDivViewHolder extends RecyclerView.ViewHolder {

    public FindDivViewHolder(View view) {
        super(view);
    }
}
