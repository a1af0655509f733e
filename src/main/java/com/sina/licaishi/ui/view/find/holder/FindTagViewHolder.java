/*
 * Fills a horizontally scrolling row with one inflated tag view per MFindModel. Each tag's colour
 * and background come from its highlight flag, and its type picks which TagViewClickListener mode
 * it gets. The model is also attached to the same view that receives the listener.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.model.MFindModel;
import com.sina.licaishi.ui.view.listener.TagViewClickListener;

import java.util.List;

public class FindTagViewHolder extends RecyclerView.ViewHolder {
    HorizontalScrollView horizontal_view;
    LinearLayout lay_tagviews;

    public FindTagViewHolder(View itemView){
        super(itemView);
        horizontal_view = (HorizontalScrollView) itemView.findViewById(R.id.horizontal_view);
        lay_tagviews = (LinearLayout) itemView.findViewById(R.id.lay_tagviews);
    }

    /**
     * A null or empty list returns before clearing, so the tags from the previous bind stay
     * visible.
     */
    public void setViewData(Context context, List<MFindModel> tagList){
        if(tagList==null||tagList.isEmpty()){
            return;
        }

        // Clearing first keeps a rebound row from stacking new tags after the old ones.
        lay_tagviews.removeAllViews();
        Resources resources=context.getResources();

        for(MFindModel tagModel:tagList){
            View tagView= LayoutInflater.from(context).inflate(R.layout.find_tag_view, null, false);
            TextView tv_tag= (TextView) tagView.findViewById(R.id.tv_tag);
            tv_tag.setText(tagModel.title);
            // Only is_highlight 1 gets the red colour and background; both branches set the same
            // 12sp size, so only colour and background differ.
            if(tagModel.is_highlight==1){
                tv_tag.setTextColor(resources.getColor(R.color.color_lcs_red));
                tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_bg_red));
            }else{
                tv_tag.setTextColor(resources.getColor(R.color.color_lcs_grey));
                tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv_tag.setBackgroundDrawable(resources.getDrawable(R.drawable.tag_bg_grey));
            }
            // Stores the model on tv_tag, the same view that gets the click listener below.
            tagView.findViewById(R.id.tv_tag).setTag(tagModel);
            lay_tagviews.addView(tagView);

            // View-related tags open the view list, all others the plan list
            if(tagModel.type.equals("views_filter")
                    || tagModel.type.equals("viewroot")
                    || tagModel.type.equals("view24")
                    || tagModel.type.equals("hotpackages")
                    || tagModel.type.equals("package")
                    || tagModel.type.equals("viewdetail")
                    ){
                tv_tag.setOnClickListener(new TagViewClickListener(context,"find_view_tag"));
            }else{
                tv_tag.setOnClickListener(new TagViewClickListener(context,"find_plan_tag"));
            }
        }
    }



}
