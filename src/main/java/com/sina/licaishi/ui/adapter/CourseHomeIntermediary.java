/*
 * Maps a flat list of VMCircleHomeModel rows, each tagged with a string type, onto ten
 * RecyclerView row layouts for a course home page. getItemViewType turns each row's string tag
 * into an int code by case-insensitive comparison. getViewHolder inflates the layout and holder
 * for that code. onBindViewHolder derives the same code again, casts the row's content to the bean
 * type that code implies and hands it to the holder. Title rows get a holder but no binding here,
 * and the banner's page holder is one instance created in the constructor and returned by every
 * holder creator.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView;
import com.sina.licaishi.commonuilib.SinaBanner.SinaHolderCreator;
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.model.CourseBaseModel;
import com.sina.licaishi.ui.viewHolder.BootomADViewHolder;
import com.sina.licaishi.ui.viewHolder.DingyueItemViewHolder;
import com.sina.licaishi.ui.viewHolder.DingyueTitleViewHolder;
import com.sina.licaishi.ui.viewHolder.FuLiItemViewHolder;
import com.sina.licaishi.ui.viewHolder.FuLiTitleViewHolder;
import com.sina.licaishi.ui.viewHolder.LiveItemViewHolder;
import com.sina.licaishi.ui.viewHolder.LiveTitleViewHolder;
import com.sina.licaishi.ui.viewHolder.TeacherItemViewHolder;
import com.sina.licaishi.ui.viewHolder.TeacherTitleViewHolder;
import com.sina.licaishicircle.model.VMCircleHomeModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.List;

public class CourseHomeIntermediary extends BaseIntermediary<VMCircleHomeModel>{
    /**
     * Single page holder handed out by every SinaHolderCreator built in onBindViewHolder; because
     * createViewHolder always returns this object, its mImageView refers to whichever view
     * createView built last.
     */
    private CircleHomeBannerViewHolder circleHomeBannerViewHolder;
    private LayoutInflater inflater;
    /**
     * Int view-type codes that the adapter branches on; getItemViewType produces each one from the
     * string with the same name.
     */
    private final static int VIEW_TYPE_TOP_BANNER = 1;
    private final static int VIEW_TYPE_LIVE_TITLE = 2;
    private final static int VIEW_TYPE_LIVE_ITEM = 3;
    private final static int VIEW_TYPE_DINGYUE_TITLE = 4;
    private final static int VIEW_TYPE_DINGYUE_ITEM = 5;
    private final static int VIEW_TYPE_FULI_TITLE = 6;
    private final static int VIEW_TYPE_FULI_ITEM = 7;
    private final static int VIEW_TYPE_TEACHER_TITLE = 8;
    private final static int VIEW_TYPE_TEACHER_ITEM = 9;
    private final static int VIEW_TYPE_BOOTOM_AD = 10;
    private Context context;

    public CourseHomeIntermediary(Context context) {
        super(context);
        this.context = context;
        // Built once here so the anonymous creator in onBindViewHolder can return it; it is an
        // inner class, so it is tied to this adapter instance.
        circleHomeBannerViewHolder = new CourseHomeIntermediary.CircleHomeBannerViewHolder();

        // Cached so getViewHolder does not look up an inflater for every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the ten codes, including the -1 getItemViewType gives past the
        // end and whatever the superclass returns, falls through every branch and returns null.
        RecyclerView.ViewHolder vh = null;
        if (viewType == CourseHomeIntermediary.VIEW_TYPE_TOP_BANNER) {
            // The layout only supplies a container; TopBannerVH builds the SinaBannerView in code
            // and adds it there.
            vh = new CourseHomeIntermediary.TopBannerVH(inflater.inflate(R.layout.lcs_circle_homebanner_layout, parent, false));
        } else if (viewType == VIEW_TYPE_LIVE_TITLE) {
            vh = new LiveTitleViewHolder(inflater.inflate(R.layout.lcs_course_livetitle_layout, parent, false));
        } else if (viewType == VIEW_TYPE_LIVE_ITEM) {
            vh = new LiveItemViewHolder(context, inflater.inflate(R.layout.lcs_course_liveitem_layout, parent, false));
        } else if (viewType == VIEW_TYPE_DINGYUE_TITLE) {
            vh = new DingyueTitleViewHolder(inflater.inflate(R.layout.lcs_course_dingyuetitle_layout, parent, false));
        } else if (viewType == VIEW_TYPE_DINGYUE_ITEM) {
            vh = new DingyueItemViewHolder(context,inflater.inflate(R.layout.lcs_course_dingyueitem_layout, parent, false));
        }else if (viewType == VIEW_TYPE_FULI_TITLE) {
            vh = new FuLiTitleViewHolder(inflater.inflate(R.layout.lcs_course_fulititle_layout, parent, false));
        }else if (viewType == VIEW_TYPE_FULI_ITEM) {
            vh = new FuLiItemViewHolder(context,inflater.inflate(R.layout.lcs_course_fuliitem_layout, parent, false));
        }else if (viewType == VIEW_TYPE_TEACHER_TITLE) {
            vh = new TeacherTitleViewHolder(inflater.inflate(R.layout.lcs_course_teachertitle_layout, parent, false));
        }else if (viewType == VIEW_TYPE_TEACHER_ITEM) {
            vh = new TeacherItemViewHolder(context,inflater.inflate(R.layout.lcs_course_teacheritem_layout, parent, false));
        }else if (viewType == VIEW_TYPE_BOOTOM_AD) {
            vh = new BootomADViewHolder(context,inflater.inflate(R.layout.lcs_course_bootomad_layout, parent, false));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from mDatas rather than read from the holder, so the casts below
        // depend on the list not changing between creation and binding.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_TOP_BANNER) {
            CourseHomeIntermediary.TopBannerVH topBannerVH = (CourseHomeIntermediary.TopBannerVH) holder;
            // Banner rows must carry a List of TopBannerBean as content; a null or empty list
            // skips the block, so the banner gets no pages and is not started.
            List<CourseBaseModel.TopBannerBean> topBannerBeanList = (List<CourseBaseModel.TopBannerBean>) mDatas.get(position).content;
            if (topBannerBeanList != null && topBannerBeanList.size() > 0) {
                topBannerVH.sinaBannerView.setIndicatorVisible(true);
                topBannerVH.sinaBannerView.setPages(topBannerBeanList, new SinaHolderCreator<CircleHomeBannerViewHolder>() {
                    @Override
                    public CircleHomeBannerViewHolder createViewHolder() {
                        return circleHomeBannerViewHolder;
                    }
                });
                topBannerVH.sinaBannerView.start();
            }
        }else if(viewType == VIEW_TYPE_LIVE_ITEM){
            LiveItemViewHolder liveItemViewHolder = (LiveItemViewHolder)holder;
            CourseBaseModel.LiveBean content = (CourseBaseModel.LiveBean) mDatas.get(position).content;
            // The flag tells the holder whether the next row is also a live item. On the last row,
            // position+1 hits the bounds guard and yields -1, so it is false. Example: for rows
            // LIVE_TITLE, LIVE_ITEM, LIVE_ITEM, DINGYUE_TITLE, position 1 binds with true and
            // position 2 with false.
            if(getItemViewType(position+1) == getItemViewType(position)){
                liveItemViewHolder.rendView(content,true);
            }else{
                liveItemViewHolder.rendView(content,false);
            }
        }else if(viewType == VIEW_TYPE_DINGYUE_ITEM){
            DingyueItemViewHolder dingyueItemViewHolder = (DingyueItemViewHolder)holder;
            CourseBaseModel.SubscribeBean content = (CourseBaseModel.SubscribeBean) mDatas.get(position).content;
            // Same look-ahead as the live rows: true only when the following row is another
            // subscription item.
            if(getItemViewType(position+1) == getItemViewType(position)){
                dingyueItemViewHolder.rendView(content,true);
            }else{
                dingyueItemViewHolder.rendView(content,false);
            }
        }else if(viewType == VIEW_TYPE_FULI_ITEM){
            FuLiItemViewHolder fuLiItemViewHolder = (FuLiItemViewHolder)holder;
            // Unlike live and subscription rows, a welfare row's content is a whole list, rendered
            // by one holder.
            List<CourseBaseModel.WelfareBean> content = (List<CourseBaseModel.WelfareBean>)mDatas.get(position).content;
            fuLiItemViewHolder.rendView(content);
        }else if(viewType == VIEW_TYPE_TEACHER_ITEM){
            TeacherItemViewHolder teacherItemViewHolder = (TeacherItemViewHolder)holder;
            CourseBaseModel.CourseBean content = (CourseBaseModel.CourseBean)mDatas.get(position).content;
            teacherItemViewHolder.rendView(content);
        }else if (viewType == VIEW_TYPE_BOOTOM_AD){
            BootomADViewHolder bootomADViewHolder = (BootomADViewHolder)holder;
            // The bottom ad row also carries a list of beans in one row.
            List<CourseBaseModel.BottomBannerBean> content = (List<CourseBaseModel.BottomBannerBean>) mDatas.get(position).content;
            bootomADViewHolder.rendView(content);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning -1 past the end lets onBindViewHolder peek at position+1 on the last row
        // without an index exception.
        if (position >= mDatas.size()) {
            return -1;
        }
        VMCircleHomeModel vmCircleHomeModel = mDatas.get(position);
        // Comparing from the literal side means a null type gives false rather than throwing, so
        // such rows reach the superclass fallback.
        if ("VIEW_TYPE_TOP_BANNER".equalsIgnoreCase(vmCircleHomeModel.type)) {
            return VIEW_TYPE_TOP_BANNER;
        } else if ("VIEW_TYPE_LIVE_TITLE".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_LIVE_TITLE;
        } else if ("VIEW_TYPE_LIVE_ITEM".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_LIVE_ITEM;
        } else if ("VIEW_TYPE_DINGYUE_TITLE".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_DINGYUE_TITLE;
        } else if ("VIEW_TYPE_DINGYUE_ITEM".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_DINGYUE_ITEM;
        } else if ("VIEW_TYPE_FULI_TITLE".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_FULI_TITLE;
        } else if ("VIEW_TYPE_FULI_ITEM".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_FULI_ITEM;
        } else if ("VIEW_TYPE_TEACHER_TITLE".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_TEACHER_TITLE;
        } else if ("VIEW_TYPE_TEACHER_ITEM".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_TEACHER_ITEM;
        } else if ("VIEW_TYPE_BOOTOM_AD".equalsIgnoreCase(vmCircleHomeModel.type)){
            return VIEW_TYPE_BOOTOM_AD;
        }
        // Unknown tags get the superclass type, which matches no branch in getViewHolder or
        // onBindViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * Banner page holder; createView must run before onBind, because onBind loads into the
     * mImageView that createView assigns.
     */
    public class CircleHomeBannerViewHolder implements SinaViewHolder<CourseBaseModel.TopBannerBean> {
        public static final String FINANCE_USER_PROMOTE = "finance_user_promote";
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent; the banner view attaches the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.lcs_circle_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final CourseBaseModel.TopBannerBean model) {
            LcsImageLoader.loadImage(mImageView, model.getImage(), 3);
            // Copies the banner bean into the TalkTopModel expected by the shared click handler;
            // relation_id fills both relation_id and course_id, and jump_type fills type.
            TalkTopModel mBannerModel = new TalkTopModel();
            mBannerModel.setUrl(model.getUrl());//跳转地址
            mBannerModel.setId(model.getId());
            mBannerModel.setRelation_id(model.getRelation_id());
            mBannerModel.setTitle(model.getTitle());
            mBannerModel.setSummary(model.getSummary());
            mBannerModel.setType(model.getJump_type());//banner类型
            mBannerModel.setStaff_uid(model.getStaff_uid());
            mBannerModel.setCourse_type(model.getCourse_type());//跳转到课堂的类型
            mBannerModel.setCourse_id(model.getRelation_id());//跳转到对应的课程
            // Sequence is set only for non-empty text; Integer.valueOf throws
            // NumberFormatException if that text is not an integer.
            if (!TextUtils.isEmpty(model.getSequence())) {
                mBannerModel.setSequence(Integer.valueOf(model.getSequence()));

            }
            // Hands click handling for the image to the app's common module protocol, passing an
            // event name and the page position for that handler to use.
            ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().BannerClickListener(mImageView,
                    context, mBannerModel, 0, "click_course_banner",position);
        }
    }
    /**
     * Row holder for the top banner; each holder owns one SinaBannerView, and rebinding a recycled
     * holder calls setPages and start on that same banner again.
     */
    private class TopBannerVH extends RecyclerView.ViewHolder {
        private SinaBannerView sinaBannerView;

        public TopBannerVH(View itemView) {
            super(itemView);
            sinaBannerView = new SinaBannerView<CircleHomeBannerViewHolder>(itemView.getContext());
            LinearLayout mBannerContainer = (LinearLayout) itemView.findViewById(R.id.lcs_banner_container);
            // The banner is appended to the container, so the layout's lcs_banner_container must
            // be a LinearLayout.
            mBannerContainer.addView(sinaBannerView);
        }
    }



}
