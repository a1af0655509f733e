/*
 * Shows the user's own brokers in a swipe-menu RecyclerView. The adapter owns a private ArrayList,
 * which refreshData and addData replace wholesale and deleteData shrinks by one row. Binding
 * derives a status label and a button text from the broker code and user_status, then builds a
 * description line from that label plus either the broker account number and a time or a masked
 * phone tail. A tap on the button starts the broker login activity or the broker detail activity
 * depending on status and code, or shows a toast for an unrecognised status.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerDetailActivity;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAccountMyBrokerListAdapter extends SwipeMenuRecyclerViewAdapter {

    private ViewGroup viewGroup;

    private int viewType;
    private ImageLoader imageLoader;
    private Context context;
    private List<BrokerModel> list;//券商列表集合
    private LayoutInflater mInflater;
    /**
     * Output pattern for the description time, month-day hour:minute, reused on every bind.
     */
    private SimpleDateFormat sdFormat;

    public MyAccountMyBrokerListAdapter(Context context, SwipeMenuRecyclerView mMenuRecyclerView) {
        super(context, mMenuRecyclerView);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        sdFormat = new SimpleDateFormat("MM-dd HH:mm");
        // This is the only assignment of list, so it is never null and the null checks in
        // refreshData and getItemCount always pass.
        list = new ArrayList<>();
    }

    /**
     * Copies the given elements into the adapter's own list, replacing its contents; the argument
     * must be non-null, since ArrayList.addAll throws on null.
     */
    public void refreshData(List<BrokerModel> list) {
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Also replaces rather than appends; here a null argument is ignored and leaves the current
     * rows unchanged.
     */
    public void addData(List<BrokerModel> list) {
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * pos must be a valid index; notifyItemRemoved updates only that row, and every later row
     * moves up one position.
     */
    public void deleteData(int pos){
        list.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemViewType(int position) {
        // Entries whose code is "lhzq" get view type 1, and all others get 0; onCreateItemView
        // inflates the same layout for both.
        if("lhzq".equals(list.get(position).getCode())){
            return 1;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching to the RecyclerView.
        return mInflater.inflate(R.layout.item_for_mybroker_list, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateWrapViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView trader_img;
        private TextView trader_name;
        private TextView trader_desc;
        private TextView tv_operation;

        public ViewHolder(View itemView) {
            super(itemView);
            trader_img = (ImageView) itemView.findViewById(R.id.iv_trader_img);
            trader_name = (TextView) itemView.findViewById(R.id.tv_trader_name);
            trader_desc = (TextView) itemView.findViewById(R.id.tv_trader_desc);
            tv_operation = (TextView) itemView.findViewById(R.id.tv_operation);
        }
    }

    @Override
    public void onBindWrapViewHolder(final RecyclerView.ViewHolder viewholder, int position) {
        final BrokerModel model = list.get(position);
        ViewHolder viewHolder = (ViewHolder) viewholder;
        if (model != null) {
            imageLoader.displayImage(model.getIos_icon(), viewHolder.trader_img);
            viewHolder.trader_name.setText(model.getName());
            String user_status = model.getUser_status();
            String message = "";
            // The "lhzq" code wins over any status, giving "已添加" and "开始交易". Otherwise user_status
            // picks the pair: for example, "2" gives "已受理" with "查看进度". A null, empty or unlisted
            // status gives "未知状态".
            if("lhzq".equals(model.getCode())){
                message = "已添加";
                viewHolder.tv_operation.setText("开始交易");
            }else if(!TextUtils.isEmpty(user_status) && user_status.equals("1")){
                message = "开户中";
                viewHolder.tv_operation.setText("继续开户");
            }else if(!TextUtils.isEmpty(user_status) && user_status.equals("2")){
                message = "已受理";
                viewHolder.tv_operation.setText("查看进度");
            }else if(!TextUtils.isEmpty(user_status) && user_status.equals("3")){
                message = "已绑定";
                viewHolder.tv_operation.setText("开始交易");
            }else if(!TextUtils.isEmpty(user_status) && user_status.equals("0")){
                message = "转户中";
                viewHolder.tv_operation.setText("查看进度");
            }else{
                viewHolder.tv_operation.setText("查看进度");
                message = "未知状态";
            }
            //设置下面一行的描述信息
            String strTime = model.getUser_u_time();
            // A time in the full year-to-seconds pattern is shortened to the MM-dd HH:mm form. If
            // parsing fails, the raw string is shown, and a null or empty time is replaced by the
            // current time.
            if(strTime != null && !TextUtils.isEmpty(strTime)){
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strTime);
                    strTime = sdFormat.format(date);
                }catch (Exception e){
                    strTime = model.getUser_u_time();
                }
            }else{
                strTime = sdFormat.format(new Date());
            }
            // Bound (status "3") non-"lhzq" entries show label, formatted broker uid and time.
            // Other non-"lhzq" entries show label and the phone tail without a time, and "lhzq"
            // entries show the label alone.
            if("3".equals(model.getUser_status()) && !"lhzq".equals(model.getCode())){
               //使用证券客户号
                message = message + " | " + model.getBroker_uid_fmt() + " | " + strTime;
                viewHolder.trader_desc.setText(message);
            }else if(!"lhzq".equals(model.getCode())){
               //使用用户手机尾号
                String mobile = UserUtil.getUserPhone(context);
                // A phone of four characters or fewer is not masked: only the separator is
                // appended.
                if(TextUtils.isEmpty(mobile) || mobile.length() <= 4){
                    message = message + " |  ";
                }else {
                    // Keeps the last four characters: an 11-digit number ending in 5678 shows as
                    // "*** **** 5678".
                    String key = mobile.substring(mobile.length() - 4, mobile.length());
                    message = message + " | " + "*** **** " + key;
                }
                viewHolder.trader_desc.setText(message);
            }else{
                viewHolder.trader_desc.setText(message);
            }
            //点击查看进度或开始交易
            viewHolder.tv_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    //已绑定，开始交易
                    if ("3".equals(model.getUser_status())) {
                            try {
                                String broker_login_url = "";
                                if (model.getInterface_info() != null && model.getInterface_info().getH5_login() != null) {
                                    broker_login_url = model.getInterface_info().getH5_login().getUrl();
                                } else if (model.getInterfaces() != null) {
                                    broker_login_url = model.getInterfaces().getH5_login();
                                }
                                if (!TextUtils.isEmpty(broker_login_url)) {
                                    Intent intent = new Intent(context, MyAccountBrokerLoginActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("broker_uid", model.getBroker_uid());
                                    bundle.putString("broker_login_url", broker_login_url);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else {
                                    ToastUtils.showToast(LCSApp.getInstance(), "登录URL为空！");
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast(context, "登录URL为空！");
                            }
                        //转户中、开户中、已受理，点击查看进度
                    } else if ("0".equals(model.getUser_status()) || "1".equals(model.getUser_status()) || "2".equals(model.getUser_status())) {
                        if("lhzq".equals(model.getCode())){
                            Intent intent = new Intent(context, MyAccountBrokerLoginActivity.class);
                            intent.putExtra("broker_uid", model.getBroker_uid());
                            intent.putExtra("code", model.getCode());
                            String broker_progress_url = "";
                            if (model.getInterface_info() != null && model.getInterface_info().getH5_login() != null) {
                                broker_progress_url = model.getInterface_info().getH5_login().getUrl();
                            } else if (model.getInterfaces() != null) {
                                broker_progress_url = model.getInterfaces().getH5_login();
                            }
                            intent.putExtra("broker_login_url", broker_progress_url);
                            context.startActivity(intent);
                        }else {
                            toMyBrokerDetail(model);
                        }

                    } else {
                        // Any other status, including null, is shown in the toast as its raw
                        // value.
                        ToastUtils.showToast(LCSApp.getInstance(), "未知的状态User_status: " + model.getUser_status());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * 跳转我的券商详情
     */
    private void toMyBrokerDetail(BrokerModel model) {

        // The whole BrokerModel goes to the detail activity as a Serializable under the key
        // "myBroker".
        Intent intent = new Intent(context, MyAccountMyBrokerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("myBroker", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
