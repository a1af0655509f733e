/*
 * Builds a share of the circle when its row is tapped and hands it to the common module's share
 * handler. The title, text and URL are derived from the planner's name and the circle id. The URL
 * shape depends on the app source the module reports. The share handler gets a refresh callback
 * that reloads the settings screen. Any exception while building or sending the share is caught
 * and printed, so the tap then has no further effect.
 */
package com.sina.licaishicircle.sections.circlesetting.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.sections.circlesetting.CircleSettingActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.RefreshListener;

public class CircleSettingShareViewHolder extends BaseViewHolder<CircleSettingWrapperModel> {

    public CircleSettingShareViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);

    }

    @Override
    public void renderData(final CircleSettingWrapperModel circleSettingWrapperModel) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String shareUrl = "";
                    String shareTitle = "";
                    String shareContent = "";
                    String baseUrl = ModuleProtocolUtils.getBaseUrl(getContext());

                    // Source values 3 and 4 both select URL type 1; every other value keeps type
                    // 0.
                    int from = ModuleProtocolUtils.getAppSource(getContext());
                    int shareWebUrlType = 0;
                    if (from == 4) {
                        shareWebUrlType = 1;
                    } else if (from == 3) {
                        shareWebUrlType = 1;
                    }

                    // `p_name` is preferred and `name` is the fallback; if both are empty the tap
                    // returns without sharing.
                    String name = circleSettingWrapperModel.planner_info.getP_name();
                    if (TextUtils.isEmpty(name)) {
                        name = circleSettingWrapperModel.planner_info.getName();
                    }
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    shareTitle = "亲！邀请你加入" + name + "的互动交流圈";
                    // Type 1 removes "/service/api/" from the base URL and uses the circleDetail
                    // path. For example, base "X/service/api/" with circle 12 gives
                    // "X/org/circleDetail?id=12".
                    if (shareWebUrlType != 0) {
                        baseUrl = baseUrl.replace("/service/api/", "");
                        shareUrl = baseUrl + "/org/circleDetail?id=" + circleSettingWrapperModel.circle_info.circle_id;
                        shareContent = "我发现了一个超高人气的【" + name + "的互动交流圈】，真的不骗你！圈内有超多的投资者的和超牛投顾，赶紧来吧！不来绝对后悔！";
                    } else {
                        // Type 0 removes "apic1/" instead and builds the wap circle path with the
                        // same id parameter.
                        baseUrl = baseUrl.replace("apic1/", "");
                        shareContent = "我在#智投平台#加入了一个超高人气的【" + name + "的互动交流圈】，真的不骗你！圈内有超多的投资者的和超牛理财师，赶紧来吧！不来绝对后悔！";
                        shareUrl = baseUrl + "/wap/circle?id=" + circleSettingWrapperModel.circle_info.circle_id;
                    }
                    ShareModel shareModel = new ShareModel(shareTitle, shareContent, shareUrl);
                    // The reload only happens when the holder's context is the settings activity;
                    // in any other context the callback does nothing.
                    RefreshListener mRefreshListener = new RefreshListener() {
                        @Override
                        public void refreshPage() {
                            if (getContext() instanceof CircleSettingActivity) {
                                ((CircleSettingActivity) getContext()).reloadData();
                            }
                        }
                    };
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).handleShareEvent(getContext(), shareModel, mRefreshListener);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
