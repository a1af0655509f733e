/*
 * Binds a list of MViewModel items into RecyclerView rows, using a video row for items whose type
 * is "3" and a plain row for the rest. getItemViewType picks the layout, getViewHolder inflates
 * the matching holder, and onBindViewHolder fills it. The video holder extends the plain holder,
 * so a video row gets the shared text binding and then a cover image. Each bound row gets three
 * click listeners; at click time they read the item from the shared list by position and open the
 * planner home page, the view detail screen or the package detail screen. The list is kept as the
 * reference passed in, so binding and clicks see its current contents.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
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
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.AppConfig;

import java.util.List;

public class LcsViewIntermediary implements IRecyclerViewIntermediary {

    private Context context;
    private Handler mHandler;
    private List<MViewModel> list;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;

    /**
     * View type codes returned by getItemViewType: TYPE1 for plain rows and TYPE2 for video rows.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;

    private int UiType;

    public LcsViewIntermediary(Context context, Handler handler, List<MViewModel> viewList, int UiType) {
        this.context = context;
        this.mHandler = handler;
        this.list = viewList;
        this.UiType = UiType;
        // The inflater is created once from the constructor context and reused for every row that
        // getViewHolder inflates.
        mInflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // viewType comes from getItemViewType, so TYPE2 (a video layout with a cover view) is
        // produced only for items of type "3".
        if (viewType == TYPE2) {
            holder = new LcsViewVideoHolder(mInflater.inflate(R.layout.lcs_view_list_video_item, parent, false));
        } else {
            holder = new LcsViewHolder(mInflater.inflate(R.layout.lcs_view_list_item, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItem returns null only for a null or empty list, and then the row is left unbound;
        // otherwise the position must be within the list or List.get throws.
        final MViewModel mViewModel = getItem(position);
        if (mViewModel == null) {
            return;
        }

        // Video holders go through setLcsViewVideoData, which runs the shared text binding before
        // it loads the cover.
        if (holder instanceof LcsViewVideoHolder) {
            setLcsViewVideoData((LcsViewVideoHolder) holder, mViewModel, position);
        }

        if (holder instanceof LcsViewHolder) {
            setLcsViewData((LcsViewHolder) holder, mViewModel, position);
        }
    }

    /**
     * Fills the fields that both row kinds share. Holders are recycled, so every optional view
     * gets its visibility set on each branch; otherwise a reused row would keep the previous
     * item's description or type icon.
     */
    private void setLcsViewData(LcsViewHolder holder, MViewModel mViewModel, int position) {

        //加载视图的头像
        imageLoader.displayImage(mViewModel.getP_image(), holder.iv_logo, AppConfig.radiu_90_options);
        //名字
        holder.tv_name.setText(mViewModel.getP_name());
        //单位
        String text = mViewModel.getP_company_name() + "  " + mViewModel.getP_position_name();
        // Company and position are joined with two spaces; for example "A" and "B" give "A  B". A
        // null part is printed as "null" through string concatenation.
        holder.tv_position.setText(text);
        //加载视图的标题
        holder.tv_title.setText(mViewModel.getTitle());


        //设置观点摘要
        String description = mViewModel.getSummary();
        // A null or empty summary hides the description. Otherwise the description is shown, and
        // the text view and the bottom layout are passed to LcsUtil.setURLClickEvent.
        if (TextUtils.isEmpty(description)) {
            holder.tv_description.setVisibility(View.GONE);
        } else {
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.tv_description.setText(mViewModel.getSummary());
            LcsUtil.setURLClickEvent(holder.tv_description, holder.lay_bottom);
        }

        //加载视图的发布时间
        holder.tv_time.setText(LcsUtil.formatTimeline(mViewModel.getP_time_first()));
        //加载视图的组合名字
        holder.tv_pkgName.setText(mViewModel.getPkg_name());
        //加载视图的行业属性
        holder.tv_ind.setText(IndType.getName(Integer.valueOf(mViewModel.getInd_id())));

        //加载视图的类型
        if ("2".equals(mViewModel.getType())) {
            // For type "2" the description is always shown, overriding the hiding above. When the
            // summary is empty, a fixed audio prompt is shown in its place, and the audio icon is
            // shown too.
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.iv_view_type.setVisibility(View.VISIBLE);
            holder.iv_view_type.setImageResource(R.drawable.lcs_icon_view_record);
            if (TextUtils.isEmpty(description)) {
                holder.tv_description.setText("音频解读观点,点击进入查看");
            } else {
                holder.tv_description.setText(description);
            }
        } else if ("3".equals(mViewModel.getType())) {
            // Type "3" follows the type "2" rule, with the video icon and a fixed video prompt.
            holder.tv_description.setVisibility(View.VISIBLE);
            holder.iv_view_type.setVisibility(View.VISIBLE);
            holder.iv_view_type.setImageResource(R.drawable.icon_view_video);
            if (TextUtils.isEmpty(description)) {
                holder.tv_description.setText("视频解读观点,点击进入查看");
            } else {
                holder.tv_description.setText(description);
            }
        } else {
            // Other types hide the icon, which also clears an icon left on a recycled row.
            holder.iv_view_type.setVisibility(View.GONE);
        }

        // Runs after tv_position has received its company and position text, so the grade info is
        // applied to that text view in its final state.
        LcsUtil.setLcsGrade(mViewModel.getP_grade_info(), holder.tv_position, false);

        // Type codes 1, 2 and 3 match the switch in ViewItemClickLitener.onClick: the user header
        // opens the home page, the bottom area opens the view detail and the package name opens
        // the package detail. Each bind replaces the earlier listeners, so the captured position
        // always belongs to the latest bind.
        holder.lay_user_top.setOnClickListener(new ViewItemClickLitener(1, position));
        holder.lay_bottom.setOnClickListener(new ViewItemClickLitener(2, position));
        holder.tv_pkgName.setOnClickListener(new ViewItemClickLitener(3, position));

    }

    /**
     * The shared binding must run first because the video holder inherits all the plain fields;
     * only the cover is handled here.
     */
    private void setLcsViewVideoData(LcsViewVideoHolder holder, MViewModel mViewModel, int position) {

        setLcsViewData(holder, mViewModel, position);

        if (TextUtils.isEmpty(mViewModel.getMedia_image())) {
            imageLoader.displayImage("drawable://" + R.drawable.bg_picture, holder.iv_video);
        } else if ("63".equals(mViewModel.getType())) {
            imageLoader.displayImage("file://" + mViewModel.getMedia_image(), holder.iv_video);
        } else {
            //视频封面
            imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", mViewModel.getMedia_image()), holder.iv_video);
        }
    }


    @Override
    public MViewModel getItem(int position) {
        // Null and empty lists both give null, which onBindViewHolder and getItemViewType handle.
        // A non-empty list still relies on the caller to pass a position that is in range.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks to bind against it.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        MViewModel mViewModel = getItem(position);
        // Only type "3" gets the video layout. Type "2" (audio) stays on the plain layout and is
        // told apart only by its icon and prompt.
        if (mViewModel != null && "3".equals(mViewModel.getType())) {
            return TYPE2;
        } else {
            return TYPE1;
        }
    }


    //跳转到组合详情
    private void turn2PkgDetaileActivity(MViewModel mViewModel) {
        // Passes the package id under "point_data", or "" when the model is null. The context is
        // cast to AppCompatActivity, so it must be one, or the cast throws; the result with
        // request code 298 goes back to that activity.
        Intent intent = new Intent(context, PkgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("point_data", mViewModel != null ? mViewModel.getPkg_id() : "");
        intent.putExtras(bundle);
        ((AppCompatActivity) context).startActivityForResult(intent, 298);
        // Logs the package-click statistic after the screen is started.
        StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4209.getCode());
    }

    //跳转到理财师个人主页
    private void turn2UserDetailActivity(MViewModel mPlanerViewModel) {
        // Sends the planner uid and also a MUserModel built from the row's own fields.
        Intent intent = new Intent(context, LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", mPlanerViewModel.getP_uid());
        //转换为用户数据
        MUserModel planerModel = constructUserModel(mPlanerViewModel);
        intent.putExtra("userModel", planerModel);
        context.startActivity(intent);
    }

    private void turn2ViewDetailActivity(MViewModel mViewModel) {
        //进入观点详情
        Intent intent = new Intent(context, DetailActivity.class);
        // The detail screen gets the view id, the title and a fixed type of 1, and then the
        // view-click statistic is logged.
        intent.putExtra("v_id", mViewModel.getV_id());
        intent.putExtra("title", mViewModel.getTitle());
        intent.putExtra("type", 1);
        context.startActivity(intent);

        //点击查看观点
        StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4308.getCode());
    }


    //观点数据的转换
    private MUserModel constructUserModel(MViewModel mPlanerViewModel) {
        // Copies only uid, name, image, company and position from the row; all other MUserModel
        // fields keep their defaults.
        MUserModel mUserModel = new MUserModel();
        mUserModel.setP_uid(mPlanerViewModel.getP_uid());
        mUserModel.setName(mPlanerViewModel.getP_name());
        mUserModel.setImage(mPlanerViewModel.getP_image());
        mUserModel.setCompany_name(mPlanerViewModel.getP_company_name());
        mUserModel.setPosition_name(mPlanerViewModel.getP_position_name());
        return mUserModel;
    }

    /**
     * Adds only the cover image view. Because it extends LcsViewHolder, setLcsViewData can bind it
     * like a plain row.
     */
    public class LcsViewVideoHolder extends LcsViewHolder {
        public ImageView iv_video;//视频

        public LcsViewVideoHolder(View view) {
            super(view);
            iv_video = (ImageView) view.findViewById(R.id.iv_video);   //视频封面
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding never searches the
     * view tree.
     */
    public class LcsViewHolder extends RecyclerView.ViewHolder {

        public View lay_bottom;//底部
        public View lay_user_top;//顶部
        public ImageView iv_logo;     //头像
        public TextView tv_name;      //名字
        public TextView tv_position;  //部门和职位
        public TextView tv_title;    //标题
        public TextView tv_ind;        //行业标签
        public TextView tv_description;    //观点的描述
        public TextView tv_time;           //时间
        public TextView tv_pkgName;         //组合
        public ImageView iv_view_type;      //观点类型

        LcsViewHolder(View view) {
            super(view);
            lay_bottom = view.findViewById(R.id.lay_bottom);   //底部
            lay_user_top = view.findViewById(R.id.lay_user_top);  //用户信息
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);   //头像
            tv_name = (TextView) view.findViewById(R.id.tv_name);     // 名字
            tv_position = (TextView) view.findViewById(R.id.tv_position);    //职位
            // The title id comes from the com.sina.lcs.richstore R class rather than this app's R,
            // so the row layouts must use that id for the title.
            tv_title = (TextView) view.findViewById(com.sina.lcs.richstore.R.id.tv_title);    //标题
            tv_ind = (TextView) view.findViewById(R.id.tv_ind);        //行业
            tv_description = (TextView) view.findViewById(R.id.tv_description);    //观点摘要
            tv_time = (TextView) view.findViewById(R.id.tv_time);       //观点发布时间
            tv_pkgName = (TextView) view.findViewById(R.id.tv_pkgName);  //观点所属组合
            iv_view_type = (ImageView) view.findViewById(R.id.iv_view_type);   //观点类型

        }
    }


    /**
     * Created on each bind with a type code and a row position. It fetches the item only when
     * clicked.
     */
    @NBSInstrumented
    class ViewItemClickLitener implements View.OnClickListener {
        private int position;
        private int type;

        public ViewItemClickLitener(int type, int position) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The item is read from the shared list at click time, so the position captured at
            // bind must still be valid in the list when the click happens.
            MViewModel mViewModel = list.get(position);
            if (mViewModel != null) {
                switch (type) {
                    case 1:
                        turn2UserDetailActivity(mViewModel);
                        break;
                    case 2:
                        if (UiType == 1) {
                            //我的视图，点击直接进入观点详情
                        } else if (UiType == 2) {
                            //理财师的视图，点击直接进入观点详情
                        } else if (UiType != 3) {
                            //其他视图，点击直接进入观点详情
                        }
                        // Every value of UiType reaches the same view detail jump.
                        turn2ViewDetailActivity(mViewModel);
                        break;
                    case 3:
                        turn2PkgDetaileActivity(mViewModel);
                        break;
                }
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


}
