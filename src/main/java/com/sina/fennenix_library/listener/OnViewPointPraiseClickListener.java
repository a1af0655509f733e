/*
 * Praises a viewpoint on click. After the login check, onSingleClick sends type 1 with the stored
 * id to the viewPraise endpoint. When the listener was built with a ReCommendModel, it also
 * records a home-page like statistic. On success the overridable praiseViewSuccess runs, and a
 * non-null response posts an LcsPraiseEvent with the stored position and praise flag. The
 * two-argument constructor leaves position, is_praise and the detail model at their defaults, so
 * its event carries 0 and 0, and it sends no statistic.
 */
package com.sina.fennenix_library.listener;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tortatec.SensorStatisticEvent;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.fennenix_library.event.LcsPraiseEvent;
import com.sina.fennenix_library.model.ReCommendModel;
import com.sina.fennenix_library.model.ViewDetailModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 观点的点赞监听
 */

public class OnViewPointPraiseClickListener extends OnSingleClickListener {

    /**
     * Passed unchanged into the success event; the click sends type 1 whatever this holds.
     */
    private int is_praise;//状态
    private int position;
    private String id;
    private View mtextView;
    private Activity activity;

    private ViewDetailModel viewDetailModel;

    /**
     * 关于观点的点赞操作
     */
    public OnViewPointPraiseClickListener(Activity activity, TextView mSpark, String vid, int position, int isPraise, ReCommendModel singleViewPointModel) {
        this.activity = activity;
        this.mtextView = mSpark;
        this.id = vid;
        this.position = position;
        this.is_praise = isPraise;
        // viewDetail is read here, so singleViewPointModel must be non-null. A null viewDetail
        // only skips the statistic later.
        this.viewDetailModel = singleViewPointModel.viewDetail;

    }

    public OnViewPointPraiseClickListener(Activity activity, String vid) {
        this.activity = activity;
        this.id = vid;

    }

    @Override
    public void onSingleClick(View v) {
        if (ModuleProtocolUtils.isToLogin(activity)) return;
        // Sends an empty request tag and an empty pkg_id. The request is queued before the
        // statistic is recorded.
        getHomeDiscoverZan("", "1", id, "", activity);
        if (viewDetailModel != null) {
            // The ViewDetailModel overload is chosen here, giving a single label, not the
            // concatenated list form.
            String type_of_Label = getType_of_Label(viewDetailModel);
            // is_video is "1" when media_url is non-empty, otherwise "0".
            String is_video = TextUtils.isEmpty(viewDetailModel.media_url) ? "0" : "1";
            SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(activity)).click_home_page_like(activity, position + "", "", viewDetailModel.p_uid, "观点", type_of_Label, is_video);
        }


    }

    /**
     * 观点点赞成功后回调方法
     */
    public void praiseViewSuccess() {
    }


    /**
     * Joins every tag with no separator, e.g. [a, b] gives "ab". A null or empty list gives "0".
     */
    private String getType_of_Label(List<String> tag) {
        String type_of_Label = "";
        if (tag != null && tag.size() != 0) {
            for (int i = 0; i < tag.size(); i++) {
                type_of_Label += tag.get(i);
            }
        } else {
            type_of_Label = "0";
        }
        return type_of_Label;
    }


    /**
     * Tag is the request tag. type, v_id and p_uid go out as type, v_id and pkg_id, plus version
     * v2. The Activity argument supplies the base URL and common params, while the error toast
     * uses the field.
     */
    public void getHomeDiscoverZan(final String Tag, String type, final String v_id, String p_uid, Activity activity) {
        String baseUrl = ModuleProtocolUtils.getBaseUrl(activity);
        Uri.Builder buildUpon = Uri.parse(baseUrl + "viewPraise")
                .buildUpon();
        buildUpon = ModuleProtocolUtils.getCommonParams(buildUpon, activity);
        if (buildUpon != null) {
            buildUpon.appendQueryParameter("type", type)
                    .appendQueryParameter("v_id", v_id)
                    .appendQueryParameter("pkg_id", p_uid)
                    .appendQueryParameter("version", "v2");
        }
        RequestManager.getInstance().newRequest()
                .headers(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance()))
                .pathUrl(buildUpon.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                })
                .execute(Tag, new RequestCallback<DataWrapper<Object>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<Object> objectDataWrapper) {


                        praiseViewSuccess();//可能有其他处理。
                        if (objectDataWrapper != null) {

                            EventBus.getDefault().post(LcsPraiseEvent.successPraiseEvent(position, is_praise));//通知点赞成功
                        }

                    }


                    @Override
                    public void onRequestError(int code, String errorMsg) {
                        // A null or empty error text shows no toast.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            Toast.makeText(OnViewPointPraiseClickListener.this.activity, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private String getType_of_Label(ViewDetailModel model) {
        if (model == null) {
            return "";
        }
        // Either of these two dataType values yields the fixed label, ahead of any tag.
        if ("view2New".equals(model.dataType) || "dynamic2New".equals(model.dataType)) {
            return "白名单";
        }
        // Otherwise only the first tag is used, e.g. [x, y] gives x. A null or empty tag list
        // gives an empty string.
        return model.tag == null || model.tag.size() == 0 ? "" : model.tag.get(0);
    }

}
