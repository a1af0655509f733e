/*
 * Shows award-detail rows in a RecyclerView. refreshData swaps in the rows and redraws the whole
 * list, and onBindViewHolder fills each row's title, relative time, fortune amount with a
 * sign-based color, and an optional plus_wel label.
 */
package com.sina.lcs.richstore.ui.adpater

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sina.lcs.richstore.R
import com.sina.lcs.richstore.model.RichListDetailModel
import com.pelrezo.framework.util.DateUtils

class RichAwardDetailListAdapter(private var mContext: Context?)
    : RecyclerView.Adapter<RichAwardDetailListAdapter.ViewHolder>() {
    private var mList: ArrayList<RichListDetailModel.RichData>? = null
    /**
     * The first call keeps the passed list object itself. Later calls clear that stored list and
     * copy the new rows into it, and notifyDataSetChanged then rebinds every row.
     */
    fun refreshData(list: ArrayList<RichListDetailModel.RichData>?) {
        if (mList != null) {
            mList!!.clear()
            mList!!.addAll(list!!)
        } else {
            mList = list
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.lcs_rich_list_detail_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mList?.get(position)
        holder.tvName.text = data?.type_text
        holder.tvTime.text = DateUtils.formatRelativeDateTime(data?.c_time)
        holder.tvNum.text = data?.fortune
        // Fortune text starting with '+' gets #ff664e; any other text, and an empty or null
        // fortune, gets #333333. For example, "+20" is highlighted, while "-5" and "" are not.
        val parseColor: Int
        if (!TextUtils.isEmpty(data?.fortune)) {
            val character = data?.fortune?.get(0)
            parseColor = if ("+" == character.toString()) {
                Color.parseColor("#ff664e")
            } else {
                Color.parseColor("#333333")
            }
        } else {
            parseColor = Color.parseColor("#333333")
        }
        holder.tvNum.setTextColor(parseColor)
        // Visibility is set both ways on every bind, so a recycled view never keeps the label from
        // an earlier row.
        holder.tvIsPlus.visibility = if (TextUtils.isEmpty(data?.plus_wel)) View.GONE else View.VISIBLE
        holder.tvIsPlus.text = data?.plus_wel
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<View>(R.id.text_title) as TextView
        val tvTime: TextView = itemView.findViewById<View>(R.id.text_time) as TextView
        val tvNum: TextView = itemView.findViewById<View>(R.id.text_num) as TextView
        val tvIsPlus: TextView = itemView.findViewById<View>(R.id.text_is_plus) as TextView
    }
}
