/*
 * Binds a row that holds only an image, loading the model's image URL through the base class
 * loader.
 */
package com.sina.licaishi_library.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.model.TalkTopModel;

public class BannerDetailViewHolder extends LcsHomeBaseViewHolder<TalkTopModel> {
    private ImageView image;

    public BannerDetailViewHolder(View itemView) {
        super(itemView);
        image = findViewById(R.id.image);
    }

    @Override
    public void setViewData(TalkTopModel data) {
        // A null model skips loading, so the row keeps whatever image it last showed.
        if (data != null) {
            setImage(image, data.getImg());
        }
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new BannerDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_banner_item, parent, false));
    }
}
