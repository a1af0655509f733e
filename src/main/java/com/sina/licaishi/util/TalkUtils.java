/*
 * Static helpers for the comment feed. rebuildBala merges the feed's MTalkModel items with two
 * optional extra models into one list for display. The two startAnimation overloads move the feed
 * and the views around it down by a distance and back to zero. The upvote helpers send a toggle
 * request and then update both the model and the counter text. showUpvoteAlertDialog and
 * dealSourceClick share one rule, built on cmn_type, relation_id and parent_relation_id, that
 * sorts a comment by its source, and the dialog hands off to dealSourceClick for navigation.
 */
package com.sina.licaishi.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.android.uilib.widget.MaterialDialog;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.VMLCSLiveCaoDianModel;
import com.sina.licaishilibrary.model.VMLCSLiveUpDownModel;
import com.pelrezo.framework.network.volley.ResponseListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TalkUtils {

    /**
     * Values for animation_flag in both startAnimation overloads: DOWN moves the list to the given
     * offset, and UP moves it back to zero.
     */
    public static final int ANIMATION_DOWN = 1;
    public static final int ANIMATION_UP = 2;

    /**
     * Returns a new list that holds every MTalkModel of data in order. The caoDian model is
     * inserted only when its getData() is non-empty; the upDown model is inserted whenever it is
     * non-null. With null or empty data, the result is just those extras in that order, and it may
     * be empty.
     */
    public static List<Object> rebuildBala(List<MTalkModel> data, VMLCSLiveCaoDianModel vmLcsLiveCaoDianModel, VMLCSLiveUpDownModel vmLcsLiveUpDownModel) {
        List<Object> mList = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            mList.addAll(data);
            // isJing ends as the count of leading items whose is_top is 1. The loop stops at the
            // first item that is not, so pinned items later in the list are not counted. Example:
            // is_top values 1,1,0,1 give isJing = 2.
            int isJing = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIs_top() == 1) {
                    isJing = i + 1;
                } else {
                    break;
                }
            }
            if (isJing > 0) {
                if (vmLcsLiveCaoDianModel != null && vmLcsLiveCaoDianModel.getData() != null && vmLcsLiveCaoDianModel.getData().size() > 0) {
                    // Placed right after the pinned block; isJing never exceeds data.size(), so
                    // the index is always valid.
                    mList.add(isJing, vmLcsLiveCaoDianModel);
                }
                if (data.size() >= 2) {
                    if (vmLcsLiveUpDownModel != null) {
                        // Example: five items, two of them pinned, with the caoDian model present.
                        // The list has size 6 and the index is min(4,6)=4, giving pinned, pinned,
                        // caoDian, item, upDown, item, item. Without caoDian the same index lands
                        // after two unpinned items. Math.min keeps the index within size when the
                        // feed is short.
                        mList.add(Math.min(isJing + 2, mList.size()), vmLcsLiveUpDownModel);
                    }
                } else {
                    if (vmLcsLiveUpDownModel != null) {
                        // Reached only when data holds one item and it is pinned, so isJing is 1
                        // and the index is min(2, size). That puts the upDown model at the end of
                        // the list whether or not caoDian was added.
                        mList.add(Math.min(isJing + 1, mList.size()), vmLcsLiveUpDownModel);
                    }
                }
            } else {
                if (vmLcsLiveCaoDianModel != null && vmLcsLiveCaoDianModel.getData() != null && vmLcsLiveCaoDianModel.getData().size() > 0) {
                    // With no pinned items, the caoDian model leads the list and the upDown model
                    // goes at index 2, or at the end when fewer than two elements precede it.
                    mList.add(0, vmLcsLiveCaoDianModel);
                }
                if (vmLcsLiveUpDownModel != null) {
                    mList.add(Math.min(2, mList.size()), vmLcsLiveUpDownModel);
                }
            }
        } else {
            // Null or empty data: the extras are simply appended in order.
            if (vmLcsLiveCaoDianModel != null && vmLcsLiveCaoDianModel.getData() != null && vmLcsLiveCaoDianModel.getData().size() > 0) {
                mList.add(vmLcsLiveCaoDianModel);
            }
            if (vmLcsLiveUpDownModel != null) {
                mList.add(vmLcsLiveUpDownModel);
            }
        }
        return mList;
    }

    /**
     * Runs four animators through one AnimatorSet. The list, bottom view and side view animations
     * start together, and the second bottom-view animator starts only after all three end.
     * animation_flag must be ANIMATION_DOWN or ANIMATION_UP, the only values for which the
     * animators are built.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void startAnimation(final int animation_flag, final RecyclerView recycler_view, final View bottomView, final View input,
                                     final View see_more, final View sideView, float all_talk_distance, float header_distance, FragmentActivity activity) {
        ObjectAnimator listAnimator = null;
        ObjectAnimator bottomAnimtor = null;
        ObjectAnimator bottomAnimtor_return = null;
        ObjectAnimator sideAnimator = null;

        // Going down: the list moves down by all_talk_distance with acceleration, the side view
        // shifts left by header_distance, and the bottom view dips by all_talk_distance and then
        // returns to 0.
        if (animation_flag == TalkUtils.ANIMATION_DOWN) {
            //下拉动画
            listAnimator = ObjectAnimator.ofFloat(recycler_view, "translationY", all_talk_distance);
            bottomAnimtor = ObjectAnimator.ofFloat(bottomView, "translationY", all_talk_distance);
            // In both directions the set plays the bottom animator that targets all_talk_distance
            // first and the one that targets 0 last, so the bottom view always ends at 0.
            bottomAnimtor_return = ObjectAnimator.ofFloat(bottomView, "translationY", 0);
            sideAnimator = ObjectAnimator.ofFloat(sideView, "translationX", -header_distance);
            listAnimator.setInterpolator(new AccelerateInterpolator());
        } else if (animation_flag == TalkUtils.ANIMATION_UP) {
            //回弹动画
            listAnimator = ObjectAnimator.ofFloat(recycler_view, "translationY", 0);
            bottomAnimtor = ObjectAnimator.ofFloat(bottomView, "translationY", 0);
            bottomAnimtor_return = ObjectAnimator.ofFloat(bottomView, "translationY", all_talk_distance);
            sideAnimator = ObjectAnimator.ofFloat(sideView, "translationX", 0);
            listAnimator.setInterpolator(new DecelerateInterpolator());
        }

        // The list and side animators take 500 ms and each bottom step takes 300 ms. The whole set
        // therefore lasts 800 ms: the longest of the first group (500) plus the final bottom step
        // (300).
        listAnimator.setDuration(500);
        sideAnimator.setDuration(500);
        bottomAnimtor.setDuration(300);
        bottomAnimtor_return.setDuration(300);
        // Bounce applies in both directions, unlike the list, which accelerates going down and
        // decelerates coming back.
        sideAnimator.setInterpolator(new BounceInterpolator());

        // Visibility changes hang off the list animator only. Going down, see_more is hidden and
        // the list scrolls to its top as the motion starts. The input view is shown or hidden only
        // once the list has stopped.
        listAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animation_flag == TalkUtils.ANIMATION_DOWN) {
                    if (see_more != null) {
                        see_more.setVisibility(View.INVISIBLE);
                    }
                    recycler_view.smoothScrollToPosition(0);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation_flag == TalkUtils.ANIMATION_UP) {
                    if (see_more != null) {
                        see_more.setVisibility(View.VISIBLE);
                    }
                    input.setVisibility(View.VISIBLE);
                } else {
                    // Any flag other than ANIMATION_UP removes the input view from layout with
                    // GONE.
                    input.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        bottomAnimtor_return.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        AnimatorSet set = new AnimatorSet();
        if (animation_flag == TalkUtils.ANIMATION_DOWN) {
            // Each after() call makes the played animator wait for another, so
            // bottomAnimtor_return waits for listAnimator, bottomAnimtor and sideAnimator, which
            // have no order among themselves.
            set.play(bottomAnimtor_return).after(listAnimator).after(bottomAnimtor).after(sideAnimator);
        } else {
            // Same shape with the two bottom animators swapped, so the bottom view again reaches
            // all_talk_distance before it returns to 0.
            set.play(bottomAnimtor).after(listAnimator).after(bottomAnimtor_return).after(sideAnimator);
        }
        set.start();
    }

    /**
     * Same timing as the other overload but without a side view: the list and the first bottom
     * step run together, then the second bottom step, 800 ms in total. When stock_header is
     * non-null it replaces see_more in the visibility toggles and is swapped with
     * stock_recyclerview, which must then be non-null as well.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void startAnimation(final int animation_flag, final RecyclerView recycler_view, final View bottomView, final View input,
                                      final View see_more, final View stock_header, final View stock_recyclerview,
                                      float all_talk_distance, FragmentActivity activity) {
        ObjectAnimator listAnimator = null;
        ObjectAnimator bottomAnimtor = null;
        ObjectAnimator bottomAnimtor_return = null;

        if (animation_flag == TalkUtils.ANIMATION_DOWN) {
            //下拉动画
            listAnimator = ObjectAnimator.ofFloat(recycler_view, "translationY", all_talk_distance);
            bottomAnimtor = ObjectAnimator.ofFloat(bottomView, "translationY", all_talk_distance);
            bottomAnimtor_return = ObjectAnimator.ofFloat(bottomView, "translationY", 0);
            listAnimator.setInterpolator(new AccelerateInterpolator());
        } else if (animation_flag == TalkUtils.ANIMATION_UP) {
            //回弹动画
            listAnimator = ObjectAnimator.ofFloat(recycler_view, "translationY", 0);
            bottomAnimtor = ObjectAnimator.ofFloat(bottomView, "translationY", 0);
            bottomAnimtor_return = ObjectAnimator.ofFloat(bottomView, "translationY", all_talk_distance);
            listAnimator.setInterpolator(new DecelerateInterpolator());
        }

        listAnimator.setDuration(500);
        bottomAnimtor.setDuration(300);
        bottomAnimtor_return.setDuration(300);

        listAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animation_flag == TalkUtils.ANIMATION_DOWN) {
                    // Going down, the stock list becomes visible in place of its header; see_more
                    // is touched only when there is no stock header.
                    if (stock_header != null) {
                        stock_header.setVisibility(View.INVISIBLE);
                        stock_recyclerview.setVisibility(View.VISIBLE);
                    } else if (see_more != null) {
                        see_more.setVisibility(View.INVISIBLE);
                    }
                    recycler_view.smoothScrollToPosition(0);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation_flag == TalkUtils.ANIMATION_UP) {
                    if (stock_header != null) {
                        stock_header.setVisibility(View.VISIBLE);
                        stock_recyclerview.setVisibility(View.INVISIBLE);
                    } else if (see_more != null) {
                        see_more.setVisibility(View.VISIBLE);
                    }
                    input.setVisibility(View.VISIBLE);
                } else {
                    input.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        bottomAnimtor_return.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });

        AnimatorSet set = new AnimatorSet();
        if (animation_flag == TalkUtils.ANIMATION_DOWN) {
            // Only two dependencies here: bottomAnimtor_return waits for the list and the first
            // bottom step.
            set.play(bottomAnimtor_return).after(listAnimator).after(bottomAnimtor);
        } else {
            set.play(bottomAnimtor).after(listAnimator).after(bottomAnimtor_return);
        }
        set.start();
    }


    /**
     * Plays the exit animation from resources and sets GONE at once, without waiting for the
     * animation to end. showBottomView mirrors this with the enter animation and VISIBLE.
     */
    public static void hideBottomView(Context mContext, View mSuspensionBarView) {
        mSuspensionBarView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.menu_exit));
        mSuspensionBarView.setVisibility(View.GONE);
    }

    public static void showBottomView(Context mContext, View mSuspensionBarView) {
        mSuspensionBarView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.menu_enter));
        mSuspensionBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the hint text by source. cmn_type "1" gives the plan text, a relation_id of "0" with
     * a parent_relation_id other than "0" gives the package text, and anything else gives the
     * viewpoint text. cmn_type must be non-null because equals is called on it.
     */
    public static void showUpvoteAlertDialog(final Context mContext, final MTalkModel talkModel) {
        final String cmn_type = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        String parent_relation_id = talkModel.getParent_relation_id();

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_unable_to_comment, null);
        TextView tv_cry_hint = (TextView) contentView.findViewById(R.id.tv_cry_hint);

        if (cmn_type.equals("1")) {
            tv_cry_hint.setText(R.string.plan_talk_unable_upvote);
        } else if (relation_id != null && relation_id.equals("0") && parent_relation_id != null && !parent_relation_id.equals("0")) {
            tv_cry_hint.setText(R.string.pkg_talk_unable_upvote);
        } else {
            tv_cry_hint.setText(R.string.viewpoint_talk_unable_upvote);
        }

        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setView(contentView)
                .setCanceledOnTouchOutside(true)
                .show();

        contentView.findViewById(R.id.tv_think_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        // The second button opens the comment's source through dealSourceClick, then closes the
        // dialog.
        contentView.findViewById(R.id.tv_to_see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealSourceClick(mContext, talkModel);
                mMaterialDialog.dismiss();
            }
        });
    }

    /**
     * Disables the view until the request finishes, so repeated taps cannot send overlapping
     * toggles; both callbacks restore clickability. The request asks for the opposite of
     * is_upvoted (0 sends 1, anything else sends 0), and cmn_type must parse as an integer.
     */
    public static void toUpvote(final Context context, final int is_upvoted, final MTalkModel talkModel, final TextView praiseView) {
        praiseView.setClickable(false);

        // The current count is read from the view text, not the model. It must be a number or the
        // zero label "赞", or Integer.valueOf throws inside the callback.
        final String praise_num = praiseView.getText().toString();
        String cmn_id = talkModel.getCmn_id();
        String cmn_type = talkModel.getCmn_type();
        String relation_id = talkModel.getRelation_id();
        String parent_relation_id = talkModel.getParent_relation_id();

        final Animation rotate = AnimationUtils.loadAnimation(context, R.anim.praise_rotate);
        rotate.setFillAfter(true);

        TalkApi.upvoteTalk("TalkDetailActivity", cmn_id, Integer.valueOf(cmn_type), is_upvoted == 0 ? 1 : 0,
                relation_id, parent_relation_id, true, new ResponseListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The branch follows is_upvoted as passed in, not the response. Example:
                        // text "5" with is_upvoted 1 sets both the text and the model count to
                        // "4"; text "1" sets the label "赞" and the model count "0".
                        if (is_upvoted == 1) {
                            talkModel.setIs_parise(0);
                            praiseView.startAnimation(rotate);
                            praiseView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                            if (praise_num.equals("1")) {
                                praiseView.setText("赞");
                                talkModel.setPraise_num("0");
                            } else {
                                praiseView.setText(String.valueOf((Integer.valueOf(praise_num) - 1)));
                                talkModel.setPraise_num(String.valueOf(Integer.valueOf(praise_num) - 1));
                            }
                        } else {
                            talkModel.setIs_parise(1);
                            praiseView.startAnimation(rotate);
                            praiseView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                            // Upvoting from the label "赞" sets both the text and the model count
                            // to "1"; a numeric text such as "4" becomes "5".
                            if (praise_num.equals("赞")) {
                                praiseView.setText("1");
                                talkModel.setPraise_num("1");
                            } else {
                                praiseView.setText(String.valueOf((Integer.valueOf(praise_num) + 1)));
                                talkModel.setPraise_num(String.valueOf(Integer.valueOf(praise_num) + 1));
                            }
                        }
                        praiseView.setClickable(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Snackbar.make(praiseView, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
                        praiseView.setClickable(true);
                    }
                });
    }

    /**
     * Opens the screen for the comment's source. Type "1" opens plan detail by relation_id. Type
     * "2" opens package detail by parent_relation_id when relation_id is "0" and the parent is
     * not, and viewpoint detail otherwise. Type "3" opens topic detail. Other types do nothing,
     * and a null cmn_type throws NullPointerException in the String switch.
     */
    public static void dealSourceClick(final Context context, final MTalkModel talkModel) {
        switch (talkModel.getCmn_type()) {
            case "1":
                //表示来源于计划
                ActivityUtils.turn2PlanDetailActivity(context, talkModel.getRelation_id());
                break;
            case "2":
                //表示来自最新观点或者套餐
                if (talkModel.getRelation_id() != null && talkModel.getRelation_id().equals("0") && talkModel.getParent_relation_id() != null && !talkModel.getParent_relation_id().equals("0")) {
                    //表示来源于套餐
                    ActivityUtils.turn2PkgDetailActivity(context, talkModel.getParent_relation_id());
                } else {
                    //表示来自于最新观点
                    ActivityUtils.turn2ViewDetailActivity(context, talkModel.getRelation_id(), talkModel.getRelation_title());
                }
                break;
            case "3":
                //表示来自于话题
                ActivityUtils.turn2TalkTopicDetailActivity(context, talkModel.getRelation_id(),talkModel.getRelation_title(), true);
                break;
        }
    }

    /**
     * Returns 2 for an admin user before any comparison, 1 when the comment's uid equals the id
     * chosen for its type, and 0 otherwise.
     */
    public static int isCommentOwner(Context mContext, MTalkModel detailModel) {
        int isOwner = 0;//非本人评论
        int commentOwnerType = -1;
        // The getWbId value stays in use only when cmn_type is outside "1" to "4"; for those types
        // the second switch replaces it.
        String userId = UserUtil.getWbId(mContext);
        String commentId = detailModel.getUid();
        String comment_type = detailModel.getCmn_type();

        if (UserUtil.isAdminUser(mContext)) {
            isOwner = 2;//运营账号删除评论
            return isOwner;
        }

        // Maps cmn_type to an owner kind; a null cmn_type throws in this String switch.
        switch (comment_type) {
            case "1":
                //计划评论
                commentOwnerType = 0;
                break;
            case "2":
                //最新观点评论
                commentOwnerType = 1;
                break;
            case "3":
                //话题评论
                commentOwnerType = 2;
                break;
            case "4":
                //辅导公告
                commentOwnerType = 3;
                break;
        }

        switch (commentOwnerType) {
            case 0:
            case 1:
                // For plan and viewpoint comments, the id depends on isLcs: getUserId when it is
                // true, getUId otherwise. Topic comments and type 4 always use getUId.
                userId = UserUtil.isLcs(mContext) ? UserUtil.getUserId(mContext) : UserUtil.getUId(mContext);
                break;
            case 2:
            case 3:
                userId = UserUtil.getUId(mContext);
                break;
        }

        if (commentId != null && commentId.equals(userId)) {
            isOwner = 1;
        } else {
            isOwner = 0;
        }

        return isOwner;
    }


    /**
     * Treats value as a fraction and prints it as a percentage with exactly two decimals and at
     * least one integer digit: 0.5f gives "50.00%", and 0f gives "0.00%".
     */
    public static String formatFloatNumber(float value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(value * 100) + "%";
    }

    /**
     * Null or empty text gives 0; any other text must be a decimal integer, or Integer.valueOf
     * throws NumberFormatException.
     */
    public static int format_number(String praiseNum) {
        return praiseNum == null || praiseNum.equals("") ? 0 : Integer.valueOf(praiseNum);
    }
}
