/*
 * Holds an inflated row view and resolves its children through findViewOften's tag cache.
 */
package com.sina.licaishi.ui.intermediary.kotlin

import android.support.v7.widget.RecyclerView
import android.view.View

class DynamicViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {
    fun <T: View> findView(viewId: Int): T = convertView.findViewOften(viewId)
}
