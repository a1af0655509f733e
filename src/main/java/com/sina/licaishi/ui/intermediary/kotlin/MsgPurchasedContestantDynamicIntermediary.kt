/*
 * Binds a list of contestant trade updates into rows of a header/footer RecyclerView adapter. Each
 * row shows an avatar, a name, the buy, sell and weight texts, today's and total profit rates, and
 * a time line. The adapter must be attached with setAdapter so that refreshData can ask it to
 * redraw after the list changes. onBindViewHolder reads the item at its position and the item
 * before it from the same list, so each row's time line depends on list order. Taps on the avatar
 * or the more area can open the same plugin activity, keyed by the item's trade_id.
 */
package com.sina.licaishi.ui.intermediary.kotlin

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.uilib.adapter.IRecyclerViewIntermediary
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.nostra13.universalimageloader.core.ImageLoader
import com.tortatec.SensorStatisticEvent
import com.sina.licaishi.R
import com.sina.licaishi.model.MsgMyCollectTradeModel
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishi.util.NumberUtils
import com.sina.licaishi.util.PluginUtils
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.pelrezo.framework.AppConfig
import com.pelrezo.framework.util.DateUtils

class MsgPurchasedContestantDynamicIntermediary(context: Context, list: ArrayList<MsgMyCollectTradeModel.DataBean>) : IRecyclerViewIntermediary {

    /**
     * In practice this is never null, because the constructor stores a non-null list and
     * refreshData always assigns a list. The !! in getItemCount, getItem and onBindViewHolder
     * relies on this.
     */
    private var list: ArrayList<MsgMyCollectTradeModel.DataBean>? = list
    private var mContext: Context? = context
    private var mAdapter: RecyclerViewHeaderFooterAdapter? = null

    fun setAdapter(adapter: RecyclerViewHeaderFooterAdapter) {
        mAdapter = adapter
    }

    /**
     * Replaces or extends the list, then redraws. Passing null stores a new empty list even when
     * isclear is false, so the view empties. Otherwise the items are appended: 3 existing items
     * plus 2 new ones give 5, or just the 2 new ones when isclear is true.
     */
    fun refreshData(list: ArrayList<MsgMyCollectTradeModel.DataBean>?, isclear: Boolean) {
        if (this.list == null || list == null) {
            if (list != null) {
                this.list = list
            } else {
                this.list = ArrayList()
            }
        } else {
            if (isclear) {
                this.list!!.clear()
            }
            this.list!!.addAll(list)
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun getViewHolder(viewGroup: ViewGroup?, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_push_msg_contestant_dynamic, viewGroup, false)
        return DynamicViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun getItem(position: Int): Any {
        return list!![position]
    }

    /**
     * There is a single view type, so every row is inflated from the same layout in getViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int) {
        val dataBean = list!![position]
        val findViewHolder = viewHolder as DynamicViewHolder
        val ivIcon = findViewHolder.findView<ImageView>(R.id.iv_avatar)
        val tvName = findViewHolder.findView<TextView>(R.id.tv_name)
        val tvTime = findViewHolder.findView<TextView>(R.id.tv_service_notification_time_line)
        val tvTodaySY = findViewHolder.findView<TextView>(R.id.tv_today_sy1)
        val tvTotalSY = findViewHolder.findView<TextView>(R.id.tv_total_sy1)
        val tvPC = findViewHolder.findView<TextView>(R.id.tv_pc)
        val tvJC = findViewHolder.findView<TextView>(R.id.tv_jc)
        val tvCW = findViewHolder.findView<TextView>(R.id.tv_cw)
        val llMore = findViewHolder.findView<LinearLayout>(R.id.to_more)

        tvName.text = UserUtil.getWeNeedName(dataBean.name) + "选手动态"
        tvJC.text = mContext?.getString(R.string.msg_purchased_dynamic_jc, dataBean.buy)
        tvPC.text = mContext?.getString(R.string.msg_purchased_dynamic_pc, dataBean.sell)
        // The weight is converted to a double and multiplied by 100 before it is formatted, so
        // 0.25 is shown from 25.0. The two profit rates below are scaled the same way.
        tvCW.text = mContext?.getString(R.string.msg_purchased_dynamic_cw, NumberUtils.getQuoteNoColorText(dataBean.weight.toDouble() * 100))
        // setImage shows the default avatar for an empty or missing address.
        setImage(ivIcon, dataBean.image ?: "")

        NumberUtils.setQuoteText(tvTodaySY, dataBean.today_profit_rate.toDouble() * 100)
        NumberUtils.setQuoteText(tvTotalSY, dataBean.all_profit_rate.toDouble() * 100)

        // The time line is shown only when this item's time differs from the previous item's
        if (position == 0) {
            tvTime.visibility = View.VISIBLE
            tvTime.text = DateUtils.formatRelativeTimeWithYesterday(dataBean.c_time)
        } else {
            val preData = getItem(position - 1) as MsgMyCollectTradeModel.DataBean
            val preDate = preData.c_time
            // Rows are recycled, so each branch sets the visibility explicitly. Otherwise a time
            // line hidden for one position could stay hidden when the row is reused at a position
            // that needs it.
            if (LcsUtil.compareMsgTime(dataBean.c_time, preDate)) {
                tvTime.visibility = View.GONE
            } else {
                tvTime.visibility = View.VISIBLE
                tvTime.text = DateUtils.formatRelativeTimeWithYesterday(dataBean.c_time)
            }
        }

        // The listener captures this bind's dataBean, and each rebind installs a new listener, so
        // a recycled row opens the item it now shows. The activity opens only when
        // UserUtil.isToLogin returns false.
        ivIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!UserUtil.isToLogin(mContext)) {
                    var map: HashMap<String, String> = HashMap<String, String>()
                    map.put("account_id", dataBean.trade_id)
                    PluginUtils.getInstance().openActivity(mContext, map
                            , "com.sina.lcs.stockcontest"
                            , "com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity")
                }
            }
        })

        llMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!UserUtil.isToLogin(mContext)) {
                    var map: HashMap<String, String> = HashMap<String, String>()
                    map.put("account_id", dataBean.trade_id)
                    PluginUtils.getInstance().openActivity(mContext, map
                            , "com.sina.lcs.stockcontest"
                            , "com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity")
                }
                // The statistics event is sent on every tap of the more area, whether or not the
                // activity was opened.
                var map = HashMap<String, Any?>()
                map.put("player_name", dataBean.name)
                SensorStatisticEvent.getInstance().action("dyxx_follow_more", map)
            }
        })
    }

    /**
     * A non-empty url is passed through ImageUrlUtil and loaded with AppConfig.radiu_90_options.
     * The else branch also replaces the image of a recycled row, which may still show the previous
     * row's avatar.
     */
    fun setImage(imageView: ImageView, url: String) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getImageUrl("200/", url), imageView, AppConfig.radiu_90_options)
        } else {
            imageView.setImageResource(R.drawable.lcs_user_deauft)
        }
    }

    /**
     * Holds the inflated row. findView lets onBindViewHolder look up child views by id, with the
     * view type given at each call.
     */
    internal class DynamicViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {

        fun <T : View> findView(viewId: Int): T {
            return convertView.findViewOften<T>(viewId)
        }
    }
}
