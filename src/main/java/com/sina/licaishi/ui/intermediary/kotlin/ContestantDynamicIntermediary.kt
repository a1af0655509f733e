/*
 * Binds buyDynamicModel.DataBean rows as single-type items, inflated from item_contestant_dynamic,
 * for a RecyclerViewHeaderFooterAdapter. setAdapter supplies the owning adapter and a type flag.
 * refreshData edits the held list and then asks that adapter to redraw, so setAdapter must run
 * first for a refresh to appear. onBindViewHolder fills in the name, avatar and rate, and shows
 * the subscribe button only when the type is 2. It also wires clicks that open the player page in
 * a plugin, but only after the login check passes.
 */
package com.sina.licaishi.ui.intermediary.kotlin

import android.content.Context
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.uilib.adapter.IRecyclerViewIntermediary
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter
import com.nostra13.universalimageloader.core.ImageLoader
import com.tortatec.SensorStatisticEvent
import com.sina.licaishi.R
import com.sina.licaishi.model.kotlin.buyDynamicModel
import com.sina.licaishi.util.ActivityUtils
import com.sina.licaishi.util.NumberUtils
import com.sina.licaishi.util.PluginUtils
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.util.ImageUrlUtil
import com.pelrezo.framework.AppConfig

class ContestantDynamicIntermediary(var context: Context, var list :ArrayList<buyDynamicModel.DataBean>) : IRecyclerViewIntermediary {
    /**
     * Starts at 1, so the subscribe button stays hidden until setAdapter passes type 2.
     */
    private var mType:Int? = 1;
    /**
     * Starts as the same list object the caller passed in, so refreshData's clear and addAll also
     * change the caller's list.
     */
    private var mDatas:ArrayList<buyDynamicModel.DataBean>? = list
    private var mContext:Context = context
    private  var mAdapter:RecyclerViewHeaderFooterAdapter? = null

    /**
     * When both lists exist, appends list to mDatas and clears first if isclear is set. If only
     * list exists, it becomes mDatas. A null list always leaves an empty list, whatever isclear
     * says. Example: with 3 rows held, refreshData(2 rows, false) gives 5 rows, and refreshData(2
     * rows, true) gives 2.
     */
    fun refreshData(list:ArrayList<buyDynamicModel.DataBean>?,isclear:Boolean){
        if(mDatas != null && list != null){
            if(isclear){
                mDatas!!.clear()
            }
            mDatas!!.addAll(list!!)
        }else if(list!= null){
            mDatas = list
        }else{
            mDatas = ArrayList()
        }
        // Does nothing until setAdapter has stored an adapter.
        mAdapter?.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDatas!!.size
    }

    override fun getItem(pos: Int): Any {
        return mDatas!!.get(pos)
    }

    /**
     * Every holder is a DynamicViewHolder, which is what lets the cast in onBindViewHolder
     * succeed.
     */
    override fun getViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.item_contestant_dynamic,parent,false)
        return DynamicViewHolder(view)
    }

    /**
     * There is one row layout, so every position reports type 0.
     */
    override fun getItemViewType(pos: Int): Int {
        return 0
    }

    /**
     * Click listeners are rebuilt on every bind, so each one captures the model of the row it was
     * last bound to. image, current_rate and, for type 2, price must be non-null, or the !!
     * throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, pos: Int) {
        val model = mDatas!!.get(pos)
        val viewHolder = holder as DynamicViewHolder
        var conLin = viewHolder.findView<ConstraintLayout>(R.id.con_lin)
        var tvName= viewHolder.findView<TextView>(R.id.tv_name)
        val ivAvatar=viewHolder.findView<ImageView>(R.id.iv_avatar)
        val tvSy=viewHolder.findView<TextView>(R.id.tv_sy)
        val tvOnLookers=viewHolder.findView<TextView>(R.id.tv_onlookers)
        val  tvSubScribe=viewHolder.findView<TextView>(R.id.tv_subscribe)

        // Appends the fixed suffix "选手动态" to the name returned by UserUtil.getWeNeedName.
        tvName.setText(UserUtil.getWeNeedName(model.name) + "选手动态")

        setImage(ivAvatar,model.image!!)

        // The rate string is scaled by 100 before display, e.g. current_rate "0.125" becomes 12.5.
        NumberUtils.setQuoteText(tvSy, model.current_rate!!.toDouble() * 100);


        // Visibility is set on both branches, so a recycled row never keeps the previous row's
        // state.
        if(mType != 2){
            tvSubScribe.visibility = View.GONE
        }else{
            tvSubScribe.visibility = View.VISIBLE
        }

        if (mType == 2)
            // The price is truncated, not rounded: "99.9" becomes 99.9, then 99, giving "¥99订阅".
            tvSubScribe.setText("¥"  + model.price!!.toDouble().toInt() + "订阅");

        // The avatar, row container and onlookers text all open the same plugin activity, with
        // account_id set to trade_id, and only when UserUtil.isToLogin returns false.
        ivAvatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mPageCode = HashMap<String, String>()
                if (!UserUtil.isToLogin(mContext)) {
                    val hashMap = HashMap<String, String>()
                    hashMap.put("account_id",model.trade_id!!)
                    PluginUtils.getInstance().openActivity(mContext,hashMap,"com.sina.lcs.stockcontest","com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity")
                }
                mPageCode.put("player_type","普通选手");
            }

        })


        conLin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!UserUtil.isToLogin(mContext)) {
                    val hashMap = HashMap<String, String>()
                    hashMap.put("account_id",model.trade_id!!)
                    PluginUtils.getInstance().openActivity(mContext,hashMap,"com.sina.lcs.stockcontest","com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity")
                }
            }
        })


        // Also reports my_view_player, and does so even when the login check stops the navigation.
        tvOnLookers.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!UserUtil.isToLogin(mContext)) {
                    val hashMap = HashMap<String, String>()
                    hashMap.put("account_id",model.trade_id!!)
                    PluginUtils.getInstance().openActivity(mContext,hashMap,"com.sina.lcs.stockcontest","com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity")
                }
                //神策埋点：查看更多动态
                SensorStatisticEvent.getInstance().action("my_view_player");
            }
        })

        // Builds the pay-confirm intent: the name as title, trade_id as relation_id, type 101 and
        // amount 1. The my_observation_buy event fires whether or not the login check passes.
        tvSubScribe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!UserUtil.isToLogin(mContext)) {
                    val intent = Intent();
                    intent.putExtra("title",model.name);
                    intent.putExtra("relation_id",model.trade_id);
                    intent.putExtra("type",101);
                    intent.putExtra("type_info","选手动态");
                    intent.putExtra("amount",1);
                    ActivityUtils.turn2PayConfirmActivity(mContext,intent);
                }
                //神策埋点：我的关注订阅选手动态
                SensorStatisticEvent.getInstance().action("my_observation_buy");

            }
        })



    }

    /**
     * Must be called before refreshData for refreshes to redraw. The type also controls
     * subscribe-button visibility on later binds.
     */
    fun setAdapter(adapter:RecyclerViewHeaderFooterAdapter,type:Int){
        mAdapter = adapter
        mType = type;
    }

    /**
     * An empty url shows the lcs_user_deauft drawable. Otherwise the image is loaded through
     * ImageUrlUtil with the "200/" argument and radiu_90_options.
     */
    fun setImage(imageView: ImageView,url:String){
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getImageUrl("200/",url),imageView, AppConfig.radiu_90_options);
        }else{
            imageView.setImageResource(R.drawable.lcs_user_deauft)
        }
    }
}
