/*
 * Binds a topic row: the title is wrapped in # marks and shown with link handling, e.g. title "A"
 * shows as #A#, and the content is shown as plain text. The topic id is stored as a string tag on
 * the title view.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.HotDetailModel;

public class HotDetailViewHolder extends LcsHomeBaseViewHolder<HotDetailModel>{
    private TextView hot_title;
    private TextView hot_content;

    public HotDetailViewHolder(View itemView) {
        super(itemView);
        hot_title = findViewById(R.id.hot_title);
        hot_content = findViewById(R.id.hot_content);
    }

    @Override
    public void setViewData(HotDetailModel data) {
        if (data != null) {
            // The tag is set before setLinkText registers click handling on the same view.
            hot_title.setTag(String.valueOf(data.id));
            setLinkText(hot_title, "#" + data.title + "#");
            hot_content.setText(data.content);
        }
    }


    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new HotDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_hot_item, parent, false));
    }
}
