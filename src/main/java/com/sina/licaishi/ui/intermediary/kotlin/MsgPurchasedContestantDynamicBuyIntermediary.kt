package com.sina.licaishi.ui.intermediary.kotlin

import android.content.Context
import android.support.v4.content.ContextCompat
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
import com.sina.licaishi.model.MsgMySubtradeModel
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishi.util.NumberUtils
import com.sina.licaishi.util.PluginUtils
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.pelrezo.framework.AppConfig
import com.pelrezo.framework.util.DateUtils

/**
 * 购买反馈中的选手动态
 */
class MsgPurchasedContestantDynamicBuyIntermediary(context: Context, list: ArrayList<MsgMySubtradeModel.DataBean>) : IRecyclerViewIntermediary {
    private var mContext: Context? = null
    private var mAdapter:RecyclerViewHeaderFooterAdapter? = null
    private var list: ArrayList<MsgMySubtradeModel.DataBean>? = list

    init {
        this.mContext = context
    }

    fun setAdapter(adapter:RecyclerViewHeaderFooterAdapter){
        mAdapter = adapter
    }

    /**
     * The parameter shadows the property, hence this.list. Same rules as the contestant list:
     * append, clear first when isclear is set, and a null list always resets to empty.
     */
    fun refreshData(list:ArrayList<MsgMySubtradeModel.DataBean>?,isclear:Boolean){
        if(this.list != null && list != null){
            if(isclear){
                this.list!!.clear()
            }
            this.list!!.addAll(list!!)
        }else if(list!= null){
            this.list = list
        }else{
            this.list = ArrayList()
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return  list!!.size
    }

    override fun getItem(pos: Int): Any {
        return  list!!.get(pos)
    }

    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_push_msg_contestant_dynamic_buy, parent, false)
        // Resolves to the nested DynamicViewHolder below, which shadows the top-level class of the
        // same name.
        return DynamicViewHolder(view)
    }

    override fun getItemViewType(pos: Int): Int {
        return 0;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, pos: Int) {
        val model = list!!.get(pos)
        val viewHolder = holder as DynamicViewHolder
        val tvName = viewHolder.findView<TextView>(R.id.tv_name)
        val tvTime = viewHolder.findView<TextView>(R.id.tv_service_notification_time_line)
        val ivAvatar = viewHolder.findView<ImageView>(R.id.iv_avatar)
        val tvStock = viewHolder.findView<TextView>(R.id.tv_stock)
        val tvMc = viewHolder.findView<TextView>(R.id.tv_today_mc)
        val tvJg = viewHolder.findView<TextView>(R.id.tv_jg)
        val tvTtime = viewHolder.findView<TextView>(R.id.tv_time)
        val tvCc = viewHolder.findView<TextView>(R.id.tv_cw)
        val toMore = viewHolder.findView<LinearLayout>(R.id.to_more)

        tvName!!.text = UserUtil.getWeNeedName(model.name) + "选手动态"
        tvStock!!.text = model.symbol_name + "(" + model.symbol +")"

        if(model.category == "1"){
            tvStock!!.setCompoundDrawablesWithIntrinsicBounds(if(mContext !=null) ContextCompat.getDrawable(mContext!!, R.drawable.ic_msg_item_buy) else null,null,null,null)
            tvMc.text = mContext?.getString(R.string.msg_purchased_dynamic_buy_buy,model.deal_amount)
        }else if(model.category == "2"){
            tvStock!!.setCompoundDrawablesWithIntrinsicBounds(if(mContext !=null) ContextCompat.getDrawable(mContext!!, R.drawable.ic_msg_item_sell) else null,null,null,null)
            tvMc.text = mContext?.getString(R.string.msg_purchased_dynamic_buy_sell,model.deal_amount)
        }

        tvJg.text = mContext?.getString(R.string.msg_purchased_dynamic_buy_price, NumberUtils.getDoublePriceText1(model.deal_price))
        tvTtime.text = mContext?.getString(R.string.msg_purchased_dynamic_buy_time, NumberUtils.getayTimeText(model.c_time))

        // Shows the position change as before → after, each followed by a percent sign.
        tvCc.text = "仓位: "+ NumberUtils.getDoublePriceText(model.wgt_before) + "% → " + NumberUtils.getDoublePriceText(model.wgt_after) +"%"
        // compare positions numerically; fall back to text comparison when not numeric
        val wgtAfter = model.wgt_after.toDoubleOrNull()
        val wgtBefore = model.wgt_before.toDoubleOrNull()
        // Numeric comparison avoids text order, where "9.5" sorts above "10". Text order is used
        // only when either value is not a number, e.g. "abc". Equal positions get the down icon.
        val increased = if (wgtAfter != null && wgtBefore != null) wgtAfter > wgtBefore else model.wgt_after.compareTo(model.wgt_before) > 0
        if(increased){
            tvCc.setCompoundDrawablesWithIntrinsicBounds(null,null,if(mContext != null) ContextCompat.getDrawable(mContext!!, R.drawable.ic_cw_up) else null,null)
        }else{
            tvCc.setCompoundDrawablesWithIntrinsicBounds(null,null,if(mContext != null) ContextCompat.getDrawable(mContext!!, R.drawable.ic_cw_down) else null,null)
        }
        setImage(ivAvatar,model.image)
        // The first item always shows its time header. Later items hide it when compareMsgTime
        // with the previous item's c_time returns true, so this depends on the list order.
        if (pos == 0) {
            tvTime!!.visibility = View.VISIBLE
            tvTime.text = DateUtils.formatRelativeTimeWithYesterday(model.c_time)
        } else {
            // getItem returns the list element, so the previous item is the one just above in the
            // list.
            val lastViewModel = getItem(pos - 1) as MsgMySubtradeModel.DataBean?
            if (LcsUtil.compareMsgTime(model.c_time, lastViewModel!!.c_time)) {
                tvTime.visibility = View.GONE
            } else {
                tvTime.visibility = View.VISIBLE
                tvTime.text = DateUtils.formatRelativeTimeWithYesterday(model.c_time)
            }
        }

        ivAvatar.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!UserUtil.isToLogin(mContext)) {
                    val hashMap = HashMap<String,String>()
                    // The player's trade_id is passed as account_id to the plugin page.
                    hashMap.put("account_id",model!!.trade_id)
                    PluginUtils.getInstance().openActivity(mContext, hashMap, "com.sina.lcs.stockcontest", "com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity")
                }
            }
        })

        toMore.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!UserUtil.isToLogin(mContext)) {
                    val hashMap = HashMap<String,String>()
                    hashMap.put("account_id",model!!.trade_id)
                    PluginUtils.getInstance().openActivity(mContext, hashMap, "com.sina.lcs.stockcontest", "com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity")
                }
                // This tracking event carries the player name and is sent on every tap, logged in
                // or not.
                val map = HashMap<String, String>()
                map.put("player_name", model!!.name)
                SensorStatisticEvent.getInstance().action("dyxx_buy_more", map);
            }
        })

    }

    fun setImage(imageView: ImageView,url:String){
        if(!TextUtils.isEmpty(url)){
            // Adding "" leaves the prefix "200/", the same one the contestant list uses.
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getImageUrl("200/"+"",url),imageView, AppConfig.radiu_90_options)
        }else{
            imageView.setImageResource(R.drawable.lcs_user_deauft)
        }
    }



    /**
     * Nested copy of the top-level holder; inside this class the name refers to this one.
     */
    class DynamicViewHolder(val convertView: View) : RecyclerView.ViewHolder(convertView) {
        fun <T: View> findView(viewId: Int): T = convertView.findViewOften(viewId)
    }
}
