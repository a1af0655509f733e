/*
 * Loads the message groups into msgList, which MsgSwitchAdapter reads directly, and shows one row
 * per group with a title and a switch. A toggle by the user calls switchNotification, which sends
 * "1" or "0" for the group's type. The model's switch_status is updated only when the request
 * succeeds. On failure the list is redrawn, and because getView sets every switch from
 * switch_status, the switch goes back to the stored value. A failed load shows the empty layout
 * instead of the list.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishi.R;
import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.VMMsgModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Message settings: each message group of the message centre with a switch for its notices
 * (switch_status 1 on, 0 off). A switch turned by the user is sent to the message switch request;
 * when that fails the switch goes back.
 */
public class MsgManagerActivity extends BaseActionBarActivity {

    /**
     * The load callback and the adapter share this list. It is cleared before refilling, so a
     * reload replaces the rows and never appends duplicates.
     */
    private final List<VMMsgModel> msgList = new ArrayList<>();
    private MsgSwitchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_manager);
        setTitle("消息管理");
        ListView listView = (ListView) findViewById(R.id.list_msg_manager);
        adapter = new MsgSwitchAdapter();
        listView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        showProgressBar();
        MsgApi.getMsgIndex(MsgManagerActivity.class.getSimpleName(), false, this, new UIDataListener<List<VMMsgModel>>() {
            @Override
            public void onSuccess(List<VMMsgModel> data) {
                dismissProgressBar();
                msgList.clear();
                msgList.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                showEmptyLayout("暂无消息");
            }
        });
    }

    private void switchNotification(final VMMsgModel model, final boolean isOn) {
        MsgApi.switchMsgNotification(MsgManagerActivity.class.getSimpleName(), model.getType(), isOn ? "1" : "0", false, new UIDataListener() {
            @Override
            public void onSuccess(Object data) {
                // This is the only place the model changes, and only after the server accepts. No
                // redraw is needed because the switch already shows the new state.
                model.setSwitch_status(isOn ? 1 : 0);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(MsgManagerActivity.this, msg);
                // The redraw resets the switch from the unchanged switch_status. For example, a
                // group at 0 is switched on, the request fails, and getView sets the switch back
                // to off.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void reloadData() {
        loadData();
    }

    private class MsgSwitchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return msgList.size();
        }

        @Override
        public VMMsgModel getItem(int position) {
            return msgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position; no stable id is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_manager, parent, false);
            }
            final VMMsgModel model = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(model.getTitle());
            SwitchCompat switchView = (SwitchCompat) convertView.findViewById(R.id.sw_msg_switch);
            // Remove the old listener before setChecked. Otherwise, binding a recycled row would
            // fire the previous row's listener and send a switch request for the group that row
            // showed before.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(model.getSwitch_status() == 1);
            // The new listener closes over this row's model, so a toggle always goes to the group
            // now shown.
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switchNotification(model, isChecked);
                }
            });
            return convertView;
        }
    }
}
