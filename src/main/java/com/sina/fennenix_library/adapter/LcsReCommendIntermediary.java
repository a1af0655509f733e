/*
 * Adapts a list of ReCommendModel feed entries to a RecyclerView through the
 * IRecyclerViewIntermediary hooks. getItemViewType turns each entry's type string into an integer
 * code; for dynamics the code also depends on whether a video id is present. getViewHolder builds
 * the holder for that code, and onBindViewHolder fills it and attaches click handlers that record
 * tracking events and open detail screens. The from value selects tracking labels and which
 * play-logic object is created, so setFrom must run before setAdapter, and setAdapter must run
 * before refreshData or the item-change methods, because they notify the stored adapter. Video
 * rows fetch a play URL asynchronously and pass it to the selected play logic.
 */
package com.sina.fennenix_library.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tortatec.EventTrack;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.fennenix.lcs_share.utils.DimensionUtils;
import com.sina.fennenix_library.listener.OnDynmicPraiseClickListener;
import com.sina.fennenix_library.listener.OnViewPointPraiseClickListener;
import com.sina.fennenix_library.media.MusicPlayer;
import com.sina.fennenix_library.model.AskDetailModel;
import com.sina.fennenix_library.model.DynamicDetailModel;
import com.sina.fennenix_library.model.ReCommendModel;
import com.sina.fennenix_library.model.SilkDetailModel;
import com.sina.fennenix_library.model.ViewDetailModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishi_library.viewholder.AskDetailViewHolder;
import com.sina.licaishi_library.viewholder.BannerDetailViewHolder;
import com.sina.licaishi_library.viewholder.CourseDetailViewHolder;
import com.sina.licaishi_library.viewholder.DynamicViewHolder;
import com.sina.licaishi_library.viewholder.HotDetailViewHolder;
import com.sina.licaishi_library.viewholder.LcsHomeBaseViewHolder;
import com.sina.licaishi_library.viewholder.LcsHomePlannerView;
import com.sina.licaishi_library.viewholder.PackageDetailViewHolder;
import com.sina.licaishi_library.viewholder.PlannDetailViewHolder;
import com.sina.licaishi_library.viewholder.PlannerDetailViewHolder;
import com.sina.licaishi_library.viewholder.SilkDetailViewHolder;
import com.sina.licaishi_library.viewholder.VideoViewHolder;
import com.sina.licaishi_library.viewholder.ViewDetailViewHolder;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.CourseStatusUtils;
import com.pelrezo.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no view state of its own: every count, type and bind reads mDatas by position, so
 * positions given to the adapter must index this list.
 */
public class LcsReCommendIntermediary implements IRecyclerViewIntermediary {

    /**
     * The caller's list is kept as given, so refreshData clears and appends to that same list
     * object; it stays null until refreshData assigns one if the constructor received null.
     */
    private List<ReCommendModel> mDatas;
    private Activity activity;
    private Context context;
    /**
     * setAdapter creates only one of these two, depending on from; the other stays null, so every
     * use below repeats the same from == FROM_RECOMMEND test to reach the one that exists.
     */
    private ListPlayLogic mListPlayLogic;
    private ReCommendListPlayLogic reCommendListPlayLogic;
    /**
     * Screen width read once in setAdapter and reused by updateWH to size every video box.
     */
    private int mScreenUseW;
    private RecyclerView.Adapter adapter;
    /**
     * Stays 0, i.e. FROM_RECOMMEND, when setFrom is not called.
     */
    private int from;//0从首页推荐跳转进来，1从首页关注进来，2从资讯动态进来，3从自选动态进来，4从理财师动态进来
    /**
     * Server time string handed to dynamic and video holders; only the three-argument refreshData
     * sets it, so it is null until that overload runs.
     */
    private String systemTime;
    public static final int FROM_RECOMMEND = 0;
    public static final int FROM_ATTENTION = 1;
    public static final int FROM_HOME_NEWS = 2;
    public static final int FROM_STOCK_NEWS = 3;
    public static final int FROM_PLANNER_DYNIC = 4;

    /**
     * Codes returned by getItemViewType and consumed by getViewHolder and onBindViewHolder;
     * VIEW_ITEM_TYPE (0) is also the fallback for empty or unrecognised type strings, so such
     * entries are created and bound as view items.
     */
    private static final int VIEW_ITEM_TYPE = 0;
    private static final int DYNAMIC_ITEM_TYPE = 1;
    private static final int PLANNER_ITEM_TYPE = 2;
    private static final int ASK_ITEM_TYPE = 3;
    private static final int PLAN_ITEM_TYPE = 4;
    private static final int PACKAGE_ITEM_TYPE = 5;
    private static final int COURSE_ITEM_TYPE = 6;
    private static final int HOT_ITEM_TYPE = 7;
    private static final int BANNER_ITEM_TYPE = 8;
    private static final int SILK_ITEM_TYPE = 9;
    private static final int VIDEO_ITEM_TYPE = 12;

    /**
     * context is the same object as activity; the (Activity) context casts in the video play
     * callbacks rely on that.
     */
    public LcsReCommendIntermediary(Activity activity, List<ReCommendModel> datas) {
        this.activity = activity;
        this.mDatas = datas;
        this.context = activity;
    }

    /**
     * Must precede setAdapter, which picks the play logic from this value, and holder creation,
     * since getViewHolder copies it into each holder.
     */
    public void setFrom(int from) {
        this.from = from;
    }

    public List<ReCommendModel> getDatas(){
        return mDatas;
    }

    public ListPlayLogic getListPlayLogic() {
        return mListPlayLogic;
    }

    public ReCommendListPlayLogic getReCommendListPlayLogic(){
        return reCommendListPlayLogic;
    }

    /**
     * With an existing list, isFrist true clears it and then appends; false only appends. Example:
     * 3 entries plus 2 new gives 5 when isFrist is false, 2 when true. With no list yet, the
     * passed list itself is adopted. setAdapter must have run first so adapter is set.
     */
    public void refreshData(List<ReCommendModel> datas, boolean isFrist) {
        if (mDatas != null) {
            if (isFrist) {
                mDatas.clear();
            }
            // addAll rejects a null argument with an exception, so datas must be non-null on this
            // path.
            mDatas.addAll(datas);
        } else {
            mDatas = datas;
        }
        adapter.notifyDataSetChanged();
    }

    public void setAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView){
        this.adapter = adapter;
        // Captured here rather than in the constructor, so the width reflects the context when the
        // adapter is attached.
        mScreenUseW = ScreenUtils.getWidth(context);
        // Only the recommend entry point gets ReCommendListPlayLogic; every other from value,
        // including unknown ones, gets ListPlayLogic.
        if (from == FROM_RECOMMEND){
            reCommendListPlayLogic = new ReCommendListPlayLogic(context,recyclerView,adapter,this);
        }else {
            mListPlayLogic = new ListPlayLogic(context,recyclerView,adapter,this);
        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report 0, so no bind is requested before data arrives.
        return mDatas == null || mDatas.isEmpty()? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no data; otherwise an out-of-range position throws from
        // List.get.
        return mDatas == null || mDatas.isEmpty()? null : mDatas.get(position);
    }

    public void changePlayerItemStatus(){
        // Rebinds only the row MusicPlayer last reported, with payload 1 so the holder can do a
        // partial update rather than a full rebind.
        adapter.notifyItemChanged(MusicPlayer.getInstance().getLastPosition(),1);
    }

    /*** 更新点赞状态**/
    public void changeItemData(int poistion, int statu) {
        // For "view" entries the new state comes from statu: 1 means currently praised, so
        // is_praise becomes 0 and praise_num drops by one (10 becomes 9); any other statu sets 1
        // and adds one. For "dynamic" entries statu is ignored and the model's own is_praise is
        // flipped. Other types are only re-notified.
        ReCommendModel item = mDatas.get(poistion);
        String label_type = "";
        if (item.dynamicDetail != null && item.dynamicDetail.getTag() != null && item.dynamicDetail.getTag().length > 0) {
            label_type = item.dynamicDetail.getTag()[0];
        }
        if (TextUtils.equals(item.type, "view")) {
            if (item.viewDetail != null) {
                item.viewDetail.is_praise = statu == 1 ? 0 : 1;
                item.viewDetail.praise_num = statu == 1 ? item.viewDetail.praise_num - 1 : item.viewDetail.praise_num + 1;
            }

        } else if (TextUtils.equals(item.type, "dynamic")) {
            if (item.dynamicDetail != null) {
                DynamicDetailModel dynamicDetailModel = item.dynamicDetail;
                if (dynamicDetailModel.getIs_praise() == 1) {
                    item.dynamicDetail.setIs_praise(0);
                    // The count is stored as a string; a missing or non-numeric value parses as 0,
                    // so praising it stores "1".
                    int praiseCount = StringUtils.parseIntOrDefault(dynamicDetailModel.getPraisenums(), 0);
                    item.dynamicDetail.setPraisenums((praiseCount - 1) + "");
                } else {
                    item.dynamicDetail.setIs_praise(1);
                    int praiseCount = StringUtils.parseIntOrDefault(dynamicDetailModel.getPraisenums(), 0);
                    item.dynamicDetail.setPraisenums((praiseCount + 1) + "");
                }
            }
        }
        // Same payload 1 as changePlayerItemStatus, so the row is refreshed in place after the
        // praise toggle.
        adapter.notifyItemChanged(poistion, 1);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a code outside the listed constants; getIntType only yields listed codes,
        // so that case is reached only if another caller passes a different viewType.
        LcsHomeBaseViewHolder holder = null;
        if (viewType == VIEW_ITEM_TYPE) {
            holder = ViewDetailViewHolder.getViewHolder(parent);
        } else if (viewType == DYNAMIC_ITEM_TYPE) {
            holder = DynamicViewHolder.getViewHolder(parent);
        }  else if (viewType == PLANNER_ITEM_TYPE) {
            holder = PlannerDetailViewHolder.getViewHolder(parent);
        } else if (viewType == ASK_ITEM_TYPE) {
            holder = AskDetailViewHolder.getViewHolder(parent);
        } else if (viewType == PLAN_ITEM_TYPE) {
            holder = PlannDetailViewHolder.getViewHolder(parent);
        } else if (viewType == PACKAGE_ITEM_TYPE) {
            holder = PackageDetailViewHolder.getViewHolder(parent);
        } else if (viewType == COURSE_ITEM_TYPE) {
            holder = CourseDetailViewHolder.getViewHolder(parent);
        } else if (viewType == HOT_ITEM_TYPE) {
            holder = HotDetailViewHolder.getViewHolder(parent);
        } else if (viewType == BANNER_ITEM_TYPE) {
            holder = BannerDetailViewHolder.getViewHolder(parent);
        } else if (viewType == SILK_ITEM_TYPE){
            holder = SilkDetailViewHolder.getViewHolder(parent);
        }else if (viewType == VIDEO_ITEM_TYPE){
            holder = VideoViewHolder.getViewHolder(parent);
        }
        if (holder != null){
            // Each holder learns the entry point so it can vary its own display by source.
            holder.setFrom(from);
        }
        return holder;
    }

    /**
     * 获取文章类型int
     */
    private int getIntType(String type, int position) {
        // 0 is VIEW_ITEM_TYPE, returned for an empty type and for any string the switch does not
        // match.
        int intType = 0;
        if (TextUtils.isEmpty(type)) {
            return intType;
        }
        // String switch: the type values here must match the server strings exactly, including
        // case.
        switch (type) {
            case "view":
                intType = VIEW_ITEM_TYPE;
                break;
            case "dynamic":
                // A "dynamic" entry must carry a non-null dynamicDetail; a non-empty video id
                // routes it to the video holder instead of the plain dynamic one.
                if (TextUtils.isEmpty(mDatas.get(position).dynamicDetail.getVideo_id())){
                    intType = DYNAMIC_ITEM_TYPE;
                }else {
                    intType = VIDEO_ITEM_TYPE;
                }
                break;
            case "planner":
                intType = PLANNER_ITEM_TYPE;
                break;
            case "ask":
                intType = ASK_ITEM_TYPE;
                break;
            case "plan":
                intType = PLAN_ITEM_TYPE;
                break;
            case "package":
                intType = PACKAGE_ITEM_TYPE;
                break;
            case "course":
                intType = COURSE_ITEM_TYPE;
                break;
            case "hot":
                intType = HOT_ITEM_TYPE;
                break;
            case "banner":
                intType = BANNER_ITEM_TYPE;
                break;
            case "silk":
                intType = SILK_ITEM_TYPE;
                break;
        }
        return intType;
    }

    @Override
    public int getItemViewType(int position) {
        // Empty or missing data reports type 0 rather than indexing the list.
        if (mDatas==null||mDatas.size()==0){
            return 0;
        }
        // A null entry at this position is typed as "" and therefore maps to VIEW_ITEM_TYPE.
        return getIntType(mDatas.get(position) != null ? mDatas.get(position).type : "", position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is computed before the null check; for a null entry the method returns without
        // binding, leaving the holder with whatever it showed before.
        int viewType = getItemViewType(position);
        if (mDatas.get(position) == null) {
            return;
        }
        if (viewType==VIEW_ITEM_TYPE){
            final ViewDetailViewHolder viewHolder = (ViewDetailViewHolder) holder;
            // setViewData runs before the null check below, so the holder receives a null model
            // when viewDetail is missing.
            viewHolder.setViewData(mDatas.get(position).viewDetail);
            final ViewDetailModel model = mDatas.get(position).viewDetail;
            if (model == null) {
                return;
            }
            getType_of_Label(mDatas.get(position).viewDetail);
            // The praise listener gets the id, position, current is_praise flag and the entry
            // itself, all as they stand at bind time.
            viewHolder.view_link_txt.setOnClickListener(new OnViewPointPraiseClickListener(activity, viewHolder.view_link_txt, mDatas.get(position).viewDetail.id + "", position, mDatas.get(position).viewDetail.is_praise, mDatas.get(position)));
            // Click records a tracking event with labels chosen by from, then opens the view
            // detail screen.
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    //神策埋点 首页资讯（key：viewdetailmodel）-观点条目   lcs_name（key：planner_info > p_uid）  message_title（key：viewdetailmodel >     title）  -   position（key：position）

                    String element_content="";
                    String page_title ="";
                    // Each from value supplies a page title and element label; an unmatched value
                    // leaves both as empty strings and the event is still sent.
                    switch (from) {
                        case FROM_RECOMMEND:
                            page_title="首页";
                            element_content="首页观点条目";
                            break;
                        case FROM_ATTENTION:
                            page_title="首页关注";
                            element_content="首页观点条目";
                            break;
                        case FROM_HOME_NEWS:
                            page_title="首页资讯";
                            element_content="首页观点条目";
                            break;
                        case FROM_STOCK_NEWS:
                            page_title="首页自选动态";
                            element_content="首页观点条目";
                            break;
                        case FROM_PLANNER_DYNIC:
                            page_title="理财师主页";
                            element_content="观点条目";
                            break;

                    }
                    EventTrack.getInstance()
                            .add("element_content", element_content)   //公共参数实体栏目名称
                            .add("page_title", page_title )   //公共参数页面名称
                            .add("lcs_name", model.planner_info == null ? model.p_uid : model.planner_info.name)
                            .add("message_title", mDatas.get(position).viewDetail.title)
                            .add("position",position+"")
                            .track();
                    // v_id and title are the parameters passed to the VIEW_DETAIL route below.
                    Map<String, Object> property = new HashMap<>();
                    ViewDetailModel viewDetailModel = mDatas.get(position).viewDetail;
                    property.put("v_id", mDatas.get(position).viewDetail.id+"");
                    property.put("title", mDatas.get(position).viewDetail.title);
                    if (TextUtils.isEmpty(viewDetailModel.media_url)) {
                    }
                    ModuleProtocolUtils.getBaseApp(activity).agreementData.turn2Activity( activity, CircleEnum.VIEW_DETAIL, property);
                }
            });
        }else if (viewType==DYNAMIC_ITEM_TYPE){
            DynamicViewHolder viewHolder = (DynamicViewHolder) holder;
            final DynamicDetailModel model = mDatas.get(position).dynamicDetail;
            if (model != null) {
                // The holder receives the server time and the adapter before setViewData renders
                // the entry.
                viewHolder.setNowTime(systemTime);
                viewHolder.setAdapter(adapter);
                viewHolder.setViewData(mDatas.get(position).dynamicDetail, position);
                getType_of_Label(mDatas.get(position).dynamicDetail);
                // Praise tap sends a tracking event, then calls getDynamicZan with the id,
                // position and current praise flag.
                viewHolder.view_zan_layout.setOnClickListener(new OnDynmicPraiseClickListener(activity) {
                    @Override
                    public void onSingleClick(View view) {
                        //神策：首页-动态-点赞
                        //element_content（首页动态-点赞）
                        //page_title（首页）
                        //position（key:position）
                        String element_content="";
                        String page_title ="";
                        switch (from) {
                            case FROM_RECOMMEND:
                                page_title="首页";
                                element_content="首页动态-点赞";
                                break;
                            case FROM_ATTENTION:
                                page_title="首页关注";
                                element_content="首页关注动态-点赞";
                                break;
                            case FROM_HOME_NEWS:
                                page_title="首页资讯";
                                element_content="首页资讯动态-点赞";
                                break;
                            case FROM_STOCK_NEWS:
                                page_title="首页自选动态";
                                element_content="首页自选动态-点赞";
                                break;
                            case FROM_PLANNER_DYNIC:
                                page_title="理财师主页";
                                element_content="动态-点赞";
                                break;

                        }
                        EventTrack.getInstance()
                                .add("element_content", element_content)  
                                .add("page_title", page_title )   
                                .add("position",position+"")
                                .track();


                        // Id and praise flag are read from mDatas at tap time rather than from the
                        // bind-time model, so they reflect whatever entry is at that position when
                        // tapped.
                        getDynamicZan(mDatas.get(position).dynamicDetail.getId(), position,mDatas.get(position).dynamicDetail.getIs_praise());
                    }
                });
                // Unlike the other rows this uses a plain View.OnClickListener, with the tracing
                // engine's enter and exit calls wrapping the handler body.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        //神策：首页-动态条目
                        //element_content（首页动态条目）
                        //page_title（首页）
                        //lcs_name（key:dynamicdetail>planner>name）
                        //message_title(key: dynamicdetail > content)
                        //position（key:position）
                        String element_content="";
                        String page_title ="";
                        switch (from) {
                            case FROM_RECOMMEND:
                                page_title="首页";
                                element_content="首页动态条目";
                                break;
                            case FROM_ATTENTION:
                                page_title="首页关注";
                                element_content="首页动态条目";
                                break;
                            case FROM_HOME_NEWS:
                                page_title="首页资讯";
                                element_content="首页动态条目";
                                break;
                            case FROM_STOCK_NEWS:
                                page_title="首页自选动态";
                                element_content="首页动态条目";
                                break;
                            case FROM_PLANNER_DYNIC:
                                page_title="理财师主页";
                                element_content="动态条目";
                                break;

                        }
                        // Unlike the praise event, this one adds the content as title and the
                        // planner name, falling back to p_uid when getPlanner() is null.
                        EventTrack.getInstance()
                                .add("element_content", element_content)  
                                .add("page_title", page_title )   
                                .add("message_title", model.getContent())
                                 .add("lcs_name", model.getPlanner() == null ? model.getP_uid() : model.getPlanner().getName())
                                .add("position",position+"")
                                .track();

                        // Opens the dynamic detail screen by the id read at tap time.
                        ModuleProtocolUtils.getBaseApp(activity).getCommonModuleProtocol().turnToDynamicDetailActivity(context, mDatas.get(position).dynamicDetail.getId());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } else if (viewType==PLANNER_ITEM_TYPE){
            PlannerDetailViewHolder viewHolder = (PlannerDetailViewHolder) holder;
            // A planner row shows a list of planners rather than one detail model.
            viewHolder.setViewData(mDatas.get(position).plannerList);
            ((PlannerDetailViewHolder) holder).plannerView.setOnPlannerPageClickListener(new LcsHomePlannerView.OnPlannerPageClickListener() {
                @Override
                public void attentionClick(View attentionView, String uId, int isAttention) {
                    // Acts only when isToLogin returns false; otherwise nothing here refreshes or
                    // forwards.
                    if (!ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().isToLogin(activity)) {
                        // The row is rebound before the click is forwarded to the outer listener.
                        adapter.notifyItemChanged(position);
                        if (onPlannerPageClickListener!=null){
                            onPlannerPageClickListener.attentionClick(attentionView,uId,isAttention);
                        }
                    }
                }

                @Override
                public void pageClick(View view, String uId) {
                    // Page clicks are forwarded without the login check, and dropped when no outer
                    // listener was set.
                    if (onPlannerPageClickListener!=null){
                        onPlannerPageClickListener.pageClick(view,uId);
                    }
                }
            });
        } else if (viewType==ASK_ITEM_TYPE){
            AskDetailViewHolder viewHolder = (AskDetailViewHolder) holder;
            viewHolder.setViewData(mDatas.get(position).askDetail);
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Checked at tap time, so a missing askDetail makes the tap do nothing.
                    if (mDatas.get(position).askDetail != null) {
                        Map<String, Object> property = new HashMap<>();
                        AskDetailModel askDetailModel = mDatas.get(position).askDetail;
                        property.put("q_id", mDatas.get(position).askDetail.id + "");
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity( activity, CircleEnum.ASK_DETAIL, property);
                    }
                }
            });
        }else if (viewType==PLAN_ITEM_TYPE){
            PlannDetailViewHolder viewHolder = (PlannDetailViewHolder) holder;
            viewHolder.setViewData(mDatas.get(position).planDetail);
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Capacity 1 matches the single pln_model entry; the plan route receives a
                    // fresh MPlanBaseModel holding only id and name.
                    Map<String, Object> property = new HashMap<>(1);
                    MPlanBaseModel planBaseModel = new MPlanBaseModel();
                    planBaseModel.pln_id = mDatas.get(position).planDetail.id;
                    planBaseModel.setName(mDatas.get(position).planDetail.title);
                    property.put("pln_model", planBaseModel);
                    ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity( activity, CircleEnum.PLAN_DETAIL, property);
                }
            });
        }else if (viewType==PACKAGE_ITEM_TYPE){
            PackageDetailViewHolder viewHolder = (PackageDetailViewHolder) holder;
            viewHolder.setViewData(mDatas.get(position).packageDetail);
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mDatas.get(position).packageDetail != null){
                        // The package id is converted to a string for the detail screen; a missing
                        // packageDetail makes the tap do nothing.
                        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turntoPointBagDetailActivity(activity, String.valueOf(mDatas.get(position).packageDetail.id));
                    }
                }
            });
        }else if (viewType==COURSE_ITEM_TYPE){
            //跳转课程详情
            CourseDetailViewHolder viewHolder = (CourseDetailViewHolder) holder;
            // No click listener is set here; the course row's click handling is delegated below.
            viewHolder.setViewData(mDatas.get(position).courseDetail);
            //课程业务线事件跳转
            if (mDatas.get(position).courseDetail != null) {
                // A TalkTopModel of type "course" with the course type and id is handed, with the
                // row view, to entranceclicklistener, which receives the view for its click
                // handling.
                TalkTopModel topModel = new TalkTopModel();
                topModel.setType("course");
                topModel.setCourse_type(mDatas.get(position).courseDetail.course_type);
                topModel.setRelation_id(mDatas.get(position).courseDetail.course_id);
                ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().entranceclicklistener(activity, holder.itemView, topModel, 0);
            }
        }else if (viewType==HOT_ITEM_TYPE){
            HotDetailViewHolder viewHolder = (HotDetailViewHolder) holder;
            viewHolder.setViewData(mDatas.get(position).hotDetail);
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Opens the hot spot detail screen with the id converted to a string; a
                    // missing hotDetail makes the tap do nothing.
                    if (mDatas.get(position).hotDetail != null && !TextUtils.isEmpty(mDatas.get(position).hotDetail.id + "")) {
                        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turn2HotSpotDetailActivity(activity, mDatas.get(position).hotDetail.id + "");
                    }
                }
            });
        }else if (viewType==BANNER_ITEM_TYPE){
            //跳转gps
            BannerDetailViewHolder viewHolder = (BannerDetailViewHolder) holder;
            // Like the course row, no listener is set here; the banner model and row view are
            // passed on below.
            viewHolder.setViewData(mDatas.get(position).bannerDetail);
            if (mDatas.get(position).bannerDetail != null) {
                // Only done when bannerDetail exists, so a row without one gets no click handling
                // from this call.
                ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().setgpsclicklistener(activity, holder.itemView, mDatas.get(position).bannerDetail, 1);
            }
        }else if (viewType==SILK_ITEM_TYPE){
            // Captured at bind time and marked final, so the tap uses this model even if the list
            // changes before the click.
            final SilkDetailModel silkDetailModel = mDatas.get(position).silkDetail;
            SilkDetailViewHolder silkViewHolder = ((SilkDetailViewHolder) holder);
            silkViewHolder.setViewData(silkDetailModel);
            silkViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).getCommonModuleProtocol().turntoSilkInfoActivity(context, silkDetailModel.id);
                    Map<String, Object> stringObjectMap = new HashMap<>();
                    stringObjectMap.put("strategy_type", CourseStatusUtils.getCourseStatus(silkDetailModel.sys_time, silkDetailModel.start_time, silkDetailModel.end_time));
                }
            });
        }else if (viewType==VIDEO_ITEM_TYPE){
            VideoViewHolder holder1 = (VideoViewHolder) holder;
            // Resized on every bind, since recycled holders may have been laid out by earlier
            // rows.
            updateWH(holder1);
            holder1.setNowTime(systemTime);
            holder1.setOnPlayclickListener(new VideoViewHolder.onPlayListener() {
                @Override
                public void onplayclick(int play) {
                    // Start time and title go into static VideoUtils fields before the URL
                    // request, so they describe the tapped item.
                    VideoUtils.playTime = System.currentTimeMillis();
                    VideoUtils.title = mDatas.get(position).dynamicDetail.getContent();
                    // The play logic is told the new position immediately, before the asynchronous
                    // URL lookup finishes.
                    updatePlayPosition(position);
                    // Same branch as setAdapter, so the play logic object used here is the one
                    // that was created.
                    if (from == FROM_RECOMMEND){
                        VideoUtils.getVideoUrl(mDatas.get(position).dynamicDetail.getVideo_id(), (Activity) context, new VideoUtils.OnLoadListener() {
                            @Override
                            public void onSuccess(String url) {
                                EventTrack.getInstance()
                                        .add("element_content", "首页推荐tab-视频播放")   //公共参数实体栏目名称
                                        .add("page_title", "首页推荐tab页")   //公共参数页面名称
                                        .add("message_title",mDatas.get(position).dynamicDetail.getContent())
                                        .add("lcs_name", mDatas.get(position).dynamicDetail.getPlanner() == null ? mDatas.get(position).dynamicDetail.getP_uid() : mDatas.get(position).dynamicDetail.getPlanner().getName())
                                        .track();
                                // Playback starts only once the URL resolves; onFail does nothing,
                                // so a failed lookup leaves the item unplayed.
                                reCommendListPlayLogic.playPosition(position,url);
                            }

                            @Override
                            public void onFail(String errorMsg) {

                            }
                        });
                    }else {
                        VideoUtils.getVideoUrl(mDatas.get(position).dynamicDetail.getVideo_id(), (Activity) context, new VideoUtils.OnLoadListener() {
                            @Override
                            public void onSuccess(String url) {
                                // For non-recommend sources playback starts first; only the
                                // planner-dynamic source then records a tracking event.
                                mListPlayLogic.playPosition(position,url);
                                if (from == FROM_PLANNER_DYNIC){
                                    EventTrack.getInstance()
                                            .add("element_content", "理财师动态tab-视频播放")   //公共参数实体栏目名称
                                            .add("page_title", "理财师动态tab页")   //公共参数页面名称
                                            .add("message_title",mDatas.get(position).dynamicDetail.getContent())
                                            .add("lcs_name", mDatas.get(position).dynamicDetail.getPlanner() == null ? mDatas.get(position).dynamicDetail.getP_uid() : mDatas.get(position).dynamicDetail.getPlanner().getName())
                                            .track();
                                }
                            }
                            @Override
                            public void onFail(String errorMsg) {

                            }
                        });
                    }
                }
            });
            // Data is bound after the play listener is attached, passing position and context
            // along with the model.
            holder1.setViewData(mDatas.get(position).dynamicDetail,position,context);
        }
    }

    /* 更新播放条目**/
    public void updatePlayPosition(int position) {
        // Forwards to whichever play logic setAdapter created for this from value.
        if (from == FROM_RECOMMEND){
            reCommendListPlayLogic.updatePlayPosition(position);
        }else {
            mListPlayLogic.updatePlayPosition(position);
        }
    }

    /*** 获取标签类型(白名单或首个标签)**/
    private String getType_of_Label(DynamicDetailModel model) {
        if (model == null) {
            return "";
        }
        // dataType "view2New" or "dynamic2New" yields the fixed whitelist label; otherwise the
        // first tag, or "" when tags are null or empty. Example: tags {"A","B"} gives "A".
        if (!"view2New".equals( model.dataType ) && !"dynamic2New".equals( model.dataType )) {
            return (model.tag != null && model.tag.length != 0) ? model.tag[0] : "";
        } else {
            return "白名单";
        }
    }

    /**
     * Same rule as the DynamicDetailModel overload, but tags here are a List rather than an array.
     */
    private String getType_of_Label(ViewDetailModel model) {
        if (model == null) {
            return "";
        }
        if (!"view2New".equals( model.dataType ) && !"dynamic2New".equals( model.dataType )) {
            return (model.tag != null && model.tag.size() != 0) ? model.tag.get( 0 ) : "";
        } else {
            return "白名单";
        }
    }

    /**
     * Same merge rules as the two-argument refreshData, plus it stores systemTime before
     * notifying, so holders rebound by the notify get the new time; an ArrayList argument with
     * three parameters selects this overload.
     */
    public void refreshData(ArrayList<ReCommendModel> datas, boolean isFrist, String systemTime) {
        this.systemTime = systemTime;
        if (mDatas != null) {
            if (isFrist) {
                mDatas.clear();
            }
            mDatas.addAll(datas);
        } else {
            mDatas = datas;
        }

        adapter.notifyDataSetChanged();
    }

    private void updateWH(VideoViewHolder viewHolder) {
        // Parameters are changed in place, then set again so the new size is applied: full screen
        // width by 200dp.
        ViewGroup.LayoutParams params = viewHolder.layoutBox.getLayoutParams();
        params.width = mScreenUseW;
        // 200 dp converted to pixels for the current display density.
        params.height = DimensionUtils.dp2px(context, 200);
        viewHolder.layoutBox.setLayoutParams(params);
    }

    /**
     * Outer receiver for planner-row clicks; null until setOnPlannerPageClickListener is called,
     * and both forwarders check for that.
     */
    private LcsHomePlannerView.OnPlannerPageClickListener onPlannerPageClickListener;

    /**
     * Can be set or replaced at any time; the bound planner rows read this field when clicked, not
     * when bound.
     */
    public void setOnPlannerPageClickListener(LcsHomePlannerView.OnPlannerPageClickListener listener){
        this.onPlannerPageClickListener = listener;
    }
}
