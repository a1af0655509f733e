/*
 * Adapts a list of MsgModel messages for a RecyclerView through IRecyclerViewIntermediary, drawing
 * two row layouts: a purchased-viewpoint card for messages of type 2 and a talk row for every
 * other type. Each row's visible fields are parsed at bind time from the model's content_client
 * JSON string. Clicks are not handled here: every clickable view gets a UserClickListener that
 * posts a Message to the caller's Handler, with what set to one of the INDEX_ constants and obj
 * set to the row's model. setAdapter has to be called before addData or refreshData, because both
 * call notifyDataSetChanged on that adapter.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsUtil;
import com.sina.fennenix_library.stock.util.DataUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PurchasedViewPointIntermediary implements IRecyclerViewIntermediary {

    /**
     * 已购得观点跳转
     */
    public static final int INDEX_VIEWPOINT_DETAIL = 1;

    /**
     * 已购得观点类跳转-观点包跳转
     */
    public static final int INDEX_VIEWPOINT_PKG_DETAIL = 2;

    /**
     * 已购观点-聊天内容跳转
     */
    public static final int INDEX_TALK_DETAIL = 3;

    /**
     * 已购观点-观点链接跳转
     */
    public static final int INDEX_VIEWPOINT_LINK = 4;

    /**
     * 已购观点-理财师跳转
     */
    public static final int INDEX_PLAN_PLANNER = 5;

    /**
     * Kept only to be handed in; binding uses mInflater and imageLoader instead.
     */
    private Context mContext;
    /**
     * Holds the caller's list by reference, so addData appends to the caller's own list, while
     * refreshData swaps in another list.
     */
    private List<MsgModel> mDatas;
    private LayoutInflater mInflater;
    /**
     * Remains null until setAdapter is called, and both data-changing methods dereference it.
     */
    private RecyclerView.Adapter adapter;
    private ImageLoader imageLoader;
    /**
     * Receives every click as a Message, so whoever owns this Handler decides what each INDEX_
     * value opens.
     */
    private Handler mHandler;

    /**
     * ImageLoader is a process-wide singleton, so every row shares one loader and its cache.
     */
    public PurchasedViewPointIntermediary(Context context, Handler handler, List<MsgModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mHandler = handler;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A null list is ignored and nothing is redrawn; a non-null list is appended and the whole
     * list is redrawn, not only the new range.
     */
    public void addData(List<MsgModel> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a raw List and keeps the reference itself instead of copying it; a null argument
     * leaves the old data on screen.
     */
    public void refreshData(List datas) {
        if (datas != null) {
            mDatas = datas;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows before data arrives.
        return mDatas != null && mDatas.size() != 0 ? mDatas.size() : 0;
    }

    @Override
    public MsgModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so 1 means the viewpoint card and anything else the
        // talk row; the layout is inflated with no parent.
        if (viewType == 1) {
            return new PurchasedViewPointViewHolder(mInflater.inflate(R.layout.item_msg_viewpoint_trend, null), viewType);
        } else {
            return new PurchasedViewPointViewHolder(mInflater.inflate(R.layout.item_msg_plan_talk, null), viewType);
        }
    }

    /**
     * 获得不同的view
     *
     * @param position position
     * @return int
     */
    @Override
    public int getItemViewType(int position) {
        // Message type 2 maps to view type 1 (card); any other type, such as the 8 and 9 replies,
        // maps to view type 2 (talk row).
        return mDatas.get(position).getType() == 2 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The view type is recomputed from the position instead of read from the holder, which
        // matches as long as the list has not changed since the holder was created.
        final int viewType = getItemViewType(position);
        final PurchasedViewPointViewHolder myHolder = (PurchasedViewPointViewHolder) holder;
        final MsgModel model = mDatas.get(position);
        int typeInt = model.getType();
        if (viewType == 1) {
            if (model != null) {
                String content_client = model.getContent_client();
                String p_time = model.getP_time();

                try {
                    // Malformed JSON throws a JSONException, which is caught below and only
                    // printed, so the recycled row keeps whatever an earlier bind left in it.
                    JSONObject contentJson = NBSJSONObjectInstrumentation.init(content_client);
                    if (contentJson == null) {
                        return;
                    }
                    // optString returns an empty string for a missing key and optInt returns 0, so
                    // a message without ind_id falls to the unknown-industry label below.
                    String packageTitle = contentJson.optString("package_title");
                    String viewTitle = contentJson.optString("view_title");
                    String summary = contentJson.optString("summary");
                    int industryId = contentJson.optInt("ind_id");
                    String plannerName = contentJson.optString("planner_name");
                    String plannerImage = contentJson.optString("planner_image");
                    String company = contentJson.optString("company");
                    String type = contentJson.optString("type");

                    myHolder.mTrendTitleTextView.setText(viewTitle);
                    if (typeInt == 2) {
                        // The JSON "type" field picks a fallback text when summary is empty: "2"
                        // gets the audio-viewpoint prompt, "3" the video-viewpoint prompt, and any
                        // other value shows the empty summary as it is.
                        if ("2".equals(type)) {
                            if (TextUtils.isEmpty(summary)) {
                                myHolder.mTrendContentTextView.setText("音频解读观点,点击进入查看");
                            } else {
                                myHolder.mTrendContentTextView.setText(summary);
                            }
                        } else if ("3".equals(type)) {
                            if (TextUtils.isEmpty(summary)) {
                                myHolder.mTrendContentTextView.setText("视频解读观点,点击进入查看");
                            } else {
                                myHolder.mTrendContentTextView.setText(summary);
                            }
                        } else {
                            myHolder.mTrendContentTextView.setText(summary);
                        }

                    } else {
                        myHolder.mTrendContentTextView.setText(summary);
                    }

                    myHolder.mViewpointPkgTextView.setText(packageTitle);
                    // p_time comes from the model itself, not from the JSON, and
                    // LcsUtil.formatTimeline turns it into the deal-time text.
                    myHolder.mDealTimeTextView.setText(LcsUtil.formatTimeline(p_time));

                    // Each branch sets the avatar explicitly because holders are recycled; without
                    // the default drawable a row would keep the previous planner's picture.
                    if (!StringUtils.isBlank(plannerImage)) {
                        imageLoader.displayImage(plannerImage, myHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                    } else {
                        myHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                    }

                    // Blank names and companies show "--" so that a recycled row never shows
                    // another planner's text.
                    if (!StringUtils.isBlank(plannerName)) {
                        myHolder.mPlannerNameTextView.setText(plannerName);
                    } else {
                        myHolder.mPlannerNameTextView.setText("--");
                    }

                    if (!StringUtils.isBlank(company)) {
                        myHolder.mPlannerOrganizationTextView.setText(company);
                    } else {
                        myHolder.mPlannerOrganizationTextView.setText("--");
                    }
                    // ind_id values 1 to 8 each pick a fixed market label; 0 from a missing key,
                    // or any value above 8, shows the unknown label.
                    switch (industryId) {
                        case 1:
                            myHolder.mIndustryTextView.setText("A股");
                            break;
                        case 2:
                            myHolder.mIndustryTextView.setText("基金");
                            break;
                        case 3:
                            myHolder.mIndustryTextView.setText("期货");
                            break;
                        case 4:
                            myHolder.mIndustryTextView.setText("金银油");
                            break;
                        case 5:
                            myHolder.mIndustryTextView.setText("其他");
                            break;
                        case 6:
                            myHolder.mIndustryTextView.setText("美股");
                            break;
                        case 7:
                            myHolder.mIndustryTextView.setText("港股");
                            break;
                        case 8:
                            myHolder.mIndustryTextView.setText("保险");
                            break;
                        default:
                            myHolder.mIndustryTextView.setText("未知");
                            break;
                    }
                    // Three targets on one card: the whole card opens the viewpoint, the package
                    // title opens the package and the planner block opens the planner. Fresh
                    // listeners on each bind replace those of the row's previous model.
                    myHolder.mViewpointTrendItemLayout.setOnClickListener(new UserClickListener(model, INDEX_VIEWPOINT_DETAIL));
                    myHolder.mViewpointPkgTextView.setOnClickListener(new UserClickListener(model, INDEX_VIEWPOINT_PKG_DETAIL));
                    myHolder.mPlannerLayout.setOnClickListener(new UserClickListener(model, INDEX_PLAN_PLANNER));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } else {
            if (model != null) {
                String content_client = model.getContent_client();
                String p_time = model.getP_time();
                try {
                    // The talk branch checks for null instead of returning early, but a failed
                    // parse still leaves the holder untouched.
                    JSONObject contentJson = NBSJSONObjectInstrumentation.init(content_client);
                    if (contentJson != null) {
                        String name = contentJson.optString("name");
                        String content = contentJson.optString("content", "");
                        contentJson.optString("u_type", "");
                        // Both from and title are wrapped in 《》 brackets, so a missing key still
                        // shows the bare pair 《》.
                        String from = "《" + contentJson.optString("from", "") + "》";
                        String plannerName = contentJson.optString("planner_name", "");
                        String plannerImage = contentJson.optString("planner_image");
                        String image = contentJson.optString("image");
                        String title = "《" + contentJson.optString("title", "") + "》";
                        // Types 8 and 9 are replies: the replier's name is coloured #586c95
                        // through HTML, then comes the replied-to-your-post text and the content,
                        // and the link shows "from". Other types show the plain content with
                        // "title" as the link.
                        if (typeInt == 8 || typeInt == 9) {
                            myHolder.mTalkContentTextView.setText(Html.fromHtml(StringUtils.wrapWithColor(name, "#586c95") + "回复了您的说说：" + content));
                            myHolder.mViewpointLinkTextView.setText(from);
                        } else {
                            myHolder.mTalkContentTextView.setText(content);
                            myHolder.mViewpointLinkTextView.setText(title);
                        }
                        // The avatar tries planner_image, then image, then the default drawable,
                        // so a reply from a user without a planner picture can still show a face.
                        if (!StringUtils.isBlank(plannerImage)) {
                            imageLoader.displayImage(plannerImage, myHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                        } else if (!StringUtils.isBlank(image)) {
                            imageLoader.displayImage(image, myHolder.mPlannerAvatarImageView, AppConfig.radiu_90_options);
                        } else {
                            myHolder.mPlannerAvatarImageView.setImageResource(R.drawable.avatar_default);
                        }
                        // The name uses the same fallback order: planner_name, then name, then
                        // "--".
                        if (!StringUtils.isBlank(plannerName)) {
                            myHolder.mPlannerNameTextView.setText(plannerName);
                        } else if (!StringUtils.isBlank(name)) {
                            myHolder.mPlannerNameTextView.setText(name);
                        } else {
                            myHolder.mPlannerNameTextView.setText("--");
                        }

                        // The first row always shows its time header. A later row hides its header
                        // when LcsUtil.compareMsgTime returns true for its p_time against the
                        // previous item's, so neighbouring messages can share one header.
                        if (position == 0) {
                            myHolder.mTalkTimeLineTextView.setVisibility(View.VISIBLE);
                            String time = DataUtil.formatMsgTime(p_time);
                            myHolder.mTalkTimeLineTextView.setText(time);
                        } else {
                            // The previous item is read whatever its view type, so a card row
                            // above still counts in the time comparison.
                            MsgModel lastModel = getItem(position - 1);
                            String lastTimeStr = lastModel.getP_time();
                            if (LcsUtil.compareMsgTime(p_time, lastTimeStr)) {
                                myHolder.mTalkTimeLineTextView.setVisibility(View.GONE);
                            } else {
                                myHolder.mTalkTimeLineTextView.setVisibility(View.VISIBLE);
                                String time = DataUtil.formatMsgTime(p_time);
                                myHolder.mTalkTimeLineTextView.setText(time);
                            }
                        }
                        // The avatar and the name both open the planner, while the content and the
                        // link each send their own index.
                        myHolder.mTalkContentTextView.setOnClickListener(new UserClickListener(model, INDEX_TALK_DETAIL));
                        myHolder.mPlannerAvatarImageView.setOnClickListener(new UserClickListener(model, INDEX_PLAN_PLANNER));
                        myHolder.mPlannerNameTextView.setOnClickListener(new UserClickListener(model, INDEX_PLAN_PLANNER));
                        myHolder.mViewpointLinkTextView.setOnClickListener(new UserClickListener(model, INDEX_VIEWPOINT_LINK));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }


    /**
     * Which fields get filled depends on the type given at construction: a type-1 holder leaves
     * the three talk fields null and a talk holder leaves the card-only fields null.
     * onBindViewHolder touches only the fields for the matching type.
     */
    class PurchasedViewPointViewHolder extends RecyclerView.ViewHolder {
        TextView mTrendTitleTextView;
        TextView mTrendContentTextView;
        TextView mViewpointPkgTextView;
        TextView mDealTimeTextView;
        ImageView mPlannerAvatarImageView;
        TextView mPlannerNameTextView;
        TextView mPlannerOrganizationTextView;
        TextView mIndustryTextView;
        RelativeLayout mViewpointTrendItemLayout;
        RelativeLayout mPlannerLayout;
        private TextView tv_time;
        private TextView tv_read;

        TextView mTalkTimeLineTextView;
        TextView mTalkContentTextView;
        TextView mViewpointLinkTextView;
        /**
         * Stored for reference only; binding decides by the position's view type instead.
         */
        private int type;


        public PurchasedViewPointViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            init(itemView, type);

        }

        private void init(View rootView, int type) {
            if (type == 1) {
                // The title id is taken from the com.sina.lcs.richstore R class, unlike every
                // other id here.
                mTrendTitleTextView = (TextView) rootView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
                mTrendContentTextView = (TextView) rootView.findViewById(R.id.tv_content);
                mViewpointPkgTextView = (TextView) rootView.findViewById(R.id.tv_point_bag);
                mDealTimeTextView = (TextView) rootView.findViewById(R.id.tv_plan_time_line);
                mPlannerAvatarImageView = (ImageView) rootView.findViewById(R.id.img_avatar);
                mPlannerNameTextView = (TextView) rootView.findViewById(R.id.tv_name);
                mPlannerOrganizationTextView = (TextView) rootView.findViewById(R.id.tv_commpany);
                mIndustryTextView = (TextView) rootView.findViewById(R.id.tv_ind_name);
                mViewpointTrendItemLayout = (RelativeLayout) rootView.findViewById(R.id.rl_look_point);
                mPlannerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_planner_info);
                tv_read = (TextView) rootView.findViewById(R.id.tv_read);
                tv_time = (TextView) rootView.findViewById(R.id.tv_time);
                // tv_read and tv_time exist in the card layout but are hidden for purchased
                // viewpoints and never bound.
                tv_read.setVisibility(View.GONE);
                tv_time.setVisibility(View.GONE);
            } else {
                // tv_plan_time_line is in both layouts: in the card it shows the deal time, here
                // it is the time header that binding shows or hides.
                mTalkTimeLineTextView = (TextView) rootView.findViewById(R.id.tv_plan_time_line);
                mTalkContentTextView = (TextView) rootView.findViewById(R.id.tv_plan_talk_content);
                // The avatar and name fields are shared with the card type but are looked up by
                // different ids in this layout.
                mPlannerAvatarImageView = (ImageView) rootView.findViewById(R.id.iv_planner_avatar);
                mPlannerNameTextView = (TextView) rootView.findViewById(R.id.tv_planner_name);
                mViewpointLinkTextView = (TextView) rootView.findViewById(R.id.tv_plan_link);
            }

        }
    }

    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {
        private MsgModel msgModel;
        private int index;

        public UserClickListener(MsgModel msgModel, int index) {
            this.msgModel = msgModel;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // The NBSEventTraceEngine enter and exit calls bracket the click for the
            // instrumentation agent; the work in between only posts to the Handler.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The Handler is called from the UI thread, and its owner tells the click kinds apart
            // by what.
            Message msg = new Message();
            msg.what = index;
            msg.obj = msgModel;
            mHandler.sendMessage(msg);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
