/*
 * Binds a list of MViewModel viewpoint items into two row layouts: items whose type is "3" get a
 * video row with a cover image, and all others get a plain row. getView picks the layout from
 * getItemViewType, builds or reuses a holder, then setViewData fills the shared fields; the video
 * path runs setViewData first and then loads the cover. A tap on a row opens DetailActivity and
 * bumps the shown read count. Taps on the planner block or package label go to this adapter's own
 * onClick, which reads the model or package id that the bind step stored as that view's tag.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.PkgDetailActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;

import java.util.ArrayList;

/**
 * Serves as the one shared listener for every row's planner block and package label, so onClick
 * must tell them apart by view id.
 */
@NBSInstrumented
public class BuyLookPointAdapter extends ListBaseAdapter<MViewModel> implements
        View.OnClickListener {
    private Context context;
    /**
     * Assigned only in the constructor; when false, rows get a recoloured divider and hidden
     * separator lines, applied only when a row is first inflated.
     */
    private boolean have;
    /**
     * These values must stay 0 and 1, because getViewTypeCount returns 2 and the list expects view
     * types in the range 0 to count minus 1.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public BuyLookPointAdapter(Context context, boolean have) {
        this.context = context;
        // Starts empty, so getCount is 0 until the base class list is filled.
        this.mDatas = new ArrayList<>();
        this.have = have;
    }

    @Override
    public int getItemViewType(int position) {
        MViewModel model = getItem(position);
        // Only type "3" maps to the video row, and a null item falls back to the plain row.
        return (model != null && "3".equals(model.getType())) ? TYPE2 : TYPE1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public MViewModel getItem(int position) {
        // No bounds check; this relies on the list asking only for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        ViewVideoHolder mViewVideoHolder = null;
        // The list hands back a recycled view only for the same view type, so the tag cast below
        // matches the holder class stored at inflation.
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == TYPE2) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.look_point_video_item, null);
                mViewVideoHolder = new ViewVideoHolder(convertView, have);
                // The divider colour is set once per inflated view, since have never changes for
                // this adapter.
                if (!have) {
                    mViewVideoHolder.div_view.setBackgroundColor(context.getResources()
                            .getColor(R.color.white_f0f0f0));
                }
                // Each holder class uses its own tag key, so a video holder is never read back as
                // a plain holder.
                convertView.setTag(R.id.tag_view_video, mViewVideoHolder);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.look_point_item, null);
                mHolder = new ViewHolder(convertView, have);
                if (!have) {
                    mHolder.div_view.setBackgroundColor(context.getResources()
                            .getColor(R.color.white_f0f0f0));
                }
                convertView.setTag(R.id.tag_view_one, mHolder);
            }
        } else {
            if (type == TYPE2) {
                mViewVideoHolder = (ViewVideoHolder) convertView.getTag(R.id.tag_view_video);
            } else {
                mHolder = (ViewHolder) convertView.getTag(R.id.tag_view_one);
            }
        }

        MViewModel mViewModel = getItem(position);
        // A null item is returned without binding, so a recycled row keeps whatever content it
        // showed before.
        if (null != mViewModel) {
            if (type == TYPE1) {
                setViewData(mViewModel, position, convertView, mHolder);
            } else if (type == TYPE2) {
                setViewViewData(mViewModel, position, convertView, mViewVideoHolder);
            }
        }
        return convertView;
    }

    private void setViewData(final MViewModel mViewModel, final int position, View convertView, ViewHolder mHolder) {
        // Falls back to the first publish time when p_time is null, so the label always has a time
        // to format.
        if (mViewModel.getP_time() == null) {
            mHolder.tv_time.setText(DateUtils
                    .formatRelativeTimeWithYesterday(mViewModel.getP_time_first()));
        } else {
            mHolder.tv_time.setText(DateUtils
                    .formatRelativeTimeWithYesterday(mViewModel.getP_time()));
        }
        mHolder.tv_commpany.setText(mViewModel.getP_company_name());
        mHolder.tv_name.setText(mViewModel.getP_name());
        mHolder.tv_title.setText(mViewModel.getTitle());
        mHolder.tv_content.setText(mViewModel.getSummary());
        // INVISIBLE rather than GONE, so the label still takes up its layout space while the
        // industry name text is kept on it.
        mHolder.tv_ind_name.setVisibility(View.INVISIBLE);
        mHolder.tv_ind_name.setText(IndType.getName(mViewModel.getInd_id()));
        mHolder.tv_read.setText(context.getResources().getString(R.string.read_count,
                "" + mViewModel.getClick()));
        mHolder.tv_point_bag.setText(mViewModel.getPkg_name());
        // The package id and the model are stored as tags here; onClick casts them back, so these
        // types must match the casts there.
        mHolder.tv_point_bag.setOnClickListener(this);
        mHolder.tv_point_bag.setTag(mViewModel.getPkg_id());
        mHolder.rl_planner_info.setTag(mViewModel);
        LcsUtil.setLcsGrade(mViewModel.getP_grade_info(), mHolder.tv_commpany, false);

        imageLoader.displayImage(mViewModel.getP_image(),
                mHolder.img_avatar, AppConfig.radiu_90_options);

        // Type "2" shows the record icon and type "3" the video icon; either one replaces an empty
        // summary with a fixed prompt. Type "3" only ever reaches here from a video row, because
        // getItemViewType sends those items to TYPE2.
        if ("2".equals(mViewModel.getType())) {
            mHolder.iv_view_type.setVisibility(View.VISIBLE);
            mHolder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);
            if (TextUtils.isEmpty(mViewModel.getSummary())) {
                mHolder.tv_content.setText("音频解读观点,点击进入查看");
            } else {
                mHolder.tv_content.setText(mViewModel.getSummary());
            }
        } else if ("3".equals(mViewModel.getType())) {
            mHolder.iv_view_type.setVisibility(View.VISIBLE);
            mHolder.iv_view_type.setImageResource(R.drawable.icon_view_video);
            if (TextUtils.isEmpty(mViewModel.getSummary())) {
                mHolder.tv_content.setText("视频解读观点,点击进入查看");
            } else {
                mHolder.tv_content.setText(mViewModel.getSummary());
            }
        } else {
            // For other types, the type icon shows only when a media URL is present; otherwise it
            // is hidden and the plain summary is shown.
            if (!TextUtils.isEmpty(mViewModel.getMedia_url())) {
                mHolder.iv_view_type.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_view_type.setVisibility(View.GONE);
                mHolder.tv_content.setText(mViewModel.getSummary());
            }
        }
        // A new listener is attached on every bind, so a recycled row always opens the item it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, DetailActivity.class);
                try {
                    // A numeric count such as "12" becomes "13", and the refresh redraws the read
                    // label. A non-numeric or null count throws, which skips the bump, but the
                    // detail screen still opens.
                    int clickCount = Integer.parseInt(mViewModel.getClick());
                    mViewModel.setClick("" + (clickCount + 1));
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("v_id", mViewModel.getV_id());
                intent.putExtra("title", mViewModel.getTitle());
                intent.putExtra("summary", mViewModel.getSummary());
                // A fixed type of 1 is passed along with the item's id, title and summary.
                intent.putExtra("type", 1);
                context.startActivity(intent);
                StatisticUtil.setStatictic(context,
                        UMengStatisticEvent.LCS_4301.getCode());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Video rows reuse setViewData for all the shared fields, because ViewVideoHolder extends
     * ViewHolder, and then add only the cover image.
     */
    private void setViewViewData(MViewModel mViewModel,
                                 int position, View convertView, ViewVideoHolder mHolder) {
        setViewData(mViewModel, position, convertView, mHolder);
        // An empty media image loads a fixed built-in drawable URI. Type "63" treats the value as
        // a local file path, and any other type builds a remote URL through ImageUrlUtil with the
        // "140/" prefix.
        if (TextUtils.isEmpty(mViewModel.getMedia_image())) {
            imageLoader.displayImage("drawable://2130837737", mHolder.iv_video);
        } else if ("63".equals(mViewModel.getType())) {
            imageLoader.displayImage("file://" + mViewModel.getMedia_image(), mHolder.iv_video);
        } else {
            imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", mViewModel.getMedia_image()), mHolder.iv_video);
        }
    }

    /**
     * Caches the row's child views once at inflation, so binding a row does not search the view
     * tree again.
     */
    protected class ViewHolder {
        public TextView tv_time;
        public TextView tv_commpany;
        public TextView tv_name;
        public TextView tv_title;
        public TextView tv_ind_name;
        public TextView tv_content;
        public TextView tv_read;
        public TextView tv_point_bag;
        public RelativeLayout rl_planner_info;
        public ImageView img_avatar;
        public ImageView iv_view_type;
        public View div_view;

        public ViewHolder(View itemView, boolean have) {
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            tv_commpany = (TextView) itemView.findViewById(R.id.tv_commpany);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_ind_name = (TextView) itemView.findViewById(R.id.tv_ind_name);
            tv_point_bag = (TextView) itemView.findViewById(R.id.tv_point_bag);
            div_view = itemView.findViewById(R.id.div_view);
            rl_planner_info = (RelativeLayout) itemView.findViewById(R.id.rl_planner_info);
            // The adapter is registered once per inflated row; the model tag set on each bind
            // tells onClick which planner to open.
            rl_planner_info.setOnClickListener(BuyLookPointAdapter.this);
            iv_view_type = (ImageView) itemView.findViewById(R.id.iv_view_type);
            // line1 is made INVISIBLE so it keeps its space, while line is made GONE and gives up
            // its space.
            if (!have) {
                View line = itemView.findViewById(R.id.line1);
                line.setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.line).setVisibility(View
                        .GONE);
            }
        }
    }

    /**
     * Adds only the cover image view; every other field and the have styling come from ViewHolder.
     */
    protected class ViewVideoHolder extends ViewHolder {
        public ImageView iv_video;

        public ViewVideoHolder(View itemView, boolean have) {
            super(itemView, have);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_planner_info:
                // The tag holds the model that setViewData stored for this row, so the planner
                // shown here is the row's current item.
                MViewModel mViewModel = (MViewModel) v.getTag();
                intent = new Intent(context, LcsPersonalHomePageActivity.class);
                intent.putExtra("p_uid", mViewModel.getP_uid());
                // NEW_TASK lets startActivity work even when the context passed in is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                StatisticUtil.setStatictic(context,
                        UMengStatisticEvent.LCS_4604.getCode());
                break;

            case R.id.tv_point_bag:
                intent = new Intent(context, PkgDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tag holds the package id set in setViewData and is passed on as the
                // "point_data" extra.
                String tag = (String) v.getTag();
                bundle.putSerializable("point_data", tag);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                StatisticUtil.setStatictic(context,
                        UMengStatisticEvent.LCS_4200.getCode());
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
