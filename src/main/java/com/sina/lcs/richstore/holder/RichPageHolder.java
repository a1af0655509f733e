/*
 * Renders one row of a rich-store list that shows either the "share article" task or the "comment
 * article" task, with a paged banner of articles. The constructor looks up the row's views once
 * and adds a single SinaBannerView to the container, and setData reuses that banner on every bind.
 * setData chooses the share or comment branch, fills the icon, title, summary and used-count text,
 * then passes the matching viewInfo list to the banner. The banner builds one BannerHolder per
 * page through a creator that carries the branch flag, so each page's button label and click
 * tracking follow the same branch.
 */
package com.sina.lcs.richstore.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatec.EventTrack;
import com.sina.lcs.richstore.LcsRichStoreInitHelper;
import com.sina.lcs.richstore.R;
import com.sina.lcs.richstore.model.MallModel;
import com.sina.lcs.richstore.model.RichPageModel;
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView;
import com.sina.licaishi.commonuilib.SinaBanner.SinaHolderCreator;
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder;

public class RichPageHolder extends RecyclerView.ViewHolder {

    private Context mcontext;
    private LinearLayout lcs_page_container;
    private View show_bottom;
    private View show_line;
    private ImageView lcs_rich_icon;
    private TextView lcs_page_tit;
    private TextView lcs_page_sumary;
    private TextView lcs_rich_count;
    private SinaBannerView sinaBannerView;

    public RichPageHolder(View itemView, Context context) {
        super(itemView);
        mcontext = context;
        lcs_page_container = itemView.findViewById(R.id.lcs_page_container);
        show_bottom = itemView.findViewById(R.id.show_bottom);
        show_line = itemView.findViewById(R.id.show_line);
        lcs_rich_icon = itemView.findViewById(R.id.lcs_rich_icon);
        lcs_page_tit = itemView.findViewById(R.id.lcs_page_tit);
        lcs_page_sumary = itemView.findViewById(R.id.lcs_page_sumary);
        lcs_rich_count = itemView.findViewById(R.id.lcs_rich_count);
        // The banner is created in code rather than from the layout, and it is added to the
        // container only here, so rebinding a recycled holder never stacks a second banner.
        sinaBannerView = new SinaBannerView(mcontext);
        lcs_page_container.addView(sinaBannerView);
        sinaBannerView.setIndicatorRes(R.drawable.lcs_rich_o_red, R.drawable.lcs_rich_o_white);
    }

    /**
     * isBottomView only matters for share rows; comment rows always show the bottom view and hide
     * the line. If the model or its share/comment info is null, the count and banner keep whatever
     * an earlier bind left on this recycled holder.
     */
    public void setData(final RichPageModel model, final boolean isShareView, boolean isBottomView) {
        if (isShareView) {
            if (isBottomView) {
                show_bottom.setVisibility(View.VISIBLE);
                show_line.setVisibility(View.GONE);
            } else {
                show_bottom.setVisibility(View.GONE);
                show_line.setVisibility(View.VISIBLE);
            }
            lcs_rich_icon.setImageResource(R.drawable.lcs_rich_icon_view);
            lcs_page_tit.setText("分享文章");
            lcs_page_sumary.setText("每分享1篇文章可获得10财富币");
            if (model != null && model.shareInfo != null) {
                // The server value is subtracted from 3 to get the number already used, so "1"
                // displays as a red "2" followed by "/3". Integer.valueOf throws
                // NumberFormatException if remain_num is null or not a number.
                int remain_num = 3 - Integer.valueOf(model.shareInfo.remain_num);
                lcs_rich_count.setText(Html.fromHtml("<font color=\"#E9504B\">" + remain_num + "</font>/3"));

                if (model.shareInfo.viewInfo != null && model.shareInfo.viewInfo.size() > 0) {
                    // Indicator and looping are enabled only when there are at least two pages, so
                    // a single article shows as a static page.
                    sinaBannerView.setIndicatorVisible(model.shareInfo.viewInfo.size() > 1);
                    sinaBannerView.setIsCanLoop(model.shareInfo.viewInfo.size() > 1);
                    sinaBannerView.pause();
                    sinaBannerView.setPages(model.shareInfo.viewInfo, new SinaHolderCreator<BannerHolder>() {
                        @Override
                        public BannerHolder createViewHolder() {
                            // The creator captures isShareView, so every page it builds gets the
                            // share label and share tracking.
                            return new RichPageHolder.BannerHolder(isShareView);
                        }
                    });
                }

            }
        } else {
            show_bottom.setVisibility(View.VISIBLE);
            show_line.setVisibility(View.GONE);
            lcs_rich_icon.setImageResource(R.drawable.lcs_rich_icon_sumit);
            lcs_page_tit.setText("评论文章");
            lcs_page_sumary.setText("每评论1篇文章可获得10财富币");
            if (model != null && model.commentInfo != null) {
                // Same arithmetic as the share branch: a remain_num of "3" shows "0/3".
                int remain_num = 3 - Integer.valueOf(model.commentInfo.remain_num);
                lcs_rich_count.setText(Html.fromHtml("<font color=\"#E9504B\">" + remain_num + "</font>/3"));

                if (model.commentInfo.viewInfo != null && model.commentInfo.viewInfo.size() > 0) {
                    sinaBannerView.setIndicatorVisible(model.commentInfo.viewInfo.size() > 1);
                    sinaBannerView.setIsCanLoop(model.commentInfo.viewInfo.size() > 1);
                    sinaBannerView.pause();
                    sinaBannerView.setPages(model.commentInfo.viewInfo, new SinaHolderCreator<BannerHolder>() {
                        @Override
                        public BannerHolder createViewHolder() {
                            return new BannerHolder(isShareView);
                        }
                    });
                }
            }
        }

    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its RichPageHolder.
     * The banner calls createView before onBind, and onBind relies on the fields that createView
     * stores.
     */
    class BannerHolder implements SinaViewHolder<MallModel.ViewInfoModel> {
        private LinearLayout lcs_rich_page_layout;
        private TextView tv_view_title;
        private TextView tv_page_btn;
        private boolean isShare;

        public BannerHolder(boolean isShare) {
            this.isShare = isShare;
        }

        @Override
        public View createView(Context context) {
            // 返回展示的view
            View view = LayoutInflater.from(context).inflate(R.layout.lcs_rich_pageitem, null);
            lcs_rich_page_layout = view.findViewById(R.id.lcs_rich_page_layout);
            tv_view_title = view.findViewById(R.id.tv_view_title);
            tv_page_btn = view.findViewById(R.id.tv_page_btn);
            return view;
        }

        @Override
        public void onBind(final Context context, int position, final MallModel.ViewInfoModel model) {
            if (isShare) {
                tv_page_btn.setText("去分享");
            } else {
                tv_page_btn.setText("去评论");
            }
            // With a null item, the button label is still set, but the title and click listener
            // keep their previous values.
            if (model != null) {
                tv_view_title.setText(model.title);
                lcs_rich_page_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen is opened by the item's v_id through the service
                        // registered with the init helper. The tracking event that follows differs
                        // only in element_content, which is chosen by isShare.
                        LcsRichStoreInitHelper.getInstance().getLcsRichStoreService().turnToViewDetailActivity(context,model.v_id);

                        if (isShare) {
                            EventTrack.getInstance()
                                    .add("element_content", "财富商城-分享文章")
                                    .add("page_title", "财富商城")
                                    .add("message_title", model.title)
                                    .track();
                        } else {
                            EventTrack.getInstance()
                                    .add("element_content", "财富商城-评论文章")
                                    .add("page_title", "财富商城")
                                    .add("message_title", model.title)
                                    .track();
                        }
                    }
                });
            }
        }
    }

}
