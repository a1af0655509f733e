/*
 * Caches the views of a small card layout in public fields for callers to fill; it is a plain
 * object with no binding logic.
 */
package com.sina.licaishi.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.richstore.R;

public class LotterySmallCardViewHolder {
    public TextView tv_title;
    public View view_title_div;
    public TextView tv_sub_title;
    public TextView tv_content;
    public TextView tv_content_code;
    public ImageView iv_lip;
    public TextView tv_see_detail;
    public ImageView iv_default;

    public LotterySmallCardViewHolder(View itemView) {
        // Only the title id is taken from the richstore module's R class; every other id comes
        // from the app's R class. All of them must name views inside the same inflated layout, or
        // the matching fields stay null.
        tv_title = itemView.findViewById(R.id.tv_title);
        view_title_div = itemView.findViewById(com.sina.licaishi.R.id.view_title_div);
        tv_sub_title = itemView.findViewById(com.sina.licaishi.R.id.tv_sub_title);
        tv_content = itemView.findViewById(com.sina.licaishi.R.id.tv_content);
        tv_content_code = itemView.findViewById(com.sina.licaishi.R.id.tv_content_code);
        iv_lip = itemView.findViewById(com.sina.licaishi.R.id.iv_lip);
        tv_see_detail = itemView.findViewById(com.sina.licaishi.R.id.tv_see_detail);
        iv_default = itemView.findViewById(com.sina.licaishi.R.id.iv_default);
    }
}
