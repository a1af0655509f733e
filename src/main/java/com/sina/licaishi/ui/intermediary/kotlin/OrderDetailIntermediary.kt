/*
 * Shows order details in a header/footer RecyclerView adapter, one row per entry with its
 * description, pay time and price. The init block takes the constructor list into mDatas.
 * refreshData replaces or extends mDatas and then tells the attached adapter to redraw.
 */
package com.sina.licaishi.ui.intermediary.kotlin

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.android.uilib.adapter.IRecyclerViewIntermediary
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.sina.licaishi.R
import com.sina.licaishi.model.MvpOrderDetailModel

class OrderDetailIntermediary(context: Context, var list: ArrayList<MvpOrderDetailModel>?) : IRecyclerViewIntermediary {

    var context = context

    private var adapter: RecyclerViewHeaderFooterAdapter? = null

    fun setAdapter(adapter: RecyclerViewHeaderFooterAdapter) {
        this.adapter = adapter
    }

    /**
     * If the stored or passed list is null, mDatas becomes the passed list or, when that is null,
     * a new empty list. Otherwise the new items are appended, after clearing the old ones when
     * isclear is true.
     */
    fun refreshData(list: ArrayList<MvpOrderDetailModel>?, isclear: Boolean) {
        if (this.mDatas == null || list == null) {
            if (list != null) {
                this.mDatas = list
            } else {
                this.mDatas = ArrayList()
            }
        } else {
            if (isclear) {
                this.mDatas!!.clear()
            }
            this.mDatas!!.addAll(list)
        }
        adapter?.notifyDataSetChanged()
    }

    private var mDatas: ArrayList<MvpOrderDetailModel>? = null
    private var mContext: Context = context
    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        var view: View = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_many, viewGroup, false)
        return OrderDetailViewHolder(view)
    }

    /**
     * Initializers run in declaration order, so this block must stay below the mDatas declaration.
     * Placed above it, the null initializer would overwrite the constructor list.
     */
    init {
        this.mDatas = list
    }

    override fun getItemCount(): Int {
        // A null list is shown as zero rows.
        return mDatas?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return mDatas?.get(position)!!
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        var yourServiceBean = mDatas!![position]
        var findViewHolder = viewHolder as OrderDetailViewHolder
        var titleTV = findViewHolder.findView<TextView>(R.id.text_title)
        var timeTV = findViewHolder.findView<TextView>(R.id.text_time)
        var priceTV = findViewHolder.findView<TextView>(R.id.text_price)
        titleTV.text = yourServiceBean.description
        timeTV.text = yourServiceBean.pay_time
        // The price and the fixed unit text are wrapped in two font tags of different colors and
        // parsed as HTML into styled text.
        priceTV.text = Html.fromHtml("<font color='#FF484A'>" + yourServiceBean.price + "</font><font color='#333333'>" + "元" + "</font>")

    }

    internal class OrderDetailViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {
        fun <T : View> findView(viewId: Int): T {
            return convertView.findViewOften(viewId)
        }
    }
}
