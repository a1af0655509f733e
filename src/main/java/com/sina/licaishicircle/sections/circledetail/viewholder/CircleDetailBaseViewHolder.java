/*
 * Base holder for one chat message row in a circle detail list. It binds a MCircleMSGModel to the
 * shared sender header (avatar, name, level label, VIP and manager flags) and to a progress view
 * that shows the send state and retries a failed send. renderData stores the model as view tags:
 * on the content view and the progress bar, and for managers the sender uid on the avatar and
 * name. The click and long-click listeners built in the constructor read those tags back, so they
 * only act once a row has been bound. setLeft and setP_uid steer what renderData shows and should
 * be called before binding; subclasses call super.renderData and then fill their own card.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishicircle.sections.circledetail.view.CircleItemLongClickWindow;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.pelrezo.framework.network.net.error.ErrorLogger;
import com.pelrezo.framework.util.DisplayUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleDetailBaseViewHolder extends BaseViewHolder<MCircleMSGModel> {
    /**
     * Shared retry handler for the progress view; it works on the model that configUploadState
     * stored as that view's tag.
     */
    View.OnClickListener mRequestClickListener;
    /**
     * True when the row is drawn on the left side; only then does renderData set the VIP flag from
     * the service status.
     */
    boolean mIsLeft;
    private View.OnLongClickListener mOnLongClickListener;
    /**
     * Circle owner uid passed to isManager in renderData to decide whether the sender counts as a
     * manager.
     */
    String mP_uid;
    String mC_id;

    /**
     * Listeners are wired once per holder and look up per-row data through tags, so rebinding a
     * recycled holder only needs renderData. Any exception here is logged, and the holder keeps
     * whatever listeners were set before it.
     */
    CircleDetailBaseViewHolder(Context context, int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        try {
            // Built with no anchor, so the first view long-pressed becomes the popup anchor;
            // subclasses get the same instance through getOnLongClickListener.
            mOnLongClickListener = new CircleDetailLongClickListener(null);
            View contentView = getView(R.id.fl_circle_detail_content);
            contentView.setOnLongClickListener(mOnLongClickListener);
            setOnClickListener(R.id.iv_user_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Taps on a tutor's row never open a profile.
                    if (is_tutor.equals("1")) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    CircleProtocol circleProtocol = CircleUtils.getCircleProtocol(getContext());
                    // renderData stores the uid under the R.string.app_name key and clears it
                    // unless the sender counts as a manager, so for other senders the empty check
                    // stops navigation.
                    String uid = (String) v.getTag(R.string.app_name);
                    if (circleProtocol != null && !TextUtils.isEmpty(uid)) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("p_uid", uid);
                        circleProtocol.turn2Activity(getContext(), CircleEnum.PLANNER, params);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Same behavior as the avatar tap, for the name text.
            setOnClickListener(R.id.tv_circle_detail_username, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (is_tutor.equals("1")) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    CircleProtocol circleProtocol = CircleUtils.getCircleProtocol(getContext());
                    String uid = (String) v.getTag(R.string.app_name);
                    if (circleProtocol != null && !TextUtils.isEmpty(uid)) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("p_uid", uid);
                        circleProtocol.turn2Activity(getContext(), CircleEnum.PLANNER, params);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mRequestClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Retry needs the hosting CircleActivity for its presenter and upload methods;
                    // in any other host the tap does nothing.
                    if (!(getContext() instanceof CircleActivity)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // configUploadState put this model on the view's tag during renderData.
                    MCircleMSGModel tag = (MCircleMSGModel) v.getTag();
                    CircleActivity actContext = (CircleActivity) getContext();
                    CircleDetailListPresenter presenter = actContext.getCircleDetailListPresenter();
                    if (TextUtils.isEmpty(tag.identifier) || presenter == null) {
                        ToastUtils.showToast("发送失败");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Failed sends are kept in the presenter's map keyed by message identifier;
                    // with no entry there is nothing to resend, and the user is told the send
                    // failed.
                    Object request = presenter.getFailedRequest().get(tag.identifier);
                    if (request == null) {
                        ToastUtils.showToast("发送失败");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // A stored network request is marked uploading (state 1), redrawn, and started
                    // again as it is.
                    if (request instanceof LCSNetRequest) {
                        // 1: uploading
                        tag.uploadingState = 1;
                        actContext.updateComment(tag);
                        ((LCSNetRequest) request).start();
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    } else if (request instanceof MCircleMSGModel) {
                        // 3: upload failed
                        boolean isFailed = tag.uploadingState == 3;
                        // A stored media message is retried only in the failed state 3; any other
                        // state returns without doing anything.
                        if (!isFailed) {
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        // Messages with photo info go through the image upload, others send their
                        // local media file through the voice upload; the state is set to 1 and
                        // redrawn first so the spinner shows during the upload.
                        boolean hasPhoto = tag.photoInfo != null;
                        tag.uploadingState = 1;
                        actContext.updateComment(tag);
                        if (hasPhoto)
                            actContext.uploadImage(tag.photoInfo, tag);
                        else
                            actContext.uploadVoice(tag.localMediaUrl, tag);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            };

            // The progress view shows the failed icon in state 3, and tapping it starts the retry.
            getView(R.id.pg_circle_detail_loading).setOnClickListener(mRequestClickListener);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Lets subclasses attach the same long-press handling to their own card views.
     */
    View.OnLongClickListener getOnLongClickListener() {
        return mOnLongClickListener;
    }

    /**
     * Opens the message action popup above the pressed view, with a window type chosen from the
     * message kind and the viewer's role.
     */
    class CircleDetailLongClickListener implements View.OnLongClickListener {

        private View anchorView;

        CircleDetailLongClickListener(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public boolean onLongClick(View v) {
            // The anchor is fixed on the first long press and reused afterwards, even when a
            // different view of this holder is pressed later.
            if (anchorView == null) {
                anchorView = v;
            }
            View contentView = getView(R.id.fl_circle_detail_content);
            // Reads the model that renderData tagged on the content view; before any bind the tag
            // is null and nothing happens.
            MCircleMSGModel model = (MCircleMSGModel) contentView.getTag();
            if (model != null) {
                boolean isTextMsg = model.msg_type.equals("LCSG:IM:TXT");
                boolean selfMsg = model.isSelfMsg(getContext());
                // Manage mode needs all three: an admin viewer, a text message, and a message the
                // viewer did not send.
                boolean isManageType = CircleUtils.isAdminUser(getContext()) && isTextMsg && !selfMsg;
                // window type: 0 none, 1 text, 2 other types (admin), 3 text (admin)
                int type = 1;
                // Text messages get 3 in manage mode and 1 otherwise; other messages take the
                // branch below, where type 0 opens no popup.
                if (isTextMsg && isManageType) {
                    type = 3;
                } else if (!isTextMsg) {
                    if (isManageType) {
                        type = 2;
                    } else {
                        type = 0;
                    }
                }
                if (type != 0)
                    new CircleItemLongClickWindow(CircleDetailBaseViewHolder.this.getContext(), model, type).showAbove(anchorView);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    /**
     * Returns this so it can be chained with setP_uid.
     */
    public CircleDetailBaseViewHolder setLeft(boolean isLeft) {
        mIsLeft = isLeft;
        return this;
    }

    /**
     * A null model leaves every view as it was, so a recycled holder keeps the previous row's
     * content.
     */
    @Override
    public void renderData(@Nullable MCircleMSGModel model) {
        if (model != null) {
            final MCircleMSGModel msgModel = model;
            // Cached for the avatar and name tap handlers, which ignore taps on tutor rows.
            is_tutor = model.is_tutor;
            // Also tags the progress view with this model for the retry handler.
            configUploadState(msgModel, R.id.pg_circle_detail_loading);
            ImageView ivUserImg = (ImageView) getView(R.id.iv_user_img);
            ImageView ivUserImgPlus = (ImageView) getView(R.id.iv_vip_plus);
            TextView tuname = (TextView) getView(R.id.tv_circle_detail_username);
            boolean isPlannerAdmin = false;
            // A u_type of "2" selects the highlighted name style below.
            if (!TextUtils.isEmpty(model.getU_type()) && model.getU_type().equals("2")) {
                isPlannerAdmin = true;
            } else {
                isPlannerAdmin = false;
            }
            // The sender counts as a manager only when isManager is true for the circle owner and
            // the viewer is not an admin; an admin viewer sees every sender as an ordinary user.
            boolean isAdminUser = msgModel.isManager(mP_uid);
            if (isAdminUser && !CircleUtils.isAdminUser(getContext())) {
                isAdminUser = true;
            } else {
                isAdminUser = false;
            }

            // Only manager rows carry a uid, which enables the avatar and name taps. Clearing it
            // otherwise matters because holders are recycled.
            if (isAdminUser) {
                ivUserImg.setTag(R.string.app_name, model.getUid());
                tuname.setTag(R.string.app_name, model.getUid());
            } else {
                ivUserImg.setTag(R.string.app_name, null);
                tuname.setTag(R.string.app_name, null);
            }
            // Tagged for the long-click handler to read.
            getView(R.id.fl_circle_detail_content).setTag(model);

            // One fixed account name gets a bundled avatar and no plus badge. Plus members get the
            // badge and a ring in one color, everyone else a ring in another color.
            if (!TextUtils.isEmpty(model.getName()) && model.getName().equals("理财小妹")) {
                ivUserImgPlus.setVisibility(View.GONE);
                ivUserImg.setImageResource(R.drawable.lcs_circle_detail_item_sister);
            } else if ("1".equals(model.is_plus)){
                ivUserImgPlus.setVisibility(View.VISIBLE);
                LcsImageLoader.loadUserCircleImage(ivUserImg, model.getImage(), 2, mContext.getResources().getColor(R.color.color_F1CFA1));
            } else {
                ivUserImgPlus.setVisibility(View.GONE);
                LcsImageLoader.loadUserCircleImage(ivUserImg, model.getImage(), 2, mContext.getResources().getColor(R.color.color_e6e6e6));
            }
            // Highlighted senders get a larger bold name unless they are tutors; both branches
            // pass the name through subtwo.
            if (isPlannerAdmin && !model.is_tutor.equals("1")) {
                tuname.setTextSize(14);
                tuname.setTextColor(0xffff5c31);
                tuname.getPaint().setFakeBoldText(true);
                setText(R.id.tv_circle_detail_username, subtwo(isAdminUser, msgModel.getName()));
            } else {
                tuname.setTextSize(12);
                tuname.setTextColor(0x8a000000);
                tuname.getPaint().setFakeBoldText(false);
                setText(R.id.tv_circle_detail_username, subtwo(isAdminUser, msgModel.getName()));
            }

            // Kept in fields because setLevImg writes to them.
            version_img = (ImageView) getView(R.id.iv_circle_name_version);
            version_tv = (TextView) getView(R.id.tv_circle_name_version);
            // The level label is a fixed tutor label with a fixed color, else the follower title
            // and color, else hidden.
            if (model.is_tutor.equals("1")) {
                String grade = "助教";
                setLevImg(grade,"#E9504A");
            } else if(model.userFollow != null){
                setLevImg(model.userFollow.title,model.userFollow.color);
            }else {
                version_tv.setVisibility(View.GONE);
            }

            ImageView tvCircleVipFlag = (ImageView) getView(R.id.tv_circle_vip_flag);
            if (mIsLeft) {
                //( 0 ：没有vip 1 ： vip  ， 2 ： 曾经是vip但是过期了)
                switch (model.getService_status()) {
                    case 0:
                        tvCircleVipFlag.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvCircleVipFlag.setVisibility(View.VISIBLE);
                        tvCircleVipFlag.setImageResource(R.drawable.circle_icon_vipyellow_def);
                        break;
                    case 2:
                        tvCircleVipFlag.setVisibility(View.VISIBLE);
                        tvCircleVipFlag.setImageResource(R.drawable.circle_icon_vipgray_def);
                        break;
                }
            }
            // Manager rows on the left hide the VIP flag and the level image, even if the switch
            // above just showed the flag.
            if (isAdminUser && mIsLeft) {
                tvCircleVipFlag.setVisibility(View.GONE);
                version_img.setVisibility(View.GONE);
            }
            // Managers get the manager flag unless they are tutors.
            setVisible(R.id.tv_circle_detail_manager_flag, isAdminUser && !model.is_tutor.equals("1"));
        }
    }

    ImageView version_img;
    /**
     * Tutor marker of the last bound model; "1" means tutor.
     */
    String is_tutor;
    private TextView version_tv;

    /**
     * Reads one digit from a label that contains an underscore: it keeps only the character at
     * index 1, drops non-digits and parses what is left. For "L5_x" this gives 5. For "_x" the
     * kept character is x, nothing remains and the result is 0; an empty label or one without an
     * underscore also gives 0.
     */
    public int getversion (String versionContent){
            int versionId = 0;
        if (!TextUtils.isEmpty(versionContent)){
            if (versionContent.contains("_")){
                versionContent = versionContent.substring(1,2);
                String regEx="[^0-9]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(versionContent);
                versionContent = m.replaceAll("").trim();
                if (!TextUtils.isEmpty(versionContent)){
                    versionId = Integer.parseInt(versionContent);
                }
            }
        }
        return versionId ;
    }

    /**
     * Shows the grade as text and hides the level image. The background is recolored only when
     * both strings are longer than one character and the background is a GradientDrawable; the
     * color must be a form Color.parseColor accepts, such as "#E9504A", or it throws.
     */
    public void setLevImg (String grade,String color){
        version_img.setVisibility(View.GONE);
        version_tv.setVisibility(View.VISIBLE);
        version_tv.setText(TextUtils.isEmpty(grade)?"":grade);
        if (color != null && grade != null && grade.length() > 1 && color.length() > 1 &&(version_tv.getBackground() instanceof GradientDrawable)){
            ((GradientDrawable)version_tv.getBackground()).setColor(Color.parseColor(color));
        }
    }

    /**
     * 草根，温饱，小康，小资，小富，地主，土豪，首富，财神爷
     */
    public void setLevImg (String grade){
        // Matches by substring in a fixed order: "大富豪" is tested before "富豪" because it contains
        // it. A grade matching none of them gets the same image as "温饱", and grade must not be
        // null.
        if (grade.contains("草根")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_cg);
        }else if (grade.contains("温饱")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_wb);
        }else if (grade.contains("小康")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_xk);
        }else if (grade.contains("小资")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_xz);
        }else if (grade.contains("小富")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_xf);
        }else if (grade.contains("地主")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_dz);
        }else if (grade.contains("土豪")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_th);
        }else if (grade.contains("大富豪")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_dfh);
        }else if (grade.contains("富豪")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_fh);
        }else if (grade.contains("首富")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_sf);
        }else if (grade.contains("财神爷")){
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_csy);
        }else {
            version_img.setVisibility(View.VISIBLE);
            version_img.setImageResource(R.drawable.circle_icon_wb);
        }
    }
    /**
     * Returns the first decimal digit of id, for example 352 gives 3 and 7 gives 7; a negative id
     * fails because its leading "-" does not parse.
     */
    public int getone(int id){
        String sid = id+"";
        CharSequence charSequence = sid.subSequence(0,1);
        String tagid = (String) charSequence;
        return Integer.parseInt(tagid);
    }

    /**
     * For non-manager senders, a name containing "_" loses its first part, and the remaining parts
     * are joined without separators, so "ab_cd_ef" becomes "cdef". Because split drops trailing
     * empty parts, "ab_" becomes "". Manager names and empty names come back unchanged.
     */
    public String subtwo(boolean isAdminUser, String name) {
        if (!TextUtils.isEmpty(name) && (!isAdminUser && name.contains("_"))) {
            String[] split = name.split("_");
            name = "";
            for (int i = 1; i < split.length; i++) {
                name = name + split[i];
            }
        }
        return name;
    }

    /**
     * Sets the progress view from uploadingState: 3 shows the failed icon, 1 shows the loading
     * animation, and any other value makes it invisible, which still keeps its space in the
     * layout. Both drawables are sized 15 dp square, and the model tag set here is what the retry
     * handler reads.
     */
    void configUploadState(@NonNull MCircleMSGModel model, int resId) {
        ProgressBar pg = (ProgressBar) getView(resId);
        boolean isFailed = model.uploadingState == 3;
        pg.setTag(model);
        if (isFailed) {
            pg.setVisibility(View.VISIBLE);
            Drawable draw_circle = ContextCompat.getDrawable(getContext(), R.drawable.lcs_circle_detail_send_comment_failed);
            draw_circle.setBounds(0, 0, DisplayUtils.dp2px(getContext(), 15), DisplayUtils.dp2px(getContext(), 15));
            pg.setIndeterminateDrawable(draw_circle);
        } else {
            boolean isUploading = model.uploadingState == 1;
            pg.setVisibility(isUploading ? View.VISIBLE : View.INVISIBLE);
            Drawable draw_circle = ContextCompat.getDrawable(getContext(), R.drawable.lcs_org_library_loading_anim);
            draw_circle.setBounds(0, 0, DisplayUtils.dp2px(getContext(), 15), DisplayUtils.dp2px(getContext(), 15));
            pg.setIndeterminateDrawable(draw_circle);
        }
    }

    /**
     * Returns this for chaining; set it before renderData, because isManager reads it there.
     */
    public CircleDetailBaseViewHolder setP_uid(String p_uid) {
        mP_uid = p_uid;
        return this;
    }

    public void setmC_id(String mC_id) {
        this.mC_id = mC_id;
    }
}
