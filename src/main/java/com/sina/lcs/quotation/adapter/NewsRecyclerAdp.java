/*
 * Binds several kinds of stock-detail list data (points with author info, news, announcements and
 * F10 tables for top holders, dividends and main business composition) into RecyclerView rows. The
 * parent AbsRecyclerAdp asks getItemLayoutId and getViewHolder for a layout and a holder, and both
 * switch on the same inherited type field, so every row of one adapter shares one layout and one
 * holder class. setViewData then picks a branch by testing both the holder class and the runtime
 * class of the item. Each branch fills the views and sets click listeners that open detail screens
 * or web pages. The color array is indexed by row position to tag business-composition rows.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.NewsInfo;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.lcs_quote_service.util.TimeFormatUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.model.ProductAnnouncement;
import com.sina.lcs.quotation.model.ProductF10;
import com.sina.lcs.quotation.model.ProductF10StockerStock;
import com.sina.lcs.quotation.model.ProductPoint;
import com.sina.lcs.quotation.model.StockNewBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.lcs.stock_chart.view.adapter.AbsRecyclerAdp;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * T is the row item type. setViewData tests each item with instanceof, so T is not checked by the
 * compiler and one adapter may hold any object. Only items whose class matches the holder built
 * for the adapter's type get bound.
 */
public class NewsRecyclerAdp<T> extends AbsRecyclerAdp<T> {

    /**
     * Indexed by adapter position modulo its length (8), so row 0 and row 8 share a color. Adding
     * or removing entries changes the cycle without any other edit.
     */
    public static final int[] MAIN_BUSINESS_COMPOSITION_COLORS = new int[]{
            Color.parseColor("#FFD140"), Color.parseColor("#92D13F"),
            Color.parseColor("#FE9551"), Color.parseColor("#0099D6"),
            Color.parseColor("#FF4B44"), Color.parseColor("#56AE53"),
            Color.parseColor("#BD10E0"), Color.parseColor("#50E3C2")
    };     //主营构成列表色块背景颜色.

    public NewsRecyclerAdp(Context context, MessageType type) {
        super(context, type);
    }

    public NewsRecyclerAdp(Context context, List<T> items, MessageType type) {
        super(context, items, type);
    }

    @Override
    protected int getItemLayoutId() {
        // Stays 0 for any type not listed below. TYPE_NEWS_GMG and TYPE_ANNOUNCEMENT_GMG reuse the
        // layouts of TYPE_NEWS and TYPE_ANNOUNCEMENT, so their holders find the same view ids.
        int layoutId = 0;
        switch (type) {
            case TYPE_POINT:
                layoutId = R.layout.lcs_quotation_item_product_point;
                break;
            case TYPE_NEWS:
                layoutId = R.layout.lcs_quotation_item_product_news;
                break;
            case TYPE_ANNOUNCEMENT:
                layoutId = R.layout.lcs_quotation_item_product_anno;
                break;
            case TYPE_F10_TEN_STOCKER:
                layoutId = R.layout.lcs_quotation_item_ten_stocker;
                break;
            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                layoutId = R.layout.lcs_quotation_item_dividend_distribution;
                break;
            case TYPE_F10_MAIN_BUSINESS_COMPOSITION:
                layoutId = R.layout.lcs_quotation_business_composition;
                break;
            case TYPE_NEWS_GG:
                layoutId = R.layout.lcs_quotation_hk_us_news_index;
                break;
            case TYPE_NEWS_GMG:
                layoutId = R.layout.lcs_quotation_item_product_news;
                break;
            case TYPE_ANNOUNCEMENT_GMG:
                layoutId = R.layout.lcs_quotation_item_product_anno;
                break;
        }
        return layoutId;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and the holder depends only on the adapter's type, matching the
        // layout chosen in getItemLayoutId. A new type needs a case in both switches; for any type
        // not listed here this returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case TYPE_POINT:
                viewHolder = new ProductPointViewHolder(getItemView(parent));
                break;
            case TYPE_NEWS:
                viewHolder = new ProductNewsViewHolder(getItemView(parent));
                break;
            case TYPE_ANNOUNCEMENT:
                viewHolder = new AnnouncementViewHolder(getItemView(parent));
                break;
            case TYPE_F10_TEN_STOCKER:
                viewHolder = new TenStockViewHolder(getItemView(parent));
                break;
            case TYPE_F10_DIVIDEND_DISTRIBUTION:
                viewHolder = new DividendDistributionViewHolder(getItemView(parent));
                break;
            case TYPE_F10_MAIN_BUSINESS_COMPOSITION:
                viewHolder = new MainBusinessCompositionViewHolder(getItemView(parent));
                break;
            case TYPE_NEWS_GG:
                viewHolder = new UsHkIndexViewHolder(getItemView(parent));
                break;
            case TYPE_NEWS_GMG:
                viewHolder = new ProductNewsViewHolder(getItemView(parent));
                break;
            case TYPE_ANNOUNCEMENT_GMG:
                viewHolder = new AnnouncementViewHolder(getItemView(parent));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, T item) {
        // Each branch needs both the holder class and the item class to match. GMG news and
        // announcement models share holders with the stock news and announcement beans, so the
        // item check alone tells those cases apart. A holder paired with an item that matches no
        // branch is left unchanged.
        if (holder instanceof ProductPointViewHolder && item instanceof ProductPoint.DataBeanX.DataBean) {
            final ProductPoint.DataBeanX.DataBean mPoint = (ProductPoint.DataBeanX.DataBean) item;
            ProductPointViewHolder pointHolder = (ProductPointViewHolder) holder;
            DataHelper.setText(pointHolder.tvTitle, mPoint.getTitle());
            DataHelper.setText(pointHolder.tvContent, mPoint.getSummary());
            DataHelper.setText(pointHolder.tvPointBag, mPoint.getPkg_name());
            // Reference comparison with the first list item hides the divider only on the top row.
            // The else branch is needed because holders are recycled and would otherwise keep a
            // GONE divider left over from an earlier top row.
            if (mItems.get(0) == item) {
                pointHolder.divider.setVisibility(View.GONE);
            } else {
                pointHolder.divider.setVisibility(View.VISIBLE);
            }
            // An empty click count shows 0 reads. Otherwise the string is parsed as an integer and
            // formatted by QuotationUtils.NumberFormat before being put into the read-count
            // template.
            if (!DataHelper.isEmpty(mPoint.getClick())) {
                pointHolder.tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count,
                        QuotationUtils.NumberFormat(Integer.valueOf(mPoint.getClick()))));
            } else {
                pointHolder.tvRead.setText(mContext.getString(R.string.lcs_quotation_read_count, "0"));
            }
            pointHolder.tvTime.setText(TimeFormatUtils.formatTimeline(mPoint.getP_time_first()));
            // Falls back to the default avatar resource so a recycled holder does not keep a
            // previous author's image.
            if (!TextUtils.isEmpty(mPoint.getP_image())) {
                LcsImageLoader.loadUserCircleImage(pointHolder.imgAvatar, mPoint.getP_image());
            } else {
                pointHolder.imgAvatar.setImageResource(R.drawable.lcs_quotation_avatar_default);
            }
            // An empty name or company shows the placeholder "--".
            DataHelper.setText(pointHolder.tvName, TextUtils.isEmpty(mPoint.getP_name()) ? "--" : mPoint.getP_name());
            DataHelper.setText(pointHolder.tvCompany, TextUtils.isEmpty(mPoint.getP_company_name()) ? "--" : mPoint.getP_company_name());

            // Listeners are set on every bind, replacing the previous item's, because each lambda
            // captures this row's mPoint. The point-bag label and the author block open their own
            // screens, while a tap elsewhere on the row reaches the item view listener.
            pointHolder.tvPointBag.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().turntoPointBagDetailActivity(mContext, mPoint.getPkg_id()));
            pointHolder.rlPlannerInfo.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().turntoLcsDetailActivity(mContext, mPoint.getP_uid()));
            // Opens the point detail with the view id and title, then reports a click_view_item
            // event carrying the view id, view type, author name and author id.
            holder.itemView.setOnClickListener(v -> {
                QuotationHelper.getInstance().getNavigator().turntoPointDetailActivity(v.getContext(), mPoint.getV_id(), mPoint.getTitle(), 1);
                HashMap<String, Object> sensorMap = new HashMap<>();
                sensorMap.put("view_id", mPoint.getV_id());
                sensorMap.put("view_type", mPoint.getType());
                sensorMap.put("lcs_name", mPoint.getP_name());
                sensorMap.put("lcs_id", mPoint.getP_uid());
                QuotationHelper.getInstance().getNavigator().sensorEvent("click_view_item", sensorMap);
            });

        } else if (holder instanceof ProductNewsViewHolder && item instanceof StockNewBean.DataBean.DatasBean) {
            // Stock news opens the bean's own URL through the navigator's web activity, titled 新闻.
            final StockNewBean.DataBean.DatasBean stockNewBean = (StockNewBean.DataBean.DatasBean) item;
            ProductNewsViewHolder newsHolder = (ProductNewsViewHolder) holder;
            DataHelper.setText(newsHolder.tvContent, stockNewBean.getTitle());
            // updateTime goes through TimeFormatUtils.formatSimpleTimeNews before display. The GMG
            // news branch below uses the same formatter on ctime_str.
            String date = TimeFormatUtils.formatSimpleTimeNews(stockNewBean.getUpdateTime());
            DataHelper.setText(newsHolder.tvDatetime, date);
            newsHolder.itemView.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().toWebActivity(mContext, stockNewBean.getUrl(), "新闻"));
        } else if (holder instanceof AnnouncementViewHolder && item instanceof ProductAnnouncement) {
            final ProductAnnouncement stockAnnoBean = (ProductAnnouncement) item;
            AnnouncementViewHolder announcementHolder = (AnnouncementViewHolder) holder;
            announcementHolder.tvContent.setText(stockAnnoBean.Title);
            DataHelper.setText(announcementHolder.tvDatetime, stockAnnoBean.Publishdate);
            // Link is preferred, and an empty Link falls back to Url.
            announcementHolder.itemView.setOnClickListener(v -> QuotationHelper.getInstance().getNavigator().toWebActivity(mContext, TextUtils.isEmpty(stockAnnoBean.Link)?stockAnnoBean.Url:stockAnnoBean.Link, "公告"));
        } else if (holder instanceof TenStockViewHolder && item instanceof ProductF10StockerStock.ProductF10TenStocker) {
            ProductF10StockerStock.ProductF10TenStocker f10TenStocker = (ProductF10StockerStock.ProductF10TenStocker) item;
            TenStockViewHolder viewHolder = (TenStockViewHolder) holder;
            DataHelper.setText(viewHolder.tvName, f10TenStocker.ShHolderName);
            // HolderRto is parsed with Double.valueOf and shown as a rate through
            // DataHelper.setRate.
            DataHelper.setRate(viewHolder.tvPercent, Double.valueOf(f10TenStocker.HolderRto), 0.00, false);
            String holderSumChg = f10TenStocker.HolderSumChg;
            // A positive change is labelled 增持 and any other value 减持, followed by the absolute
            // amount formatted by DataHelper.setWanNum. For "-1500" the sign picks 减持 and 1500 is
            // formatted. A change string that does not parse as a double is shown as received.
            try {
                double sum = Double.valueOf(holderSumChg);
                DataHelper.setText(viewHolder.tvChange, (sum > 0 ? "增持" : "减持") + DataHelper.setWanNum(null, Math.abs(sum), 0.0, false));
            } catch (Exception e) {
                DataHelper.setText(viewHolder.tvChange, holderSumChg);
            }
        } else if (holder instanceof DividendDistributionViewHolder && item instanceof ProductF10.DividendsDistributionBean) {
            ProductF10.DividendsDistributionBean bean = (ProductF10.DividendsDistributionBean) item;
            DividendDistributionViewHolder dividendDistributionViewHolder = (DividendDistributionViewHolder) holder;
            // All three dividend fields are shown as received, with no parsing or formatting here.
            DataHelper.setText(dividendDistributionViewHolder.tvYear, bean.PlaceYear);
            DataHelper.setText(dividendDistributionViewHolder.tvProgram, bean.ActTotalLotrt);
            DataHelper.setText(dividendDistributionViewHolder.tvExDate, bean.ExRightDate);
        } else if (holder instanceof MainBusinessCompositionViewHolder && item instanceof ProductF10.MainBusinessCompositionBean) {
            ProductF10.MainBusinessCompositionBean bean = (ProductF10.MainBusinessCompositionBean) item;
            // The color comes from the adapter position, not from the bean. Each row takes the
            // entry at position modulo 8, so position 10 uses index 2.
            int position = holder.getAdapterPosition();
            MainBusinessCompositionViewHolder mainBusinessCompositionViewHolder = (MainBusinessCompositionViewHolder) holder;
            mainBusinessCompositionViewHolder.vColorTag.setBackgroundColor(MAIN_BUSINESS_COMPOSITION_COLORS[position % MAIN_BUSINESS_COMPOSITION_COLORS.length]);
            DataHelper.setText(mainBusinessCompositionViewHolder.tvBusinessName, bean.ClassName);
            // TcoreBizIncome is multiplied by 10000.0 before big-number formatting, so a stored
            // 12.5 is passed as 125000.0.
            DataHelper.setFormatBigNum(mainBusinessCompositionViewHolder.tvBusinessAmount, bean.TcoreBizIncome * 10000.0);
        } else if (holder instanceof UsHkIndexViewHolder && item instanceof NewsInfo.News) {
            UsHkIndexViewHolder viewHolder = (UsHkIndexViewHolder) holder;
            final NewsInfo.News model = (NewsInfo.News) item;
            viewHolder.title.setText(model.title);
            // publishTime is formatted by DateUtil.format_hh_mm.
            viewHolder.date.setText(DateUtil.format_hh_mm(model.publishTime));

            // The thumbnail is hidden when cover is null or empty and shown again otherwise. Both
            // cases must be set, because a recycled holder may still carry the previous row's
            // visibility.
            if (Strings.isNullOrEmpty(model.cover)) {
                viewHolder.thumb.setVisibility(View.GONE);
            } else {
                viewHolder.thumb.setVisibility(View.VISIBLE);
                LcsImageLoader.loadImage(viewHolder.thumb, model.cover);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The news id fills the %s of a fixed H5 page template. The page opens in
                    // WebViewActivity directly, not through the navigator used by the stock news
                    // branch.
                    String url = String.format("https://news-h5.example/gmg/gmg-app-h5/index.html#/securities-news?id=%s", model.id);
                    mContext.startActivity(WebViewActivity.build(mContext, url, "新闻"));
                }
            });
        } else if (holder instanceof ProductNewsViewHolder && item instanceof GmgNewsModel) {
            GmgNewsModel newsModel = (GmgNewsModel) item;

            ProductNewsViewHolder newsHolder = (ProductNewsViewHolder) holder;
            DataHelper.setText(newsHolder.tvContent, newsModel.title);
            String date = TimeFormatUtils.formatSimpleTimeNews(newsModel.ctime_str);
            DataHelper.setText(newsHolder.tvDatetime, date);
            // The article URL is encoded with Uri.encode so that characters such as &, ? and /
            // stay inside the single newsUrl parameter and do not split the outer query.
            String url = String.format("https://news-h5.example/gmg/gmg-app-h5/index.html#/news/article?newsUrl=%s", Uri.encode(newsModel.url));
            newsHolder.itemView.setOnClickListener(v -> mContext.startActivity(WebViewActivity.build(mContext, url, "新闻")));
        } else if (holder instanceof AnnouncementViewHolder && item instanceof GmgAnnouncementModel) {
            GmgAnnouncementModel announcementModel = (GmgAnnouncementModel) item;

            AnnouncementViewHolder gmgAnnouncementViewHolder = (AnnouncementViewHolder) holder;
            // eventName and eventDate are shown as received.
            gmgAnnouncementViewHolder.tvContent.setText(announcementModel.eventName);
            String date = announcementModel.eventDate;
            DataHelper.setText(gmgAnnouncementViewHolder.tvDatetime, date);

            gmgAnnouncementViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // eventDate and eventName are URL-encoded, with market fixed to HK. eventDate
                    // and eventName are sent under the keys eventDate and titme.
                    String url = "https://news-h5.example/gmg/gmg-app-h5/index.html#/report/article?" +
                            "eventId=" + announcementModel.eventId
                            + "&market=HK" +
                            "&eventDate=" + Uri.encode(announcementModel.eventDate) +
                            "&titme=" + Uri.encode(String.valueOf(announcementModel.eventName))
                    ;
                    // The page opens in WebViewActivity titled 公告. The stock announcement branch
                    // opens its page through the navigator instead.
                    mContext.startActivity(WebViewActivity.build(mContext, url, "公告"));
                }
            });
        }
    }

    /**
     * Holds the title, date, thumbnail and bottom line views of the TYPE_NEWS_GG row, each looked
     * up once per holder.
     */
    static class UsHkIndexViewHolder extends RecyclerView.ViewHolder {
        TextView title, date;
        ImageView thumb;
        View line;

        public UsHkIndexViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
            thumb = itemView.findViewById(R.id.iv_thumbnail);
            line = itemView.findViewById(R.id.v_bottom_cut_line);
        }
    }

    /**
     * Looks up every view of the point row once. setViewData reads these fields on every bind, so
     * each id must exist in lcs_quotation_item_product_point.
     */
    static class ProductPointViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgAvatar;
        public TextView tvName;
        public TextView tvCompany;
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvPointBag;
        public TextView tvTime;
        public TextView tvRead;
        public View divider;
        public RelativeLayout rlPlannerInfo;

        public ProductPointViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.lp_tv_title);
            tvContent = itemView.findViewById(R.id.lp_tv_content);
            tvPointBag = itemView.findViewById(R.id.lp_tv_point_bag);
            tvTime = itemView.findViewById(R.id.lp_tv_time);
            tvRead = itemView.findViewById(R.id.lp_tv_read);
            tvName = itemView.findViewById(R.id.lp_tv_name);
            tvCompany = itemView.findViewById(R.id.lp_tv_company);
            divider = itemView.findViewById(R.id.lp_div_view);
            imgAvatar = itemView.findViewById(R.id.lp_img_avatar);
            rlPlannerInfo = itemView.findViewById(R.id.lp_rl_planner_info);
        }
    }

    /**
     * Shared by TYPE_NEWS and TYPE_NEWS_GMG rows, which inflate the same layout, so that layout
     * must provide tv_content and tv_datetime.
     */
    static class ProductNewsViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvDatetime;

        ProductNewsViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDatetime = itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * Shared by TYPE_ANNOUNCEMENT and TYPE_ANNOUNCEMENT_GMG rows, which inflate the same layout.
     * Both announcement branches write tv_content and tv_datetime.
     */
    static class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvDatetime;

        AnnouncementViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDatetime = itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * Holds the name, holding ratio and change views of one top-holder row.
     */
    static class TenStockViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPercent, tvChange;

        TenStockViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPercent = itemView.findViewById(R.id.tv_percent);
            tvChange = itemView.findViewById(R.id.tv_change);
        }
    }

    static class DividendDistributionViewHolder extends RecyclerView.ViewHolder {
        TextView tvYear;              //实施年份
        TextView tvProgram;              //实施方案
        TextView tvExDate;              //除权除息日

        DividendDistributionViewHolder(View itemView) {
            super(itemView);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvProgram = itemView.findViewById(R.id.tv_program);
            tvExDate = itemView.findViewById(R.id.tv_ex_date);
        }
    }

    /**
     * The color tag's background is set from MAIN_BUSINESS_COMPOSITION_COLORS on each bind, by
     * adapter position.
     */
    static class MainBusinessCompositionViewHolder extends RecyclerView.ViewHolder {
        View vColorTag;   //色块
        TextView tvBusinessName;//主营业务名称
        TextView tvBusinessAmount;//主营业务收入.

        MainBusinessCompositionViewHolder(View itemView) {
            super(itemView);
            vColorTag = itemView.findViewById(R.id.v_color_tag);
            tvBusinessName = itemView.findViewById(R.id.tv_business_name);
            tvBusinessAmount = itemView.findViewById(R.id.tv_business_amount);
        }
    }

}
