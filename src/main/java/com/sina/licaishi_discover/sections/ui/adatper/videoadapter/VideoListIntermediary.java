/*
 * Supplies the row views and binding for a RecyclerView of video items, in the intermediary form
 * that an adapter delegates to. Each item's own from field picks its row type: a regular card, a
 * VIP card or a home-page card. The constructor builds exactly one play-logic helper, chosen by
 * the list's source. Tapping play records the title and time in VideoUtils, marks the playing row,
 * loads the URL asynchronously and hands it to that helper. notifyItemChanged does nothing until
 * setAdapter has been called.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.tortatec.EventTrack;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.provider.VideoData;
import com.sina.fennenix.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.VideoModel;
import com.sina.licaishi_library.utils.VideoUtils;

import java.util.List;

public class VideoListIntermediary implements IRecyclerViewIntermediary {

    /**
     * Video type tags, kept as strings so they can be compared with values carried by the data.
     */
    public static final String VIDEO_TYPE_VIEW = "view";//view为观点视频
    public static final String VIDEO_TYPE_DYNAMIC = "dynamic";//dynamic为动态视频

    /**
     * Screen width in pixels, read once at construction; every video cover box is stretched to
     * this width.
     */
    private int mScreenUseW;
    private Context context;
    /**
     * Row type values; getItemViewType returns each VideoBean's from field directly, so these
     * constants must match that field.
     */
    public static final int TYPE_LCS_PAGE = 0;
    public static final int TYPE_LCS_PAGE_VIP = 1;
    public static final int TYPE_HOME_PAGE = 2;

    private List<VideoModel.VideoBean> mList;
    /**
     * Exactly one of these two helpers is non-null for the object's lifetime, so callers of the
     * getters must check for null.
     */
    private ListPlayLogic mListPlayLogic;
    private HomePageListPlayLogic lcsHomePageListPlayLogic;
    private RecyclerView.Adapter adapter;
    /**
     * Source of the whole list, fixed at construction; it only decides which play helper exists,
     * while row types come from each item.
     */
    private final int from;
    private OnListListener onListListener;

    /**
     * @param from 来源区分  0----理财师视频首页   1----Vip小课堂   2----首页
     */
    public VideoListIntermediary(Context context, RecyclerView recyclerView, List<VideoModel.VideoBean> list, int from) {
        this.context = context;
        this.mList = list;

        mScreenUseW = ScreenUtils.getWidth(context);// 获取屏幕宽度
        this.from = from;
        // Lists built with from 2 get HomePageListPlayLogic; 0, 1 and any other value get
        // ListPlayLogic.
        if (from == TYPE_HOME_PAGE) {
            lcsHomePageListPlayLogic = new HomePageListPlayLogic(context, recyclerView, this);
        } else {
            mListPlayLogic = new ListPlayLogic(context, recyclerView, this);
        }
    }

    public void setOnListListener(OnListListener listener) {
        this.onListListener = listener;
    }

    public interface OnListListener {
        void onTitleClick(VideoData data, int position);
    }


    public ListPlayLogic getListPlayLogic() {
        return mListPlayLogic;
    }

    public HomePageListPlayLogic getLcsHomePageListPlayLogic() {
        return lcsHomePageListPlayLogic;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by the item's from field, so one list can mix regular and VIP rows.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_LCS_PAGE:
                // Cover size is set again on each bind, so a recycled holder always ends up with
                // the current width and height.
                updateVH(holder);
                ((LcsPageVideoHolder) holder).renderView(context, mList.get(position), position);
                ((LcsPageVideoHolder) holder).setOnPlayclickListener(new LcsPageVideoHolder.onPlayListener() {
                    @Override
                    public void onplayclick(final int index) {
                        // The timestamp and title go into VideoUtils statics when the tap happens,
                        // before the URL request starts.
                        VideoUtils.playTime = System.currentTimeMillis();
                        VideoUtils.title=mList.get(position).data.video_title;
                        // Marks the row as playing before the URL arrives, so the helper knows the
                        // target row first.
                        updatePlayPosition(position);
                        // The context must be an Activity, or this cast throws ClassCastException;
                        // the position used here is the one captured at bind time, not the index
                        // argument.
                        VideoUtils.getVideoUrl(mList.get(position).data.video_id,(Activity) context,new VideoUtils.OnLoadListener() {
                            @Override
                            public void onSuccess(String videoUrl) {
                                // Plays the bound row with the loaded URL, then sends a tracking
                                // event with the video title and lcs_name.
                                mListPlayLogic.playPosition(position,videoUrl);
                                //埋点
                                EventTrack.getInstance().add("element_content", "理财师视频tab-播放视频")
                                        .add("page_title", "理财师视频tab页")
                                        .add("message_title", mList.get(position).data.video_title)
                                        .add("lcs_name",mList.get(position).data.lcs_name).track();
                            }

                            @Override
                            public void onFail(String msg) {
                            }
                        });

                    }
                });
                break;
            // VIP rows are inflated in getViewHolder but receive no data or click handling here.
            case TYPE_LCS_PAGE_VIP:
                //VIP 条目不做绑定
                break;
            case TYPE_HOME_PAGE:
                updateVH(holder);
                ((LcsHomePageVideoHolder) holder).renderView(context, mList.get(position), position);
                ((LcsHomePageVideoHolder) holder).setOnPlayclickListener(new LcsHomePageVideoHolder.onPlayListener() {
                    @Override
                    public void onplayclick(final int index) {
                        VideoUtils.playTime = System.currentTimeMillis();
                        VideoUtils.title = mList.get(position).data.video_title;
                        updatePlayPosition(position);

                        VideoUtils.getVideoUrl(mList.get(position).data.video_id, (Activity) context, new VideoUtils.OnLoadListener() {
                            @Override
                            public void onSuccess(String videoUrl) {
                                lcsHomePageListPlayLogic.playPosition(position, videoUrl);
                                //埋点
                                EventTrack.getInstance().add("element_content", "首页视频tab-视频播放").add("page_title", "首页视频tab").add("message_title", mList.get(position).data.video_title).add("lcs_name", mList.get(position).data.lcs_name).track();
                            }

                            @Override
                            public void onFail(String msg) {
                            }
                        });


                    }
                });
                break;
        }
    }

    /**
     * Sets the cover box to the full screen width and 200dp high; for example, at density 3 the
     * height becomes 600px. Any other holder type, such as VIP, is left untouched.
     */
    private void updateVH(RecyclerView.ViewHolder holder) {
        if (holder instanceof LcsPageVideoHolder) {
            //设置封面的高度
            ViewGroup.LayoutParams layoutParams = ((LcsPageVideoHolder) holder).layoutBox.getLayoutParams();
            layoutParams.width = mScreenUseW;
            int height = DimensionUtils.dp2px(context, 200.0f);
            layoutParams.height = height;
            ((LcsPageVideoHolder) holder).layoutBox.setLayoutParams(layoutParams);

        } else if (holder instanceof LcsHomePageVideoHolder) {
            //设置封面的高度
            ViewGroup.LayoutParams layoutParams = ((LcsHomePageVideoHolder) holder).layoutBox.getLayoutParams();
            layoutParams.width = mScreenUseW;
            int height = DimensionUtils.dp2px(context, 200.0f);
            layoutParams.height = height;
            ((LcsHomePageVideoHolder) holder).layoutBox.setLayoutParams(layoutParams);
        }
    }

    /**
     * Forwards to whichever helper exists; the null checks let the same call serve both list
     * sources.
     */
    public void updatePlayPosition(final int position) {
        if (lcsHomePageListPlayLogic != null) {
            lcsHomePageListPlayLogic.updatePlayPosition(position);
        }
        if (mListPlayLogic != null) {
            mListPlayLogic.updatePlayPosition(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type falls through and returns a null holder.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_LCS_PAGE:
                holder = new LcsPageVideoHolder(LayoutInflater.from(context).inflate(R.layout
                        .item_lcs_page_video, parent, false));
                break;
            case TYPE_LCS_PAGE_VIP:
                holder = new LcsPageVideoVipHolder(LayoutInflater.from(context).inflate(R.layout
                        .item_lcs_page_video_vip, parent, false));
                break;
            case TYPE_HOME_PAGE:
                holder = new LcsHomePageVideoHolder(LayoutInflater.from(context).inflate(R.layout
                        .item_lcs_home_page_video, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list reports type 0; otherwise the item's from field is used as the row type.
        return mList == null ? 0 : mList.get(position).from;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public VideoModel.VideoBean getItem(int position) {
        // Returns null for a null list; an out-of-range position throws from List.get.
        return mList == null ? null : mList.get(position);
    }

    /**
     * Does nothing until setAdapter has supplied an adapter.
     */
    public void notifyItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
