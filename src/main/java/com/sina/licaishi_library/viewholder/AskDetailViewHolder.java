/*
 * Binds a question row: the question text goes into ask_title with link handling from the base
 * class, and the shown time goes into ask_time as a relative date.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.fennenix_library.model.AskDetailModel;

public class AskDetailViewHolder extends LcsHomeBaseViewHolder<AskDetailModel> {
    private TextView ask_title;
    private TextView ask_time;

    public AskDetailViewHolder(View itemView) {
        super(itemView);
        ask_title = findViewById(R.id.ask_title);
        ask_time = findViewById(R.id.ask_time);
    }

    @Override
    public void setViewData(AskDetailModel data) {
        // A null model skips binding, so a recycled row keeps the text from its previous item.
        if (data != null) {
            setLinkText(ask_title, data.content);
            setDateText(ask_time, data.showTime);
        }
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        // Inflates the row without attaching it to parent; the RecyclerView attaches it later.
        return new AskDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_ask_item, parent, false));
    }
}
