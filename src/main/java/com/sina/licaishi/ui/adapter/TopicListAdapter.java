/*
 * Binds topic list rows: it fills in the title, a keyword line, a summary taken from the JSON
 * `ext` field, the post time, a preview of up to two comments with a "see more" count, and the
 * upvote count with its icon. `getView` reuses a `TopicHolder` stored as the row's tag, and on
 * every bind it sets new click listeners that capture that position's item. Tapping the row, the
 * comment area or the comment count opens `TalkTopicDetailActivity` with a different `init_tab`.
 * An upvote tap goes from `BtnPraiseClickListener` to `dealPraise`, which stops if
 * `UserUtil.isToLogin` returns true, and then to `toUpvote`. On a successful request, `toUpvote`
 * updates both the model and the tapped text view.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.ListBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.TopicCommentModel;
import com.sina.licaishi.model.TopicListModel;
import com.sina.licaishi.ui.activity.TalkTopicDetailActivity;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.pelrezo.framework.network.volley.HttpCallback;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

import org.json.JSONException;

/**
 * 帖子列表适配器
 */
@NBSInstrumented
public class TopicListAdapter extends ListBaseAdapter<TopicListModel> {

    /**
     * Used to inflate rows, resolve string and animation resources, and start the detail activity.
     */
    private Context mContext;
    private LayoutInflater mInflater;

    public TopicListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Builds or recycles one row and then overwrites every view whose state depends on the item,
     * so a recycled row does not show the previous topic's summary, comments or upvote state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout params on the XML root are not
            // applied by this call.
            convertView = mInflater.inflate(R.layout.item_topic_list, null);
            holder = new TopicHolder();
            holder.mAvatarImageView = (ImageView) convertView.findViewById(R.id.iv_topic_avatar);//头像
            holder.mTitleTextView = (TextView) convertView.findViewById(R.id.tv_topic_title);//帖子标题
            holder.mTopicTagView = (TextView) convertView.findViewById(R.id.tv_sticky_extras);//标签
            holder.mSummaryTextView = (TextView) convertView.findViewById(R.id.tv_topic_summary);//帖子摘要
            holder.mKeywordTextView = (TextView) convertView.findViewById(R.id.tv_topic_keywords);//帖子关键字
            holder.mTopicTimeTextView = (TextView) convertView.findViewById(R.id.tv_topic_time);//帖子发表时间
            holder.mUpvoteTextView = (TextView) convertView.findViewById(R.id.tv_topic_upvote);//帖子点赞
            holder.mCommentTextView = (TextView) convertView.findViewById(R.id.tv_topic_comment);//帖子评论数
            holder.mCommentOneTextView = (TextView) convertView.findViewById(R.id.tv_comment_one);//第一条评论内容
            holder.mLineOneTextView = (TextView) convertView.findViewById(R.id.tv_comment_one_line);//第一条评论分隔线
            holder.mFloorOneTextView = (TextView) convertView.findViewById(R.id.tv_comment_one_floor);//第一条评论楼层
            holder.mCommentTwoTextView = (TextView) convertView.findViewById(R.id.tv_comment_two);//第二条评论内容
            holder.mLineTwoTextView = (TextView) convertView.findViewById(R.id.tv_comment_two_line);//第二条评论分隔线
            holder.mFloorTwoTextView = (TextView) convertView.findViewById(R.id.tv_comment_two_floor);//第二条评论楼层
            holder.mSeeMoreTextView = (TextView) convertView.findViewById(R.id.tv_see_more);//查看更多
            holder.mCommentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_content);//包裹评论的容器
            holder.mTopicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_topic_list);
            holder.mCommentOneLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_one);//包裹第一条评论
            holder.mCommentTwoLayout = (LinearLayout) convertView.findViewById(R.id.ll_comment_two);//包裹第二条评论
            // The holder is kept as the view tag, so a recycled `convertView` skips all of the
            // `findViewById` lookups above.
            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }

        final TopicListModel item = getItem(position);

        // When the item is null, the recycled view is returned exactly as it was last bound.
        if (item != null) {
            final String title = item.getTitle();//标题
            List<TopicKeywordModel> words = item.getWords();//关键字
            // Each keyword is followed by a space, so the words "A" and "B" become "A B " before
            // they are colored and put into the format string.
            StringBuilder stringBuilder = new StringBuilder();
            if (words != null && !words.isEmpty()) {
                for (TopicKeywordModel model : words) {
                    stringBuilder.append(model.getWord()).append(" ");
                }

                // The colored keyword HTML is placed into `talk_topic_keywords` and the whole
                // string is parsed by `Html.fromHtml`, so the keyword color survives as a span.
                holder.mKeywordTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_topic_keywords,
                        StringUtils.wrapWithColor(stringBuilder.toString(), "#ec940e"))));//关键字格式设置
            } else {
                // With null or empty keywords, the placeholder "无" is shown in the same color so
                // the line never renders empty.
                holder.mKeywordTextView.setText(Html.fromHtml(mContext.getString(R.string.talk_topic_keywords,
                        StringUtils.wrapWithColor("无", "#ec940e"))));
            }

            final TopicCommentModel comments = item.getComments();//评论
            String u_time = item.getU_time();//发帖时间戳
            int comments_num = item.getComments_num();//评论数
            int parise_num = item.getParise_num();//赞的数量
            String ext = item.getExt();//话题摘要
            item.getTag();//标签
            final int topic_id = item.getId();//话题id
            final int is_parise = item.getIs_parise();//是否点赞（1已经赞过）

            holder.mTitleTextView.setText(title);//向标题填充数据
            // `ext` is parsed as a JSON object and only its `desc` key is shown. All three
            // outcomes (empty `ext`, empty `desc`, malformed JSON) set the visibility explicitly,
            // so a recycled row never keeps a stale summary.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    String desc = NBSJSONObjectInstrumentation.init(ext).optString("desc");
                    if (TextUtils.isEmpty(desc)) {
                        holder.mSummaryTextView.setVisibility(View.GONE);//隐藏摘要
                    } else {
                        holder.mSummaryTextView.setVisibility(View.VISIBLE);//显示摘要
                        holder.mSummaryTextView.setText(desc);//向摘要填充数据
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    holder.mSummaryTextView.setVisibility(View.GONE);//隐藏摘要
                }
            } else {
                holder.mSummaryTextView.setVisibility(View.GONE);//隐藏摘要
            }
            String topicTime = LcsUtil.formatTime(u_time);//转换时间戳
            holder.mTopicTimeTextView.setText(topicTime);//向时间填充数据
            // A count of 0 shows the word "评论" instead of the number.
            if (comments_num != 0) {
                holder.mCommentTextView.setText(String.valueOf(comments_num));//向评论数填充数据
            } else {
                holder.mCommentTextView.setText("评论");//向评论数填充数据
            }

            // The comment container is shown only when the comment list is non-null and non-empty;
            // otherwise the whole container is hidden.
            if (comments != null && comments.getData() != null && comments.getData().size() > 0) {//有评论的情况
                holder.mCommentLayout.setVisibility(View.VISIBLE);//将评论容器RelativeLayout设置成可见
                List<MTalkModel> data = comments.getData();
                int listSize = data.size();
                // Only lists of size 1 and 2 are filled in here. The one-comment case hides the
                // first separator, the second comment, the second separator and "see more", which
                // resets a row that last showed two comments.
                if (listSize == 1) {
                    String userName = data.get(0).getName();
                    String comment_content = data.get(0).getContent();
                    String timeStr = data.get(0).getC_time_fmt();
                    String floor = data.get(0).getFloor_num();
                    // Each preview line is HTML: the name plus " : " in #586c95, the raw content,
                    // four spaces, then the time in #808080. The result of
                    // `ExpsManager.toSpannable` is cast to `SpannableString`.
                    SpannableString ss = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, Html.fromHtml(
                            StringUtils.wrapWithColor(userName + " : ", "#586c95")
                                    + comment_content + "    "
                                    + StringUtils.wrapWithColor(timeStr, "#808080")));

                    holder.mCommentOneTextView.setText(ss);
                    holder.mFloorOneTextView.setText(floor + "#");//向第一条评论及其楼层填充数据
                    holder.mLineOneTextView.setVisibility(View.GONE);//隐藏第一条评论分割线
                    holder.mCommentTwoLayout.setVisibility(View.GONE);
                    holder.mLineTwoTextView.setVisibility(View.GONE);
                    holder.mSeeMoreTextView.setVisibility(View.GONE);//隐藏查看更多评论
                } else if (listSize == 2) {
                    holder.mLineOneTextView.setVisibility(View.VISIBLE);//显示评论分隔线
                    holder.mCommentTwoLayout.setVisibility(View.VISIBLE);//显示第二条评论
                    holder.mLineTwoTextView.setVisibility(View.GONE);
                    holder.mSeeMoreTextView.setVisibility(View.GONE);
                    String userName_01 = data.get(0).getName();
                    String comment_content_01 = data.get(0).getContent();
                    String timeStr_01 = data.get(0).getC_time_fmt();
                    String floor_01 = data.get(0).getFloor_num();
                    String userName_02 = data.get(1).getName();
                    String comment_content_02 = data.get(1).getContent();
                    String timeStr_02 = data.get(1).getC_time_fmt();
                    String floor_02 = data.get(1).getFloor_num();
                    SpannableString ss = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, Html.fromHtml(StringUtils.wrapWithColor(userName_01 + " : ", "#586c95")
                            + comment_content_01 + "    " + StringUtils.wrapWithColor(timeStr_01, "#808080")));
                    holder.mCommentOneTextView.setText(ss);
                    holder.mFloorOneTextView.setText(floor_01 + "#");//向第一条评论及其楼层填充数据
                    SpannableString ss2 = (SpannableString) ExpsManager.getInstance().toSpannable(mContext, Html.fromHtml(StringUtils.wrapWithColor(userName_02 + " : ", "#586c95")
                            + comment_content_02 + "    " + StringUtils.wrapWithColor(timeStr_02, "#808080")));
                    holder.mCommentTwoTextView.setText(ss2);
                    holder.mFloorTwoTextView.setText(floor_02 + "#");//向第二条评论及其楼层填充数据
                }
                // "See more" counts the comments not shown. For example, `comments_num` 5 with 2
                // shown displays 3, and `comments_num` 3 with 1 shown displays 2. A total of 2 or
                // fewer hides it.
                if (comments_num <= 2) {//评论小于等于两条的情况
                    holder.mLineTwoTextView.setVisibility(View.GONE);//隐藏第二分隔线
                    holder.mSeeMoreTextView.setVisibility(View.GONE);//隐藏查看更多评论
                } else if (comments_num > 2) {//大于两条评论的情况
                    holder.mLineTwoTextView.setVisibility(View.VISIBLE);//显示第二条分隔线
                    holder.mSeeMoreTextView.setVisibility(View.VISIBLE);
                    holder.mSeeMoreTextView.setText(mContext.getString(R.string.talk_see_more, String.valueOf(comments_num - listSize)));//设置查看更多的评论数量
                }
            } else {
                holder.mCommentLayout.setVisibility(View.GONE);//将评论容器隐藏
            }
            // The upvote text is either a number or the word "赞". `toUpvote` later reads this text
            // back to compute the new count, so both forms must stay in step with this branch.
            if (parise_num > 0) {//有人点赞
                holder.mUpvoteTextView.setText(String.valueOf(parise_num));//有赞的帖子的数量
                if (is_parise == 1) {//表该帖子我已点赞
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                } else {
                    holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                }
            } else {
                holder.mUpvoteTextView.setText("赞");
                holder.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
            }
            // A new listener is created on each bind, so a recycled text view always acts on the
            // item currently bound to it.
            holder.mUpvoteTextView.setOnClickListener(new BtnPraiseClickListener(item, holder.mUpvoteTextView));
            // A tap on the row opens the detail screen with `init_tab` 1; the comment area and the
            // comment count below open it with `init_tab` 0.
            holder.mTopicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    turn2TalkTopicDetailActivity(topic_id, title, 1);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            holder.mCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    turn2TalkTopicDetailActivity(topic_id, title, 0);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            holder.mCommentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    turn2TalkTopicDetailActivity(topic_id, title, 0);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }

    /**
     * Captures the model and the text view at bind time and passes them to `dealPraise`. The
     * `NBSEventTraceEngine` enter and exit calls bracket the handler.
     */
    @NBSInstrumented
    class BtnPraiseClickListener implements View.OnClickListener {

        private TopicListModel topicListModel;
        private TextView tv_praise;

        public BtnPraiseClickListener(TopicListModel topicListModel, TextView tv) {

            this.topicListModel = topicListModel;
            this.tv_praise = tv;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            dealPraise(topicListModel, tv_praise);
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * 处理点赞逻辑
     *
     * @param topicListModel
     * @param tv_praise
     */
    private void dealPraise(TopicListModel topicListModel, final TextView tv_praise) {
        // The praise flag is read from the model at tap time, so it reflects any change a previous
        // successful request made.
        int is_praise = topicListModel.getIs_parise();
        // When `UserUtil.isToLogin` returns true, no request is sent and the view is left
        // unchanged.
        if (UserUtil.isToLogin(mContext)) {
            return;
        }
        toUpvote(topicListModel, is_praise, tv_praise);
    }

    /**
     * Caches the views of one row so binding does not repeat the lookups.
     */
    private static class TopicHolder {
        public ImageView mAvatarImageView;
        public TextView mTitleTextView;
        public TextView mTopicTagView;
        public TextView mSummaryTextView;
        public TextView mKeywordTextView;
        public TextView mTopicTimeTextView;
        public TextView mUpvoteTextView;
        public TextView mCommentTextView;
        public TextView mLineOneTextView;
        public TextView mFloorOneTextView;
        public TextView mCommentOneTextView;
        public TextView mLineTwoTextView;
        public TextView mFloorTwoTextView;
        public TextView mCommentTwoTextView;
        public TextView mSeeMoreTextView;
        public LinearLayout mCommentOneLayout;
        public LinearLayout mCommentTwoLayout;
        public RelativeLayout mCommentLayout;
        public RelativeLayout mTopicLayout;
    }

    /**
     * The topic id is sent as a String extra, `hasMoreMenu` is always false, and `init_tab`
     * selects the tab shown first.
     */
    private void turn2TalkTopicDetailActivity(int topicId, String title, int init_tab) {
        Intent intent = new Intent(this.mContext, TalkTopicDetailActivity.class);
        intent.putExtra("topic_id", String.valueOf(topicId));
        intent.putExtra("topic_title", title);
        intent.putExtra("hasMoreMenu", false);
        intent.putExtra("init_tab", init_tab);
        this.mContext.startActivity(intent);
    }

    /**
     * 点赞帖子
     */
    private void toUpvote(final TopicListModel topicListModel, final int is_praise, final TextView tv_praise) {
        // The view is disabled until one of the two callbacks re-enables it, which blocks a second
        // request for the same row while one is pending.
        tv_praise.setClickable(false);
        // The count is taken from the displayed text, not from the model, before the request is
        // sent. The success branch adjusts this captured value.
        final String praise_num = tv_praise.getText().toString();
        // Sends 0 to cancel an existing upvote and 1 to add one.
        int status = is_praise == 1 ? 0 : 1;
        final int id = topicListModel.getId();
        // `setFillAfter(true)` keeps the last frame of the rotation applied once the animation
        // ends.
        final Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.praise_rotate);
        anim.setFillAfter(true);
        // Passes the class's simple name, the topic id, the status and `true` to
        // `TalkApi.upvoteTopic`. The model and the view change only in `onSuccess`.
        TalkApi.upvoteTopic(TopicListAdapter.class.getSimpleName(), id, status, true, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                // `is_praise` is the value captured when the tap happened, so the branch matches
                // the status that was sent.
                if (is_praise == 1) {//表示该帖子我已赞,现在需要取消
                    topicListModel.setIs_parise(0);
                    tv_praise.startAnimation(anim);
                    tv_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    // When cancelling, a displayed "1" goes back to the word "赞" with a count of
                    // 0; otherwise the number drops by one, for example "5" becomes 4.
                    if (praise_num.equals("1")) {
                        tv_praise.setText("赞");
                        topicListModel.setParise_num(0);
                    } else {
                        tv_praise.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                        topicListModel.setParise_num(Integer.valueOf(praise_num) - 1);
                    }
                } else {//表示没赞,现在需要点赞
                    topicListModel.setIs_parise(1);
                    tv_praise.startAnimation(anim);
                    tv_praise.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    // When adding, the word "赞" becomes "1"; otherwise the number rises by one,
                    // for example "4" becomes 5.
                    if (praise_num.equals("赞")) {
                        tv_praise.setText("1");
                        topicListModel.setParise_num(1);
                    } else {
                        tv_praise.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                        topicListModel.setParise_num(Integer.valueOf(praise_num) + 1);
                    }
                }
                tv_praise.setClickable(true);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure the model and the icon are left unchanged, the view is enabled again,
                // and a short Snackbar anchored on the tapped view reports the error.
                tv_praise.setClickable(true);
                Snackbar.make(tv_praise, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
