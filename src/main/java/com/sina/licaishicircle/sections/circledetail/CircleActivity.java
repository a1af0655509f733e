/*
 * Runs a circle's chat room. onCreate reads the circle id, connects the message list to a
 * CircleMsgListIntermediary through a header/footer adapter, starts the presenter and enters the
 * circle's socket room, which onDestroy leaves. The presenter's first answer reaches
 * showFirstLoadData, which asks for the newest messages; pull to refresh pages older ones in at
 * the top. Outgoing messages go through send, which shows a local row at once and passes it to
 * sendRequest, whose answer replaces that row. mIntermediary.mDatas is the one row list that the
 * presenter, the socket listener and the send path all read and change.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.google.gson.Gson;
import com.sina.lcs.quotation.model.MOptionalModel;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.MediaUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLikeView;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.api.PayApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListContract;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishicircle.sections.circledetail.widget.CommonInputLayout;
import com.sina.licaishicircle.sections.circledetail.widget.MessageEnum;
import com.sina.licaishicircle.sections.circlesetting.viewholder.CircleSettingShareViewHolder;
import com.sina.licaishilibrary.bootstrap.CircleSocketManagerNew;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.protocol.CircleEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The circle room: takes a circle id ("param_circle_id"), loads the circle's info, then its newest
 * messages, pages back through the history on pull, and sends what the input layout submits.
 */
public class CircleActivity extends BaseActionBarActivity implements CircleDetailListContract.View,
        CommonInputLayout.OnSubmitListener {

    public static final String PARAM_CIRCLE_ID = "param_circle_id";
    /**
     * Given to GalleryFinal; its callback returns the photo directly, so this code never reaches
     * onActivityResult.
     */
    private static final int REQUEST_PICTURE = 152;
    private static final int REQUEST_STOCK = 136; // the request CircleProtocolImp gives the watchlist's pick (CircleEnum.STOCK)

    public CommonInputLayout mInputLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private CircleDetailView mCircleDetailView;
    private EnterCircleView mEnterCircleView;
    private AlivcLikeView mLikeView;
    private CircleMsgListIntermediary mIntermediary;
    private CircleDetailListContract.Presenter mPresenter;
    private CircleSettingWrapperModel mCircleDetail;
    private String circle_id;
    /**
     * Only read in this class; it is passed along with every newest and history load.
     */
    private boolean isMasterFilter = false;

    public static Intent newIntentInstance(Context context, String circleId) {
        Intent intent = new Intent(context, CircleActivity.class);
        intent.putExtra(PARAM_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_circle);
        circle_id = getIntent().getStringExtra(PARAM_CIRCLE_ID);

        mCircleDetailView = (CircleDetailView) findViewById(R.id.circle_detail_view);
        mEnterCircleView = (EnterCircleView) findViewById(R.id.enter_circle_view);
        mLikeView = (AlivcLikeView) findViewById(R.id.circle_like_view);
        mInputLayout = (CommonInputLayout) findViewById(R.id.circle_input_layout);
        mInputLayout.setCommentSubmitListener(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.circle_swipe_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter gets the rows already on screen; showMoreHistory is where a page
                // of older rows is put in above them.
                getCircleDetailListPresenter().loadMoreHistory(mIntermediary.mDatas, circle_id, isMasterFilter);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.circle_msg_recycler);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built around the intermediary and the intermediary is then given the
        // adapter, so both must exist before the adapter is set on the RecyclerView.
        mIntermediary = new CircleMsgListIntermediary(this);
        mIntermediary.setC_id(circle_id);
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mIntermediary.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);

        // setPresenter has to come before start, which goes through mPresenter and would fail on
        // null.
        setPresenter(new CircleDetailListPresenter(this));
        mPresenter.start(circle_id, this);
        // The room is entered only after the intermediary exists, because roomListener writes into
        // its rows.
        CircleSocketManagerNew.getInstance(getApplicationContext()).enterRoom(circle_id, roomListener);
    }

    @Override
    protected void onDestroy() {
        // Leaves the same room that onCreate entered, using the same circle id.
        CircleSocketManagerNew.getInstance(getApplicationContext()).leaveRoom(circle_id);
        super.onDestroy();
    }

    /**
     * The room's messages pushed over the circle socket: one already shown (the user's own, by its
     * identifier) takes the pushed state, any other is added at the end.
     */
    private final CircleSocketManagerNew.EnterRoomBackListener roomListener = new CircleSocketManagerNew.EnterRoomBackListener() {
        @Override
        public void onNewMessage(String message) {
            // A message that matches a shown row, such as the user's own after it was sent,
            // replaces that row in place instead of being added again.
            MCircleMSGModel model = new Gson().fromJson(message, MCircleMSGModel.class);
            int position = mIntermediary.mDatas.indexOf(model);
            if (position >= 0) {
                mIntermediary.updateData(position, model);
                return;
            }
            // addComment gets the timestamp of the last shown row and returns the rows to append,
            // or null when there is nothing to add.
            List<MCircleMSGModel> added = getCircleDetailListPresenter().addComment(model, lastTimeStamp());
            if (added != null) {
                mIntermediary.addData(added);
                // Gift effects play only for pushed messages, never for history loads.
                player(added);
                // The check runs right after adding the rows, so only a user who was at the end is
                // pulled down to the new messages; one reading older messages stays where they
                // were.
                if (isSlideToBottom()) {
                    scrollToBottom();
                }
            }
        }

        @Override
        public void onEnterBack(String backResult) {
        }
    };

    @Override
    public void setPresenter(CircleDetailListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public CircleDetailListPresenter getCircleDetailListPresenter() {
        // The cast works because onCreate always passes a CircleDetailListPresenter; any other
        // Presenter given to setPresenter would make it throw ClassCastException.
        return (CircleDetailListPresenter) mPresenter;
    }

    @Override
    public void reloadData() {
        // Reloading starts over from the circle info, so it ends in showFirstLoadData again.
        mPresenter.start(circle_id, this);
    }

    @Override
    public void setRefreshing(boolean b) {
        mSwipeRefreshLayout.setRefreshing(b);
    }

    /**
     * Shows the circle's title and header, offers joining to a user who is not in it, and asks for
     * the newest messages.
     */
    @Override
    public void showFirstLoadData(CircleSettingWrapperModel data) {
        // Stored even when null, so share() does nothing until a load succeeds.
        mCircleDetail = data;
        if (data == null) {
            return;
        }
        if (data.circle_info != null) {
            setTitle(data.circle_info.title);
            mIntermediary.setP_uid(data.circle_info.p_uid);
            mCircleDetailView.show(data.circle_info, data.planner_info);
            // is_join 1 means a member: the input bar shows; any other value shows the join view
            // instead.
            if (data.circle_info.is_join == 1) {
                mEnterCircleView.setVisibility(View.GONE);
                mInputLayout.setVisibility(View.VISIBLE);
            } else {
                mEnterCircleView.setVisibility(View.VISIBLE);
                mInputLayout.setVisibility(View.GONE);
                mEnterCircleView.show(circle_id, data.planner_info);
            }
        }
        // The newest messages are asked for even when circle_info is missing; only a null answer
        // stops here.
        getCircleDetailListPresenter().loadNewestMsg(mIntermediary.mDatas, circle_id, isMasterFilter);
    }

    @Override
    public void firstLoadFailed(String errorMsg) {
        ToastUtils.showToast(errorMsg);
        showEmptyLayout(errorMsg);
    }

    @Override
    public void showNewestMSG(List<MCircleMSGModel> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mIntermediary.addData(data);
    }

    @Override
    public void showMoreHistory(List<MCircleMSGModel> data) {
        // Older rows go in at index 0; scrolling to data.size() keeps the row that was on top in
        // place. With 20 older rows added, row 20, the former first row, is shown at the top.
        mIntermediary.addData(data, 0);
        mLayoutManager.scrollToPositionWithOffset(data.size(), 0);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Plays the effect of the gifts others sent among the newly arrived messages.
     */
    public void player(List<MCircleMSGModel> data) {
        if (data == null) {
            return;
        }
        int gifts = 0;
        // Counts reward messages from other people only; three rewards from others and one of the
        // user's own give addPraise(3), once for the whole batch.
        for (MCircleMSGModel model : data) {
            if ("LCSG:IM:REWARD".equals(model.msg_type) && !model.isSelfMsg(this)) {
                gifts++;
            }
        }
        if (gifts > 0) {
            mLikeView.addPraise(gifts);
        }
    }

    public boolean isSlideToBottom() {
        // At the end when the visible part plus the scrolled offset reaches the whole length, e.g.
        // 800 + 1200 >= 2000; a list shorter than the screen (offset 0, range ≤ extent) also
        // counts as at the end.
        return mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset()
                >= mRecyclerView.computeVerticalScrollRange();
    }

    public void scrollToBottom() {
        // With no rows, position −1 would be invalid, so nothing scrolls.
        if (mIntermediary.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mIntermediary.getItemCount() - 1);
        }
    }

    /**
     * Sends a text or a recorded voice (its file path).
     */
    @Override
    public void submit(MessageEnum type, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // For a voice message, content is the recorded file's path: it goes in as media and the
        // text is sent empty.
        boolean isVoice = type == MessageEnum.VOICE;
        send(isVoice ? "LCSG:IM:VOICE" : "LCSG:IM:TXT", isVoice ? "" : content, isVoice ? content : null,
                "0", "0", null);
        // The input is cleared only after a non-empty submit.
        mInputLayout.setContent("", false);
    }

    /**
     * The stocks picked in the watchlist go into the input box; a package (push_type 1), viewpoint (2),
     * plan (3) or answered question (4) the planner picked in CustomerPushListActivity goes into the circle as
     * a message of its kind.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch does not return; the request-code check below ends handling for a stock
        // result.
        if (requestCode == REQUEST_STOCK && resultCode == RESULT_OK && data != null) {
            mInputLayout.addStockData((ArrayList<MOptionalModel>) data.getSerializableExtra("stocks"));
        }
        if (requestCode != 153 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // pushType becomes the discussion_type sent with the message, 0 if the extra is missing.
        int pushType = data.getIntExtra(CustomerPushListActivity.RESULT_PUSH_TYPE, 0);
        Object discussion = data.getSerializableExtra(CustomerPushListActivity.RESULT_PUSH_DATA);
        // Each kind picks the message type and the id sent as discussion_id; a result of any other
        // type sends nothing.
        if (discussion instanceof MPackageBaseModel) {
            send("LCSG:IM:PKG", "", null, String.valueOf(pushType), ((MPackageBaseModel) discussion).id, discussion);
        } else if (discussion instanceof MPlanerModel) {
            send("LCSG:IM:PLAN", "", null, String.valueOf(pushType), ((MPlanerModel) discussion).getPln_id(), discussion);
        } else if (discussion instanceof MAskModel) {
            send("LCSG:IM:ASK", "", null, String.valueOf(pushType), ((MAskModel) discussion).getQ_id(), discussion);
        } else if (discussion instanceof MViewBaseModel) {
            send("LCSG:IM:VIEW", "", null, String.valueOf(pushType), ((MViewBaseModel) discussion).v_id, discussion);
        }
    }

    /**
     * The message shows at once as sending, and is replaced by the stored one, or marked failed,
     * when the server answers. A picture or voice message carries its file as media.
     */
    private MCircleMSGModel send(String msgType, String content, String mediaPath, String discussionType, String discussionId,
                                 Object discussion) {
        CircleDetailListPresenter presenter = getCircleDetailListPresenter();
        // The random identifier goes with the request, so the answer and the socket push can be
        // matched back to this local row.
        String identifier = UUID.randomUUID().toString();
        final MCircleMSGModel local = presenter.createLocalMsgModel(mIntermediary.mDatas, this, msgType, content,
                identifier, null, discussion);
        // The local row keeps the file path of a picture or voice.
        if (mediaPath != null) {
            local.localMediaUrl = mediaPath;
        }
        List<MCircleMSGModel> added = presenter.addComment(local, lastTimeStamp());
        if (added != null) {
            mIntermediary.addData(added);
        }
        // After a send of one's own, the list always scrolls to the end, wherever the user was
        // reading.
        scrollToBottom();
        // mediaType: no media gives 0, a picture 1, and any other message with media, i.e. voice,
        // 2.
        sendRequest(local, content, mediaPath, mediaPath == null ? 0 : "LCSG:IM:IMG".equals(msgType) ? 1 : 2, discussionType, discussionId);
        return local;
    }

    /**
     * Sends the message the local row stands for; the row is replaced by the stored message, or
     * marked failed, when the server answers.
     */
    private void sendRequest(final MCircleMSGModel local, String content, String media, int mediaType,
                             String discussionType, String discussionId) {
        CircleDetailListPresenter.SendCommentModel sendCommentModel = new CircleDetailListPresenter.SendCommentModel();
        sendCommentModel.circle_id = circle_id;
        sendCommentModel.content = content;
        sendCommentModel.media_type = mediaType;
        sendCommentModel.media = media;
        // Only voice gets a duration, read from the file by MediaUtils.getVideoDuration; other
        // messages send null.
        sendCommentModel.duration = mediaType == 2 ? MediaUtils.getVideoDuration(media) : null;
        sendCommentModel.discussion_type = discussionType;
        sendCommentModel.discussion_id = discussionId;
        sendCommentModel.identifier = local.identifier;
        sendCommentModel.localCircleMSGModel = local;
        getCircleDetailListPresenter().sendCircleComment(this, sendCommentModel, new CircleDetailListContract.OnResultCallback<MCircleMSGModel>() {
            @Override
            public void onResult(MCircleMSGModel model) {
                // The row is looked up when the answer arrives, not when it was sent, because
                // history loaded in between shifts positions; a row that is no longer there is
                // left alone.
                int position = mIntermediary.mDatas.indexOf(local);
                if (position >= 0) {
                    mIntermediary.updateData(position, model);
                }
            }
        });
    }

    /**
     * Shows the new state of a message row (its upload state after a retry tap).
     */
    public void updateComment(MCircleMSGModel model) {
        // The presenter hears of the change first, then the row, if it is still shown, is redrawn.
        getCircleDetailListPresenter().updateComment(model);
        int position = mIntermediary.mDatas.indexOf(model);
        if (position >= 0) {
            mIntermediary.updateData(position, model);
        }
    }

    /**
     * Sends a failed voice message again from its recorded file.
     */
    public void uploadVoice(String voicePath, MCircleMSGModel model) {
        // A retry reuses the failed row, so its identifier is sent again and the answer replaces
        // that same row.
        sendRequest(model, "", voicePath, 2, "0", "0");
    }

    /**
     * Sends a failed picture message again from the picked photo.
     */
    public void uploadImage(PhotoInfo photoInfo, MCircleMSGModel model) {
        // Same as uploadVoice, with media type 1 and the photo's local path.
        sendRequest(model, "", photoInfo.getPhotoPath(), 1, "0", "0");
    }

    private long lastTimeStamp() {
        List<MCircleMSGModel> data = mIntermediary.mDatas;
        // 0 when no row is shown yet; otherwise the timestamp of the last row, which addComment
        // compares new messages against.
        return data.isEmpty() ? 0 : data.get(data.size() - 1).getTimeStamp();
    }

    /**
     * Sends a photo picked with the picker the presenter configured (GalleryFinal).
     */
    @Override
    public void selectPicture() {
        GalleryFinal.openGallerySingle(REQUEST_PICTURE, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Single-pick mode, so the first result is the only photo.
                PhotoInfo photo = resultList.get(0);
                // The photo is kept on the sent row, the same PhotoInfo that uploadImage takes for
                // a retry.
                send("LCSG:IM:IMG", "", photo.getPhotoPath(), "0", "0", null).photoInfo = photo;
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Opens the user's watchlist through the circle protocol (MyStockActivity); the stocks picked come back to the input box.
     */
    @Override
    public void selectStock() {
        CircleUtils.getCircleProtocol(this).turn2Activity(this, CircleEnum.STOCK, null);
    }

    @Override
    public void clickEmotion() {
        mInputLayout.setEmoticonStatus();
    }

    @Override
    public void clickGift() {
        mInputLayout.setGiftStatus();
    }

    /**
     * Opens the app's recharge screen for the fortune that gifts cost.
     */
    @Override
    public void prepaid() {
        CircleUtils.getCircleProtocol(this).turn2Activity(this, CircleEnum.BALANCE_PREPAID, null);
    }

    /**
     * Gives the planner num of the picked gift, paid from the user's fortune; the send button
     * waits until the server answers.
     */
    @Override
    public void sendGift(MGiftModel model, int num) {
        // The send button stays disabled until either callback turns it back on, so one gift
        // cannot be sent twice while waiting.
        mInputLayout.setSendGiftButnStates(false);
        PayApis.rewardByFortune("circle_gift", this, circle_id, String.valueOf(num), model.getId(), new UIDataListener() {
            @Override
            public void onSuccess(Object data) {
                mInputLayout.setSendGiftButnStates(true);
                // The panel is reset only on success; on failure the user keeps the gift choice.
                mInputLayout.resetIconStatus();
            }

            @Override
            public void onFailure(int code, String msg) {
                mInputLayout.setSendGiftButnStates(true);
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Shares the circle as its settings' share row does.
     */
    @Override
    public void share() {
        // Before the first load succeeds, nothing is known to share.
        if (mCircleDetail == null) {
            return;
        }
        // A throwaway share row, never put on screen: it is filled with the circle's data and
        // clicked, so its own click handling does the sharing.
        CircleSettingShareViewHolder shareRow = new CircleSettingShareViewHolder(this, R.layout.lcs_circle_item_setting_share, null);
        shareRow.renderData(mCircleDetail);
        shareRow.itemView.performClick();
    }

    /**
     * Publishes the text typed in the input bar as the circle's notice (CommonInputLayout.TYPE_NOTICE) or as the
     * title of its live notice (TYPE_LIVE).
     */
    @Override
    public void sendNotice(int type) {
        String content = mInputLayout.getEt_content().getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The type goes as text, and the typed text is also sent as the live title only for
        // TYPE_LIVE; the input is cleared only once the server accepts.
        CircleApis.sendNoticeData(CircleActivity.class.getSimpleName(), this, circle_id, String.valueOf(type), content,
                "", "", type == CommonInputLayout.TYPE_LIVE ? content : "", new UIDataListener<MBaseNoticeModel>() {
                    @Override
                    public void onSuccess(MBaseNoticeModel data) {
                        mInputLayout.setContent("", false);
                        ToastUtils.showToast(getString(R.string.lcs_circle_notice_sent));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }
}
