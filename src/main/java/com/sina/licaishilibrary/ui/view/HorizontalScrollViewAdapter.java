package com.sina.licaishilibrary.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a horizontal scroll view.
 */
public interface HorizontalScrollViewAdapter {
    int getCount();

    Object getItem(int position);

    long getItemId(int position);

    View getView(int position, View convertView, ViewGroup parent);
}
