/*
 * Shows a list of AudioDetailBean items in a RecyclerView, one AudioDetailHolder per row. Each
 * bind passes the context, the item, its position and whether it is the last row, then gives the
 * holder a reference back to this adapter.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.viewHolder.AudioDetailHolder;
import com.sina.fennenix_library.model.AudioDetailModel;

import java.util.List;

public class AudioDetailAdapter extends RecyclerView.Adapter<AudioDetailHolder> {

    private Context context;
    private List<AudioDetailModel.AudioDetailBean> list;

    public AudioDetailAdapter(Context context, List<AudioDetailModel.AudioDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AudioDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio_detail, parent, false);
        return new AudioDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioDetailHolder holder, int position) {
        // A null list yields zero rows from getItemCount, so this guard only matters if bind is
        // reached anyway.
        if (list != null) {
            // The last-row flag is true only at size minus one: with 4 items, position 3.
            holder.renderView(context, list.get(position), position, position == list.size() - 1);
            holder.setAdapter(this);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
