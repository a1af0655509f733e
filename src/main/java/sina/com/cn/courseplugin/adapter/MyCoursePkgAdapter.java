/*
 * Renders a list of course packages in two row types. Rows whose pkg_id is above zero become
 * package cards; the rest become banner rows. A banner row shows a configured banner image and
 * then, depending on is_buy, one of two panels. The not-bought panel has a two-column grid of
 * CourseGridAdapter cells with login and buy buttons; the bought panel has a vertical
 * CourseListAdapter2 list. A package card shows title, expiry date and image and opens the package
 * detail when tapped. Navigation, login and banner clicks all go through CoursePlugin's service,
 * and click handlers look up pkgList by the position captured at bind.
 */
package sina.com.cn.courseplugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.pelrezo.framework.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sina.com.cn.courseplugin.CoursePlugin;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.Lcs_MyCoursePkg;
import sina.com.cn.courseplugin.tools.DateFormatter;
import sina.com.cn.courseplugin.tools.EventTracker;
import sina.com.cn.courseplugin.tools.LoginHelper;
import sina.com.cn.courseplugin.ui.baseCommon.BaseCommonConfig;
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollGradLayoutManger;
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollLinerLayoutManager;

/**
 * @des 上下滑动课程适配器
 * @packgename sina.com.cn.courseplugin.adapter
 */
public class MyCoursePkgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 and setPkgList can copy into it before
     * any data arrives.
     */
    private List<Lcs_MyCoursePkg> pkgList = new ArrayList<>();
    /**
     * Replaced by a new instance on every banner bind, so it only refers to the adapter of the
     * most recently bound not-bought row.
     */
    private CourseGridAdapter buyAdapter;

    /**
     * Likewise replaced on every bought-row bind.
     */
    private CourseListAdapter2 vipAdapter;

    public MyCoursePkgAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored. Otherwise the items are copied into the existing list and every
     * row is rebound.
     */
    public void setPkgList(List<Lcs_MyCoursePkg> model) {
        if (model != null) {
            if (this.pkgList != null) {
                this.pkgList.clear();
                this.pkgList.addAll(model);
            } else {
                this.pkgList = model;
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType comes from getItemViewType, which yields only 1 (banner) or 2 (package card),
        // so one of these branches always creates the holder.
        if (viewType == 1) {
            View bannerView = LayoutInflater.from(context).inflate(R.layout.lcs_course_newitem, parent, false);
            viewHolder = new BannerViewHolder(bannerView);
        } else if (viewType == 2) {
            View pkgView = LayoutInflater.from(context).inflate(R.layout.lcs_course_package, parent, false);
            viewHolder = new PkgViewHolder(pkgView);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Stored in a field shared across binds, but it is only read within this same call.
        currentPkg = pkgList.get(position);
        if (currentPkg != null) {
            if(holder instanceof BannerViewHolder){
                final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                // Banner config may be absent, in which case neither the image nor its click
                // handling is set. When present, the config is serialized to JSON and handed with
                // the image view to the plugin service, which attaches the banner's click
                // behaviour.
                if(currentPkg.getCfg()!=null){
                    LcsImageLoader.loadImage(bannerHolder.top_banner_img,currentPkg.getCfg().getImg());
                    String data = JsonUtil.toJson2(currentPkg.getCfg());
                    CoursePlugin.getInstance().getService().setBannerClickListener(context, bannerHolder.top_banner_img, data);
                }
                // Only an is_buy of exactly "0" counts as not bought. Any other value, including
                // null, takes the bought branch.
                if("0".equals(currentPkg.getIs_buy())){  //未购买

                    bannerHolder.root_layout_buy.setVisibility(View.VISIBLE);
                    bannerHolder.root_layout_vip.setVisibility(View.GONE);

                    // A two-column grid with scrolling disabled, and nested scrolling turned off
                    // below, so scrolling is left to the outer list.
                    NoScrollGradLayoutManger gradLayoutManger = new NoScrollGradLayoutManger(context, 2);
                    gradLayoutManger.setOrientation(RecyclerView.VERTICAL);
                    gradLayoutManger.setScrollEnabled(false);
                    bannerHolder.recycle_buy.setLayoutManager(gradLayoutManger);
                    // A fresh adapter is created on each bind, so a recycled banner row only shows
                    // the courses of the package now bound to it.
                    buyAdapter = new CourseGridAdapter(context);
                    bannerHolder.recycle_buy.setAdapter(buyAdapter);

                    buyAdapter.setCourses(currentPkg.getCourse());
                    bannerHolder.recycle_buy.setHasFixedSize(true);
                    bannerHolder.recycle_buy.setNestedScrollingEnabled(false);

                    // The login prompt is shown only when LoginHelper reports the -1001 visitor
                    // error; otherwise it is hidden.
                    if(!LoginHelper.isVisitorError(-1001)){
                        bannerHolder.tv_login_buy.setVisibility(View.GONE);
                    }else{
                        bannerHolder.tv_login_buy.setVisibility(View.VISIBLE); //未登录,显示立即登录
                    }

                    bannerHolder.tv_login_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            //统计
                           if(!BaseCommonConfig.trackingDisabled){
                               Map<String, Object> map = new HashMap<String, Object>();
                               // position is the bind-time value captured by the listener, while
                               // pkgList is read at click time.
                               map.put("lcs_id", pkgList.get(position).getP_uid());
                               EventTracker.trackEvent(EventTracker.courseLoginEvent, map);
                           }

                            // The cast requires the adapter's context to be an Activity.
                            CoursePlugin.getInstance().getService().turnToLoginActivity((Activity) context,10011);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    bannerHolder.tv_goto_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            //事件统计
                         if(!BaseCommonConfig.trackingDisabled){
                             Map<String, Object> map = new HashMap<String, Object>();
                             map.put("lcs_id", pkgList.get(position).getP_uid());
                             EventTracker.trackEvent(EventTracker.courseDetailEvent, map);
                         }

                            // Appends the package's p_uid as the puid query value and opens the
                            // page through the plugin service.
                            String link_url = "http://planner.example/wap/weixinPlannerAd?puid=" + pkgList.get(position).getP_uid();
                            CoursePlugin.getInstance().getService().turnToLinkDetailActivity(context,link_url+"",false,false);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }else{ //已购买

                    bannerHolder.root_layout_vip.setVisibility(View.VISIBLE);
                    bannerHolder.root_layout_buy.setVisibility(View.GONE);

                    NoScrollLinerLayoutManager linerLayoutManager = new NoScrollLinerLayoutManager(context);
                    linerLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    linerLayoutManager.setScrollEnabled(false);
                    bannerHolder.recycle_vip.setLayoutManager(linerLayoutManager);
                    // Built per bind with this package's p_uid, so each bought row's list is tied
                    // to its own package.
                    vipAdapter = new CourseListAdapter2(context,pkgList.get(position).getP_uid(),false);
                    bannerHolder.recycle_vip.setAdapter(vipAdapter);

                    vipAdapter.setItems(currentPkg.getCourse());
                    bannerHolder.recycle_vip.setHasFixedSize(true);
                    bannerHolder.recycle_vip.setNestedScrollingEnabled(false);

                    // The bought panel's heading is the package title.
                    bannerHolder.course_title_vip.setText(currentPkg.getTitle());

                    bannerHolder.tv_goto_buy_vip.setVisibility(View.GONE);

                    bannerHolder.tv_goto_buy_vip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            String link_url = "http://planner.example/wap/weixinPlannerAd?puid=" + pkgList.get(position).getP_uid();
                            CoursePlugin.getInstance().getService().turnToLinkDetailActivity(context,link_url+"",false,false);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }else if(holder instanceof PkgViewHolder){
                PkgViewHolder pkgHolder = (PkgViewHolder) holder;
                pkgHolder.textViewTitle.setText(currentPkg.getTitle());
                // The expiry date is formatted by DateFormatter and placed after a fixed label.
                pkgHolder.textViewTime.setText("有效期至：" + DateFormatter.formatDate(currentPkg.getEnd_time()));
                // A null or empty image URL skips loading, so the image view keeps its previous
                // content.
                if (!TextUtils.isEmpty(currentPkg.getImage())) {
                    LcsImageLoader.loadImage(pkgHolder.imageView, currentPkg.getImage());
                }
                // Only the last row shows the bottom spacer. For example, with 4 packages only
                // position 3 shows it.
                if (position == pkgList.size() - 1) {
                    pkgHolder.viewBottom.setVisibility(View.VISIBLE);
                } else {
                    pkgHolder.viewBottom.setVisibility(View.GONE);
                }
                pkgHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // pkg_id is passed to the detail page as a string.
                        CoursePlugin.getInstance().getService().turnToPkgDetailActivity(context,pkgList.get(position).getPkg_id()+"");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    private Lcs_MyCoursePkg currentPkg;

    class PkgViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout constraintLayout;
        private ImageView imageView;
        private TextView textViewTitle;
        private TextView textViewTime;
        private View viewBottom;

        public PkgViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.lcs_course_pack_image);
            textViewTitle = (TextView) itemView.findViewById(R.id.lcs_course_text_title);
            textViewTime = (TextView) itemView.findViewById(R.id.lcs_course_time);
            viewBottom = itemView.findViewById(R.id.lcs_course_view_bottom);
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.item_onclick);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout root_layout_buy;
        private RecyclerView recycle_buy;
        private TextView tv_goto_buy;
        private TextView tv_login_buy;

        private LinearLayout root_layout_vip;
        private TextView course_title_vip;
        private TextView tv_goto_buy_vip;
        private RecyclerView recycle_vip;
        private ImageView top_banner_img;
        public BannerViewHolder(View itemView) {
            super(itemView);
            top_banner_img = (ImageView) itemView.findViewById(R.id.top_banner_img);
            root_layout_buy = (LinearLayout) itemView.findViewById(R.id.root_layout_buy);
            recycle_buy = (RecyclerView) itemView.findViewById(R.id.recycle_buy);
            tv_goto_buy = (TextView) itemView.findViewById(R.id.tv_goto_buy);
            tv_login_buy = (TextView) itemView.findViewById(R.id.tv_login_buy);
            root_layout_vip = (LinearLayout) itemView.findViewById(R.id.root_layout_vip);
            course_title_vip = (TextView) itemView.findViewById(R.id.course_title_vip);
            tv_goto_buy_vip = (TextView) itemView.findViewById(R.id.tv_goto_buy_vip);
            recycle_vip = (RecyclerView) itemView.findViewById(R.id.recycle_vip);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, pkg_id 12 gives 2 (package card), and 0 or a negative id gives 1 (banner
        // row).
        return pkgList.get(position).getPkg_id()>0?2:1;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list.
        return pkgList != null && pkgList.size() > 0 ? pkgList.size() : 0;
    }


}
