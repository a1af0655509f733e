/*
 * Renders a chat message card for three message types and opens the matching detail screen when
 * the card is tapped. renderData picks the type from msg_type, fills the type label, title and
 * content, and stores the message's sub-model as the card's tag; the click listener reads that tag
 * back, chooses the target screen by its class and passes its ids through the circle protocol.
 * Long presses use the handler supplied by the base holder.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 观点、问答、观点包卡片
 */
public class CircleDetailPKGViewHolder extends CircleDetailBaseViewHolder {


    /**
     * The item view and the card are both RelativeInclude containers: the card is placed into
     * fl_circle_detail_content, and the content text into the card's
     * fl_circle_detail_card_content. The card lookup is cast without a check, so the layout must
     * hold a RelativeInclude with that id.
     */
    public CircleDetailPKGViewHolder(Context mContext, int viewType, ViewGroup parent) {
        super(mContext, viewType, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude RelativeInclude = (RelativeInclude) mItemView;
            RelativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            RelativeInclude.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        RelativeInclude RelativeInclude = (RelativeInclude) getView(R.id.rl_circle_detail_item_card);
        RelativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_card_content);
        RelativeInclude.setCustomLayoutId(R.id.tv_circle_detail_item_content);
        setOnClickListener(R.id.rl_circle_detail_item_card, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only tags that are MViewModel, MAskModel or MPkgModel instances navigate;
                    // any other tag, null included, does nothing. Any exception raised on the way
                    // is printed and the tap is ignored.
                    Object tag = view.getTag();
                    if (tag instanceof MViewModel) {
                        MViewModel entity = (MViewModel) tag;
                        Map<String, Object> map = new HashMap<>();
                        map.put("v_id", entity.getId());
                        map.put("title", entity.getTitle());
                        map.put("summary", entity.getSummary());
                        CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.VIEW_DETAIL, map);
                    } else if (tag instanceof MAskModel) {
                        MAskModel entity = (MAskModel) tag;
                        Map<String, Object> map = new HashMap<>();
                        map.put("q_id", entity.getQ_id());
                        // The status is turned into text by string concatenation, so a status of 2
                        // is passed as "2".
                        map.put("status", entity.getStatus() + "");
                        CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.ASK_DETAIL, map);
                    } else if (tag instanceof MPkgModel) {
                        MPkgModel entity = (MPkgModel) tag;
                        Map<String, Object> map = new HashMap<>();
                        map.put("pkg_id", entity.getPkg_id());
                        CircleUtils.getCircleProtocol(getContext()).turn2Activity(getContext(), CircleEnum.PKG_DETAIL, map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        setOnLongClickListener(R.id.rl_circle_detail_item_card, getOnLongClickListener());
    }


    /**
     * model and its msg_type must not be null, since equals is called on msg_type directly. An
     * unmatched type leaves every view as it was.
     */
    @Override
    public void renderData(final MCircleMSGModel model) {
        super.renderData(model);
        final TextView tv_circle_detail_item_type = (TextView) getView(R.id.tv_circle_detail_item_type);
        final TextView tv_circle_detail_item_title = (TextView) getView(R.id.tv_circle_detail_item_title);
        TextView tv_circle_detail_item_content = (TextView) getView(R.id.tv_circle_detail_item_content);
        ViewGroup rl_circle_detail_item_card = (ViewGroup) getView(R.id.rl_circle_detail_item_card);
        // Every branch caps the content at three lines before checking the sub-model, so the cap
        // applies even when the sub-model is null, in which case the tag and texts keep their
        // previous values.
        if (model.msg_type.equals("LCSG:IM:VIEW")) {
            tv_circle_detail_item_content.setMaxLines(3);
            tv_circle_detail_item_type.setText("观点");
            MViewBaseModel discussion_view = model.getDiscussion_view();
            if (discussion_view != null) {
                tv_circle_detail_item_title.setVisibility(View.VISIBLE);
                tv_circle_detail_item_title.setText(discussion_view.getTitle());
                tv_circle_detail_item_content.setTextColor(getContext().getResources().getColor(R.color.color_grey));
                tv_circle_detail_item_content.setText(discussion_view.getSummary());
                rl_circle_detail_item_card.setTag(discussion_view);
            }
        } else if (model.msg_type.equals("LCSG:IM:ASK")) {
            tv_circle_detail_item_content.setMaxLines(3);
            tv_circle_detail_item_type.setText("问答");
            MAskModel discussion_ask = model.getDiscussion_ask();
            if (discussion_ask != null) {
                tv_circle_detail_item_title.setTextColor(getContext().getResources().getColor(R.color.lcs_black));
                tv_circle_detail_item_title.setText(TextUtils.isEmpty(discussion_ask.getContent()) ? "精彩问答" : discussion_ask.getContent());
                tv_circle_detail_item_content.setText(discussion_ask.getA_summary());
                rl_circle_detail_item_card.setTag(discussion_ask);
            }
        } else if (model.msg_type.equals("LCSG:IM:PKG")) {
            tv_circle_detail_item_content.setMaxLines(3);
            // The type label depends only on the app source value: 3 or 4 selects one label,
            // anything else the other.
            if (ModuleProtocolUtils.getAppSource(mContext) == 3 || ModuleProtocolUtils.getAppSource(mContext) == 4) {
                tv_circle_detail_item_type.setText("锦囊");

            } else {
                tv_circle_detail_item_type.setText("观点包");
            }
            MPkgBaseModel discussion_package = model.getDiscussion_package();
            if (discussion_package != null) {
                tv_circle_detail_item_title.setVisibility(View.VISIBLE);
                tv_circle_detail_item_title.setText(discussion_package.getTitle());
                tv_circle_detail_item_content.setTextColor(getContext().getResources().getColor(R.color.color_grey));
                tv_circle_detail_item_content.setText(discussion_package.getSummary());
                rl_circle_detail_item_card.setTag(discussion_package);
            }
        }
    }
}
