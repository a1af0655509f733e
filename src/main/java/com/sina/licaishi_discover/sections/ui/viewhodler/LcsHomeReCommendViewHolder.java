/*
 * Recommended planner card for a CardViewPager, with a follow button and up to three tag labels.
 * createView caches the views. onBind styles the button from is_attention, fills the summary and
 * tags, and attaches a click handler. The handler toggles is_attention on the model and reports
 * the pre-tap state and planner id to the listener registered through setOnAttentionClickListener.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi.commonuilib.cardviewpager.CardViewPager;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.HomePlannerModel;

public class LcsHomeReCommendViewHolder implements CardViewPager.CardViewHolder<HomePlannerModel> {
    public static final String FINANCE_USER_PROMOTE = "finance_user_promote";
    private ImageView lcs_usergoto;
    private TextView mTextName;
    private TextView mTextDesc;
    private TextView attention;
    private ImageView desc_icon;
    /**
     * Fixed at three slots, and onBind never shows more tags than this.
     */
    private TextView[] labels = new TextView[3];
    private OnAttentionClickListener onAttentionClickListener;

    @Override
    public View createView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.lcs_home_recommend_layout, null);
        lcs_usergoto = (ImageView) view.findViewById(R.id.lcs_usergoto);
        mTextName = (TextView) view.findViewById(R.id.lcs_userName);
        mTextDesc = (TextView) view.findViewById(R.id.lcs_desc);
        attention = (TextView) view.findViewById(R.id.attention);
        desc_icon = (ImageView) view.findViewById(R.id.desc_icon);
        labels[0] = (TextView) view.findViewById(R.id.label1);
        labels[1] = (TextView) view.findViewById(R.id.label2);
        labels[2] = (TextView) view.findViewById(R.id.label3);
        return view;
    }

    @Override
    public void onBind(Context context, int position, final HomePlannerModel data) {
        LcsImageLoader.loadUserCircleImage(lcs_usergoto, data.image);
        mTextName.setText(data.name);
        // The summary icon is hidden when config_summary is null or empty.
        desc_icon.setVisibility(TextUtils.isEmpty(data.config_summary)?View.GONE:View.VISIBLE);
        mTextDesc.setText(data.config_summary);
        // is_attention 1 means followed and shows gray "已关注" styling. Any other value shows the
        // red "关注" button with white text.
        if (data.is_attention == 1) {
            attention.setText("已关注");
            attention.setBackgroundResource(R.drawable.shape_gray_bg_text);
            attention.setTextColor(context.getResources().getColor(R.color.text_color_66));
        } else {
            attention.setText("关注");
            attention.setBackgroundResource(R.drawable.text_red_bg_radius_shape);
            attention.setTextColor(context.getResources().getColor(R.color.white));
        }
        attention.setText(data.is_attention == 1 ? "已关注" : "关注");
        // Every label is cleared and hidden before filling, so a card rebound with fewer tags does
        // not keep old ones.
        for (int i = 0; i < 3; i++) {
            labels[i].setText("");
            labels[i].setVisibility(View.GONE);
        }
        if (data.config_tags != null && data.config_tags.size() > 0) {
            // Cuts the model's own list to its first three entries, so five tags become three. The
            // result of subList is a view backed by the original list.
            if (data.config_tags.size() > 3) {
                data.config_tags = data.config_tags.subList(0, 3);
            }
            for (int i = 0; i < data.config_tags.size(); i++) {
                labels[i].setText(data.config_tags.get(i));
                labels[i].setVisibility(View.VISIBLE);
            }
        }
        attention.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The old value is kept before flipping so the listener learns the state before
                // the tap: 1 becomes 0 and the listener receives 1. The button's text and style
                // are not changed here; they follow the new value only on the next onBind.
                int isAttention = data.is_attention;
                data.is_attention = data.is_attention == 1 ? 0 : 1;
                // Without a registered listener, the tap still flips the model's flag.
                if (onAttentionClickListener != null) {
                    onAttentionClickListener.plannerAttentionAction(isAttention, data.p_uid);
                }
            }
        });
    }

    public void setOnAttentionClickListener(OnAttentionClickListener onAttentionClickListener) {
        this.onAttentionClickListener = onAttentionClickListener;
    }

    /**
     * The first parameter, named position, receives the attention state before the tap, not a
     * position.
     */
    public interface OnAttentionClickListener {
        void plannerAttentionAction(int position, String p_uid);
    }
}
