/*
 * Shows exchange-record rows in a RecyclerView. refreshData replaces the rows and redraws the
 * list, and each bound row shows the gift title, relative time, gift type text, fortune amount, a
 * plus_wel marker image and the gift picture loaded by LcsImageLoader.
 */
package com.sina.lcs.richstore.ui.adpater

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sina.lcs.richstore.R
import com.sina.lcs.richstore.model.RichListExchangeModel
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader
import com.pelrezo.framework.util.DateUtils

class RichExchangeDetailListAdapter(private var mContext: Context?) : RecyclerView.Adapter<RichExchangeDetailListAdapter.ViewHolder>() {
    private var mList: ArrayList<RichListExchangeModel.RichData>? = null
    /**
     * Keeps the passed list itself when none is stored yet. After that, it clears the stored list
     * and copies the new rows into it before rebinding everything.
     */
    fun refreshData(list: ArrayList<RichListExchangeModel.RichData>?) {
        if (mList != null) {
            mList!!.clear()
            mList!!.addAll(list!!)
        } else {
            mList = list
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RichExchangeDetailListAdapter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.lcs_rich_list_exchange_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RichExchangeDetailListAdapter.ViewHolder, position: Int) {
        // Reads the row by position from mList; getItemCount keeps the position within the list's
        // size.
        val data = mList?.get(position)
        holder.tvName.text = data?.gift_title
        holder.tvTime.text = DateUtils.formatRelativeDateTime(data?.c_time)
        holder.tvDescription.text = data?.gift_type_text
        holder.tvNum.text = data?.fortune
        // The marker is hidden when plus_wel is null or empty and shown otherwise. It is set on
        // every bind so recycled rows don't carry an old state.
        holder.ivIsPlus.visibility = if (TextUtils.isEmpty(data?.plus_wel)) View.GONE else View.VISIBLE
        //图片
        LcsImageLoader.loadImage(holder.ivLw, data?.gift_img)
    }

    /**
     * Returns 0 until refreshData has stored a list.
     */
    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById<View>(R.id.text_title) as TextView
        val tvTime: TextView = itemView.findViewById<View>(R.id.text_time) as TextView
        val tvNum: TextView = itemView.findViewById<View>(R.id.text_num_gold) as TextView
        val tvDescription: TextView = itemView.findViewById<View>(R.id.text_description) as TextView
        val ivLw: ImageView = itemView.findViewById<View>(R.id.image_liwu) as ImageView
        val ivIsPlus: ImageView = itemView.findViewById<View>(R.id.image_is_plus) as ImageView
    }
}
