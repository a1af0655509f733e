/*
 * Drives the circle detail message list. start() loads the circle settings through a one-request
 * batch and configures the GalleryFinal picker once. The load methods fetch newer or older comment
 * pages by timestamp bounds and pass them to the view. Every page goes through addTimeModel, which
 * inserts time separator entries. Unfiltered pages are merged into mAllMessageList: history is
 * added at the front and new messages at the end. That list is the shared state that
 * filterCommentList, addComment and updateComment read and edit. sendCircleComment posts a comment
 * and keeps each failed request in a map keyed by the local message identifier.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MCircleReplyModel;
import com.sina.licaishicircle.model.MPackageBaseModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailItemManager;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MCommonUserModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.net.LCSLoadingAccessory;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.widget.UILImageLoader;
import com.sina.licaishilibrary.ui.widget.UILPauseOnScrollListener;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import com.pelrezo.framework.network.net.request.BatchRequest;
import com.pelrezo.framework.util.Preconditions;
import com.pelrezo.framework.util.SPUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleDetailListPresenter implements CircleDetailListContract.Presenter{
    private final CircleDetailListContract.View mCircleDetailListView;
    /**
     * Holds unfiltered messages together with their separator entries, oldest first, because
     * history pages are inserted at index 0 and newer pages are appended.
     */
    List<MCircleMSGModel> mAllMessageList = new ArrayList<>();
    /**
     * Id of the comment being replied to; sendCircleComment reads it and resets it to "0" once a
     * reply send finishes.
     */
    public String mReply_cmn_id = "";
    /**
     * Reply prefix that sendCircleComment removes, with its spaces stripped, from the outgoing
     * content.
     */
    public String mReply_cmn_tip = "";
    /**
     * Guards initGalleryFinal so that GalleryFinal is configured only on the first start() of this
     * presenter instance.
     */
    private boolean isLoaded;

    public CircleDetailListPresenter(@NonNull CircleDetailListContract.View circleDetailListView){
        mCircleDetailListView = Preconditions.checkNotNull(circleDetailListView,"circleDetailListView cannot be null!");
    }


    @Override
    public void start(String circle_id,Context context) {
        // loadData only starts an asynchronous request, so the gallery setup runs right away
        // rather than after the settings arrive.
        loadData(circle_id,context);
        initGalleryFinal();
    }

    private void initGalleryFinal() {
        if (!isLoaded) {
            // The flag is set before the setup runs, so a setup that throws is not tried again on
            // a later start().
            isLoaded = true;
            try {
                ThemeConfig theme = ThemeConfig.TEAL;
                // The picker is set up with preview enabled and with camera, edit, crop, forced
                // crop and rotate all disabled.
                FunctionConfig functionConfig = new FunctionConfig.Builder()
                        .setEnableCamera(false)
                        .setEnableEdit(false)
                        .setEnableCrop(false)
                        .setForceCrop(false)
                        .setEnableRotate(false)
                        .setEnablePreview(true)
                        .build();
                CoreConfig coreConfig = new CoreConfig.Builder(
                        mCircleDetailListView.getActivity(), new UILImageLoader(),theme)
                        .setFunctionConfig(functionConfig)
                        .setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                        .build();
                GalleryFinal.init(coreConfig);
            } catch (Exception e) {
                // A setup failure is only printed, and start() still returns normally.
                e.printStackTrace();
            }
        }
    }

    private void loadData(final String circle_id, final Context context) {
        try {
            final LCSNetRequest<CircleSettingWrapperModel> circleInfoRequest = CircleApis.getCircleInfo(mCircleDetailListView.getActivity(), circle_id);
            //缓存circle_info
            circleInfoRequest.setCacheResult(false,ModuleProtocolUtils.getUID(mCircleDetailListView.getActivity()) + circle_id + "presenter_circleInfo");
            // The single request runs as a batch so that the loading accessory listener attached
            // below applies to it.
            BatchRequest batchInfoRequest = new BatchRequest(mCircleDetailListView.getActivity(),
                    new LCSNetRequest[]{circleInfoRequest});
            batchInfoRequest.addListener(new LCSLoadingAccessory(mCircleDetailListView.getActivity()));
            batchInfoRequest.start(new BatchRequest.BatchCallback() {
                @Override
                public void onSuccess(BatchRequest batchRequest) {
                    try {
                        CircleSettingWrapperModel data = circleInfoRequest.getDataObject();
                        // The tip flag defaults to true when it is unset; it is written as false
                        // only for an admin user who still has it true.
                        boolean isShowSisterTip = (boolean)SPUtils.get(mCircleDetailListView.getActivity(), "isShowCircleSisterTip", true);
                        if (CircleUtils.isAdminUser(mCircleDetailListView.getActivity()) && isShowSisterTip) {
                            SPUtils.put(mCircleDetailListView.getActivity(),"isShowCircleSisterTip", false);
                        }
                        if (data != null) {
                            // The gift button is touched only when planner info is present and the
                            // app source is 1; otherwise its state is left as it was.
                            if (data.planner_info != null && ModuleProtocolUtils.getAppSource(context) == 1) {
                                //设置输入框的礼物按钮是否显示
                                if (data.planner_info.partner_id == 18) {
                                    setGiftButton(false, context, data.planner_info.is_online);
                                } else {//18以外的都要显示
                                    setGiftButton(true, context, data.planner_info.is_online);
                                }
                            }
                             // Stored so that messages built later by createLocalMsgModel carry
                             // the same follow state.
                             userFollow = data.userFollow;
                        }
                        if (data != null && data.circle_info != null) {
                            // Shares the server's circle id with the singleton item manager.
                            CircleDetailItemManager.getInstance().setCircle_id(data.circle_info.circle_id);
                        }
                        // Called even when data is null, so the view has to handle a null result.
                        mCircleDetailListView.showFirstLoadData(data);
                    } catch (Exception e) {
                        // Any exception here is printed and swallowed, including one thrown by the
                        // view.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(BatchRequest batchRequest) {
                    try {
                        // The message comes from the batch's failed request; if any step of that
                        // chain throws, the error is caught and the view is not told.
                        mCircleDetailListView.firstLoadFailed(batchRequest.getFailedRequest().getError().getErrorMessage
                                ());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGiftButton(boolean isShow, Context context, int is_online) {
        // Only a CircleActivity context has the input layout, so for any other context nothing
        // changes.
        if (context instanceof CircleActivity) {
            ((CircleActivity) context).mInputLayout.setGiftButtonShow(isShow);
        }
    }

    /**
     * 生成对话信息实体类
     */
    public MCircleMSGModel createLocalMsgModel(List<MCircleMSGModel> data, Context mContext, String circleMsgType, String content, String identifier, String imagePath,Object discussion) {
        // Builds a message for the current user before the server replies, marked as the user's
        // own (isSelfMsgInt 1) and as uploading (state 1). This class later sets state 2 on
        // success and 3 on failure, and uses the identifier to match the entry.
        MCircleMSGModel model = new MCircleMSGModel();
        //msgType是对话类型，表示对文本类，还是气泡类，还是图片类型
        model.msg_type = circleMsgType;
        // If no user info comes back, the name, image and uid stay unset.
        MCommonUserModel user = ModuleProtocolUtils.getUserInfo(mContext);
        if (user != null) {
            model.setName(user.getName());
            model.setImage(user.getImage());
            model.setUid(user.getUid());
        }
        //1 表示自己发送的
        model.isSelfMsgInt = 1;
        model.localMediaUrl = imagePath;
        model.is_plus = ModuleProtocolUtils.getCommonModuleProtocol(mContext)
                .getIsPlus("is_plus", mContext);
        model.userFollow = userFollow;

        if (ModuleProtocolUtils.isAdminUser(mContext)) {
            model.setU_type("2");
        } else {
            model.setU_type("1");
        }

        model.setContent(content);

        if (data != null && data.size() > 0) {
            // The new message takes the c_time of the last item in data; when data is null or
            // empty its c_time stays unset.
            model.setC_time(data.get(data.size() - 1).getC_time());
        }

        model.uploadingState = 1;
        model.identifier = identifier;

        // Each discussion type is checked on its own, so a null object or one that matches no type
        // attaches nothing.
        if (discussion instanceof MPlanBaseModel) {
            model.setDiscussion_plan(new MPlanerModel((MPlanBaseModel) discussion));
        }
        if (discussion instanceof MAskModel) {
            model.setDiscussion_ask((MAskModel)discussion);
        }

        if (discussion instanceof MPackageBaseModel) {
            model.setDiscussion_package(MPackageBaseModel.createPkgModel((MPackageBaseModel) discussion));
        }
        if (discussion instanceof MViewBaseModel) {
            model.setDiscussion_view(new MViewModel((MViewBaseModel) discussion));
        }
        return model;
    }
    private MCircleMSGModel createSisiterMsgModel() {
        // Builds a message that is not the user's own, with a fixed sender name and content taken
        // from a string resource.
        MCircleMSGModel sisiterModel = new MCircleMSGModel();
        //msgType是对话类型，表示文本类
        sisiterModel.msg_type = "LCSG:IM:TXT";
        sisiterModel.setName("理财小妹");
        sisiterModel.isSelfMsgInt = 0;
        sisiterModel.setContent(mCircleDetailListView.getActivity().getString(R.string.lcs_circle_detail_item_sister_tip));
        return sisiterModel;
    }

    public List<MCircleMSGModel> addTimeModel(List<MCircleMSGModel> data) {
        // A lastTime of 0 makes the first message's own timestamp the baseline, so no separator is
        // placed before it.
        return addTimeModel(data, 0);
    }

    public List<MCircleMSGModel> addTimeModel(List<MCircleMSGModel> data, long lastTime) {
        // Returns a new list in which a separator entry with the message's c_time is placed before
        // each message that is more than 60 past the baseline. The baseline moves only when a
        // separator is added, not on every message. Example: timestamps 100, 150 and 170 with
        // lastTime 0 give a baseline of 100. 150 is 50 past it, so no separator. 170 is 70 past
        // it, so a separator is added and the baseline becomes 170.
        ArrayList<MCircleMSGModel> allTempList = new ArrayList<>();
        try{
            if (data == null || data.size() == 0) {
                // Null or empty input is returned as it is, so a caller can get null back.
                return data;
            }
            MCircleMSGModel timeModel;
            //timeCal 上一条的时间戳
            long timeCal = lastTime == 0 ? data.get(0).getTimeStamp() : lastTime;
            for (MCircleMSGModel model : data) {
                //cal 时间戳
                long cal = model.getTimeStamp();
                if ((cal - timeCal) > 60) {//60秒内不显示相对时间
                    timeModel = new MCircleMSGModel();
                    timeModel.msg_type = "LCSG:IM:TIME";
                    timeModel.setC_time(model.getC_time());
                    allTempList.add(timeModel);
                    //timeCal 赋值当前时间戳
                    timeCal = cal;
                }
                allTempList.add(model);
            }

        }catch (Exception e){
            // If an element throws, the partial list built up to that point is returned.
            e.printStackTrace();
        }
        return allTempList;
    }

    private String getP_UID(CircleSettingWrapperModel circleDetail) {
        // Returns null when the settings or circle_info are missing, and that null is then passed
        // on to isManager.
        if (circleDetail != null && circleDetail.circle_info != null) {
            return circleDetail.circle_info.p_uid;
        }
        return null;
    }

    private List<MCircleMSGModel> getManagerMessageList(List<MCircleMSGModel> allMsg, String p_uid) {
        List<MCircleMSGModel> manageList = new ArrayList<>();
        if (allMsg != null) {
            for (int i = 0; i < allMsg.size(); i++) {
                MCircleMSGModel model = allMsg.get(i);
                // Keeps input order; separator entries in the input are tested by isManager like
                // any other message.
                if (model.isManager(p_uid)) {
                    manageList.add(model);
                }
            }
        }

        return manageList;
    }

    public List<MCircleMSGModel> addTimeModel(MCircleMSGModel msgModel, long lastTime) {
        // Wraps one message so it gets a separator only when it is more than 60 past lastTime;
        // with a lastTime of 0 it never gets one.
        ArrayList<MCircleMSGModel> list = new ArrayList<>();
        list.add(msgModel);
        return addTimeModel(list, lastTime);
    }
    /**
     * 获取小圈圈历史
    **/
    public void loadMoreHistory(List<MCircleMSGModel> allMessageList, String circle_id, final boolean isMasterFilter) {
        try{
            // The end bound is the timestamp of the first, oldest loaded entry, or "0" when
            // nothing is loaded; the start bound is always "0".
            String et_tp = "0";
            if (allMessageList != null && allMessageList.size() > 0) {
                et_tp = allMessageList.get(0).getTimeStamp() + "";
            }

            final LCSNetRequest<List<MCircleMSGModel>> netRequest =
                    CircleApis.getCommentList(mCircleDetailListView.getActivity(), circle_id, isMasterFilter, "0", et_tp);

            netRequest.request(new LCSNetRequest.OnNetCallback<List<MCircleMSGModel>>() {
                @Override
                public void onSuccess(LCSNetRequest<List<MCircleMSGModel>> netRequest) {
                    try {
                        List<MCircleMSGModel> data = netRequest.getDataObject();
                        List<MCircleMSGModel> circleMSGModels = addTimeModel(data);
                        if (circleMSGModels != null && !circleMSGModels.isEmpty()) {
                            // Only an unfiltered page is merged into mAllMessageList; a
                            // manager-filtered page goes only to the view.
                            if (!isMasterFilter) {
                                updateAllMessage(circleMSGModels, true);//开启头部插入
                            }
                            mCircleDetailListView.showMoreHistory(circleMSGModels);
                        } else {
                            // A null or empty page shows a toast and the view gets no page.
                            ToastUtils.showToast("没有更多历史消息");
                        }
                        // Refreshing is turned off on success here and in onFail as well.
                        mCircleDetailListView.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(LCSNetRequest<List<MCircleMSGModel>> netRequest) {
                    mCircleDetailListView.setRefreshing(false);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获取小圈圈最新的消息
    **/
    public void loadNewestMsg(List<MCircleMSGModel> allMessageList, String circle_id,final boolean isMasterFilter) {
        // Passes no explicit bounds, so the start bound becomes the newest loaded timestamp and
        // the end bound becomes "0".
        loadNewestMsg(false,allMessageList, circle_id, isMasterFilter,null,null);
    }
    public void loadNewestMsg(boolean isRefresh,List<MCircleMSGModel> allMessageList, String circle_id,final boolean isMasterFilter,String st_tp,String et_tp) {

       try{
           // An empty st_tp falls back to the last entry's timestamp, or to "0" when the list is
           // empty; an empty et_tp becomes "0".
           if (TextUtils.isEmpty(st_tp)) {
               st_tp = "0";
               if(allMessageList != null && allMessageList.size() > 0){
                   st_tp = allMessageList.get(allMessageList.size() - 1).getTimeStamp() + "";
               }
           }

           if (TextUtils.isEmpty(et_tp)) {
               et_tp = "0";
           }

           final LCSNetRequest<List<MCircleMSGModel>> netRequest =
                   CircleApis.getCommentList(mCircleDetailListView.getActivity(), circle_id, isMasterFilter, st_tp, et_tp);

           netRequest.request(new LCSNetRequest.OnNetCallback<List<MCircleMSGModel>>() {
               @Override
               public void onSuccess(LCSNetRequest<List<MCircleMSGModel>> netRequest) {
                   List<MCircleMSGModel> data;
                   data = netRequest.getDataObject();
                   // In a CircleActivity with app source 1, the raw page is handed to player()
                   // before any separators are added.
                   if(mCircleDetailListView.getActivity() instanceof CircleActivity && ModuleProtocolUtils.getAppSource(mCircleDetailListView.getActivity()) == 1) {
                       ((CircleActivity)mCircleDetailListView.getActivity()).player(data);
                   }
                   // Separators restart from the page's first message, not from the last message
                   // already loaded.
                   List<MCircleMSGModel> circleMSGModels = addTimeModel(data);
                   if (!isMasterFilter) {
                       // An unfiltered page is appended to the end of mAllMessageList.
                       updateAllMessage(circleMSGModels, false);
                   }
                   mCircleDetailListView.showNewestMSG(circleMSGModels);
                   if (mCircleDetailListView.getActivity() instanceof CircleActivity) {
                       // The screen scrolls only if the activity reports it is already at the
                       // bottom, so a user reading older messages is not moved.
                       if (((CircleActivity) mCircleDetailListView.getActivity()).isSlideToBottom()) {
                           ((CircleActivity) mCircleDetailListView.getActivity()).scrollToBottom();
                       }
                   }
               }

               @Override
               public void onFail(LCSNetRequest<List<MCircleMSGModel>> netRequest) {
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }
    }
    /**
     * 发送小圈圈消息
    **/
    public LCSNetRequest<MCircleReplyModel> sendCircleComment(final Context mContext, final SendCommentModel sendCommentModel, final CircleDetailListContract.OnResultCallback<MCircleMSGModel> onResultCallback) {
        // The reply id is kept only for a text send (media_type 0) whose content still contains
        // the tip with its spaces removed; any other send gets reply_id "0". Example: the tip "Re
        // x " becomes "Rex", so the content "Rexhi" keeps the reply id and is sent as "hi".
        String reply_cmn_id = mReply_cmn_id;
        //是否包含tip isStartWithReplyTip
        boolean isStartWithReplyTip;
        isStartWithReplyTip = (sendCommentModel.media_type == 0);
        // A null tip becomes an empty string so the contains and replace calls below do not throw
        // on it.
        mReply_cmn_tip = TextUtils.isEmpty(mReply_cmn_tip) ? "" : mReply_cmn_tip;
        //不包含回复人，设置该消息为普通消息
        isStartWithReplyTip = isStartWithReplyTip && sendCommentModel.content.contains(mReply_cmn_tip.replace(" ", ""));
        sendCommentModel.reply_id = isStartWithReplyTip ? reply_cmn_id : "0";
        // The tip is stripped from the content of every send, including media sends, so content
        // must not be null.
        sendCommentModel.content = sendCommentModel.content.replace(mReply_cmn_tip.replace(" ", ""), "");
        final boolean finalIsStartWithReplyTip = isStartWithReplyTip;
        final LCSNetRequest<MCircleReplyModel> netRequestSendMsg = CircleApis.circleComment(mContext, sendCommentModel, new LCSNetRequest.OnNetCallback<MCircleReplyModel>() {
            @Override
            public void onSuccess(LCSNetRequest<MCircleReplyModel> netRequest) {
                try {
                    if (finalIsStartWithReplyTip) {
                        // Once a reply send finishes, on success or failure, the reply id is reset
                        // to "0" and the next message is not a reply until a new id is set.
                        mReply_cmn_id = "0";
                    }
                    MCircleReplyModel resData = netRequest.getDataObject();
                    // If the response or its cmn_info is null, the exception is caught and the
                    // callback is not invoked.
                    MCircleMSGModel newCmnInfo = resData.cmn_info;
                    newCmnInfo.uploadingState = 2;//上传成功
                    if (onResultCallback != null) {
                        onResultCallback.onResult(newCmnInfo);
                    }
                    // The entry removed is the one whose key matches the identifier in the
                    // server's reply.
                    mFailedRequest.remove(newCmnInfo.identifier);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(LCSNetRequest<MCircleReplyModel> netRequest) {
                if (finalIsStartWithReplyTip) {
                    mReply_cmn_id = "0";
                }
                // Error code -2004 shows nothing. An error message equal to the checked literal
                // runs the login check, and any other error is shown as a toast.
                if (netRequest.getError().getErrorCode() != -2004) {
                    if ("未登录".equals(netRequest.getError().getErrorMessage())) {
                        boolean isToLogin = CircleUtils.isToLogin(mContext);
                        if (isToLogin) {
                        }
                    } else {
                        ToastUtils.showToast(netRequest.getError().getErrorMessage());
                    }
                }

                if(sendCommentModel.localCircleMSGModel != null) {
                    String identifier = sendCommentModel.localCircleMSGModel.identifier;
                    if (identifier != null && !TextUtils.isEmpty(identifier)) {
                        // Stored under the local message identifier; a later failure for the same
                        // identifier replaces the earlier entry.
                        mFailedRequest.put(identifier, netRequest);
                    }
                    if (onResultCallback != null) {
                        // The local message is reported back with state 3 only when a callback is
                        // given.
                        sendCommentModel.localCircleMSGModel.uploadingState = 3;//上传失败
                        onResultCallback.onResult(sendCommentModel.localCircleMSGModel);
                    }
                }
            }
        });
        return netRequestSendMsg;
    }
    /**
     * Maps local message identifiers to the last failed send request for each; an entry is removed
     * when a successful reply carries the same identifier.
     */
    private Map<String, Object> mFailedRequest = new HashMap<>();

    public Map<String, Object> getFailedRequest() {
        // Returns the live map rather than a copy, so callers see its changes and can change it.
        return mFailedRequest;
    }
    public List<MCircleMSGModel> filterCommentList(boolean isMasterFilter, CircleSettingWrapperModel circleDetail) {
        if (isMasterFilter) {
           // The manager filter builds a new list with the separators worked out again; without
           // the filter, the live mAllMessageList itself is returned.
           return addTimeModel(getManagerMessageList(mAllMessageList, getP_UID(circleDetail)));
        }
        return mAllMessageList;
    }
    public void updateAllMessage(List<MCircleMSGModel> circleMSGModels, boolean b) {
        // A true flag inserts the whole block at index 0 in its own order, and false appends it;
        // null or empty input changes nothing.
        if (circleMSGModels == null || circleMSGModels.size() == 0) {
            return;
        }
        if(mAllMessageList == null){
            mAllMessageList = new ArrayList<>();
        }

        if (b) {
            mAllMessageList.addAll(0, circleMSGModels);
        } else {
            mAllMessageList.addAll(circleMSGModels);
        }
    }

    /**
     * 为消息添加时间项，并追加到全部消息列表末尾
     */
    @Nullable
    public List<MCircleMSGModel> addComment(MCircleMSGModel data, long lastTime) {
        // The separator, if there is one, and the message are appended together, so the separator
        // stays directly before its message.
        List<MCircleMSGModel> circleMSGModels = addTimeModel(data, lastTime);
        if (circleMSGModels == null) {
            return null;
        } else {
            updateAllMessage(circleMSGModels, false);
        }
        return circleMSGModels;
    }

    //已存在则原位替换，否则追加到列表末尾
    @Nullable
    public void updateComment(MCircleMSGModel data) {
        // indexOf uses MCircleMSGModel.equals, so without an override of equals only the same
        // instance matches.
        int position = mAllMessageList.indexOf(data);
        if (position == -1) {
            // Baseline is the last list entry's timestamp; with an empty list it is 0 and the
            // message gets no separator.
            long lastTime = mAllMessageList.isEmpty() ? 0 : mAllMessageList.get(mAllMessageList.size() - 1).getTimeStamp();
            List<MCircleMSGModel> circleMSGModels = addTimeModel(data, lastTime);
            updateAllMessage(circleMSGModels, false);
        } else {
            // Removing and then inserting at the same index replaces the match with data and keeps
            // both its position and the list size.
            mAllMessageList.remove(data);
            mAllMessageList.add(position, data);
        }
    }


    /**
     * Request fields for one comment send. sendCircleComment rewrites reply_id and content before
     * posting, and reports localCircleMSGModel back with state 3 when the send fails.
     */
    public static class SendCommentModel{
        public String circle_id;
        public String media;
        public int media_type;
        public String reply_id;
        public String duration;
        public String content;
        public String discussion_type;
        public String discussion_id;
        public String identifier;

        public MCircleMSGModel localCircleMSGModel;
    }
    /**
     * Follow state from the last successful settings load; it is null until then and is copied
     * into each local message.
     */
    private MTalkModel.UserFollow userFollow;
}
