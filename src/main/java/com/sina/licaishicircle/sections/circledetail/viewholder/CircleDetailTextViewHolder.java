/*
 * Renders a text chat bubble in the circle detail list. It styles the bubble by side and sender,
 * then fills an ExpandableTextView with the message content. When the message replies to another,
 * it also shows a second text view with the quoted reply and a divider. Tapping a link-handled
 * area in either text view opens BigContentActivity with the message, author and time as intent
 * extras, adding the reply text when reply_info is present. The collapse-state array is created
 * once per holder and reused by every renderData call, and all rendering runs inside one try block
 * whose exceptions go to NetErrorHandler.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.ExpandableTextView;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.BigContentActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.OnLinkUrlCallback;
import com.pelrezo.framework.network.net.exception.NetErrorHandler;
import com.pelrezo.framework.util.DisplayUtils;
import com.pelrezo.framework.util.ExpsManager;

public class CircleDetailTextViewHolder extends CircleDetailBaseViewHolder {

    /**
     * Kept for the click callbacks, which use it to start the activity and then cast it to
     * Activity to set the fade transition, so it must be an Activity.
     */
    private Context context;
    /**
     * Collapse state handed to both text views; because each setText call passes key 0, the
     * content and comment views share that one entry.
     */
    private SparseBooleanArray mCollapsedStatus;


    public CircleDetailTextViewHolder(Context context, @LayoutRes int id,
                                      ViewGroup parent) {
        super(context, id, parent);
        this.context = context;
        mCollapsedStatus = new SparseBooleanArray();
        // When the root is a RelativeInclude, it is told which child is the anchor and which is
        // the custom bubble layout; other root types skip this setup.
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.ll_circle_detail_content_with_comment);
        }
        // A long press anywhere on the item goes to a listener built around the content text view.
        itemView.setOnLongClickListener(new CircleDetailLongClickListener(getView(R.id.tv_circle_detail_content)));
    }

    @Override
    public void renderData(final MCircleMSGModel model) {
        super.renderData(model);
        if (model != null) {
            try {
                ViewGroup baseCircleMsgContentLayout = getView(R.id.ll_circle_detail_content_with_comment);
                // Left bubbles are blue when the sender is a manager for mP_uid and white
                // otherwise; right bubbles are always pink.
                if (mIsLeft) {
                    if (model.isManager(mP_uid)) {
                        baseCircleMsgContentLayout.setBackgroundResource(R.drawable.lcs_circle_detail_pop_blue);
                    } else {
                        baseCircleMsgContentLayout.setBackgroundResource(R.drawable.lcs_circle_detail_pop_white);
                    }
                } else {
                    baseCircleMsgContentLayout.setBackgroundResource(R.drawable.lcs_circle_detail_pop_pink);
                }
                // Horizontal padding is mirrored by side: a left bubble gets 18dp on the left and
                // 14dp on the right, a right bubble the reverse, with 10dp top and bottom.
                baseCircleMsgContentLayout.setPadding(DisplayUtils.dp2px(getContext(), mIsLeft ? 18.0F : 14.0F), DisplayUtils.dp2px(getContext(), 10.0F), DisplayUtils
                        .dp2px(getContext(), mIsLeft ? 14.0F : 18.0F), DisplayUtils.dp2px(getContext(), 10.0F));
                ExpandableTextView contentTextView = getView(R.id.tv_circle_detail_content);
                // A limit of 1000 lines keeps normal-length messages from collapsing.
                contentTextView.setMaxCollapsedLines(1000);
                // The cast needs toSpannable to return a SpannableString; any other type throws
                // ClassCastException, which the outer catch sends to NetErrorHandler, leaving the
                // remaining views as they were last rendered.
                SpannableString spannableString = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, model.getContent(),
                        DisplayUtils.dp2px(getContext(), 60.0F));
                contentTextView.setText(spannableString, mCollapsedStatus, 0);
                // True only when u_type is exactly "2"; a null or empty u_type gives false. It is
                // final so both click callbacks can pass it as the is_lcs extra.
                final boolean isLCS = !TextUtils.isEmpty(model.getU_type()) && model.getU_type().equals("2");
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(contentTextView.mTv,
                        itemView, new OnLinkUrlCallback() {
                    @Override
                    public void onLinkUrl(View view) {
                        // reply_info is read at tap time, not render time. The name shown is the
                        // part after the first underscore: "abc_def" gives "def", "a_b_c" gives
                        // "b", and a name with no underscore is used whole through strs[0].
                        if (model.reply_info != null) {
                            String[] strs = model.reply_info.getName().split("_");
                            String name = "";
                            if (strs.length > 1) {
                                name = strs[1];
                            } else {
                                name = strs[0];
                            }
                            Intent intent = new Intent(context, BigContentActivity.class);
                            // content joins the message, the reply marker with @name and the
                            // quoted reply text; content_one and content_two carry the same two
                            // halves separately, and content_two is set only in this branch.
                            intent.putExtra("content", model.getContent() + "回复@" + name + ":  " + model.reply_info.getContent());
                            intent.putExtra("content_one", model.getContent());
                            intent.putExtra("content_two", "回复@" + name + ":  " + model.reply_info.getContent());
                            intent.putExtra("lcs_img", model.getImage());
                            intent.putExtra("lcs_name", model.getName());
                            intent.putExtra("lcs_content", model.getCompany());
                            intent.putExtra("time", model.getC_time());
                            intent.putExtra("is_lcs", isLCS);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            // Without a reply, content and content_one are both the plain message
                            // and no content_two extra is added.
                            Intent intent = new Intent(context, BigContentActivity.class);
                            intent.putExtra("content", model.getContent());
                            intent.putExtra("content_one", model.getContent());
                            intent.putExtra("lcs_img", model.getImage());
                            intent.putExtra("lcs_name", model.getName());
                            intent.putExtra("lcs_content", model.getCompany());
                            intent.putExtra("time", model.getC_time());
                            intent.putExtra("is_lcs", isLCS);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                });
                // The comment view and the divider are shown together for replies and hidden
                // together otherwise, so a recycled holder does not keep a previous message's
                // reply.
                final ExpandableTextView commentTextView = getView(R.id.tv_circle_detail_comment);
                commentTextView.setMaxCollapsedLines(1000);
                final View contentDivider = getView(R.id.v_circle_detail_item_divider);
                if (null != model.reply_info) {
                    commentTextView.setVisibility(View.VISIBLE);
                    // The visible comment uses the full reply name, underscore parts included,
                    // followed by two spaces and the reply content.
                    String commentStr = model.reply_info.getName() + ":  " + model.reply_info.getContent();
                    SpannableString commentSpannableString = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, commentStr,
                            DisplayUtils.dp2px(getContext(), 60.0F));
                    commentTextView.setText(commentSpannableString, mCollapsedStatus, 0);
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(commentTextView.mTv,
                            itemView, new OnLinkUrlCallback() {
                        @Override
                        public void onLinkUrl(View view) {
                            if (model.reply_info != null) {
                                // Same name extraction as the content callback; a single-part name
                                // keeps the original string, which equals strs[0] in that case.
                                String name = model.reply_info.getName();
                                String[] strs = name.split("_");
                                if (null != strs && strs.length > 1) {
                                    name = strs[1];
                                }


                                Intent intent = new Intent(context, BigContentActivity.class);
                                intent.putExtra("content", model.getContent() + "回复@" + name + ":  " + model.reply_info.getContent());
                                intent.putExtra("content_one", model.getContent());
                                intent.putExtra("content_two", "回复@" + name + ":  " + model.reply_info.getContent());
                                intent.putExtra("lcs_img", model.getImage());
                                intent.putExtra("lcs_name", model.getName());
                                intent.putExtra("lcs_content", model.getCompany());
                                intent.putExtra("time", model.getC_time());
                                intent.putExtra("is_lcs", isLCS);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }else{
                                Intent intent = new Intent(context, BigContentActivity.class);
                                intent.putExtra("content", model.getContent());
                                intent.putExtra("content_one", model.getContent());
                                intent.putExtra("lcs_img", model.getImage());
                                intent.putExtra("lcs_name", model.getName());
                                intent.putExtra("lcs_content", model.getCompany());
                                intent.putExtra("time", model.getC_time());
                                intent.putExtra("is_lcs", isLCS);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }

                        }
                    });
                    // The divider uses the same grey on both sides.
                    contentDivider.setVisibility(View.VISIBLE);
                    if (mIsLeft) {
                        contentDivider.setBackgroundColor(Color.parseColor("#e0e0e0"));
                    } else {
                        contentDivider.setBackgroundColor(Color.parseColor("#e0e0e0"));
                    }
                } else {
                    commentTextView.setVisibility(View.GONE);
                    contentDivider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                NetErrorHandler.handleError(e);
            }
        }
    }
}
