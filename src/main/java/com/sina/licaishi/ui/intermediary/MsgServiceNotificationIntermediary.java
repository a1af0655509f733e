/*
 * Adapts a list of notification messages to a RecyclerView through the IRecyclerViewIntermediary
 * hooks, which the header/footer adapter passed to setAdapter calls for counts, view types,
 * holders and binding. Each MsgModel carries a server type and a JSON string in content_client.
 * getItemViewType turns group messages (type 20) into one of four card types and leaves other
 * types unchanged. onBindViewHolder parses the JSON again and either fills a group card (planner
 * header plus a package, plan or coupon body) or builds an HTML string for a plain notification
 * card. Bound rows get click listeners that post the model and a type code to the Handler given to
 * the constructor. setAdapter must be called before refreshData or addData, because both notify
 * the adapter.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.MsgContentModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.model.PlannerGradeInfoMOdel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财师通知模块中介
 */
@NBSInstrumented
public class MsgServiceNotificationIntermediary implements IRecyclerViewIntermediary {

    /*****************************
     * 普通通知
     *************************************/
    /**
     * 退款成功
     */
    public static final int INDEX_DRAWBACK_SUCCESS = 1;
    /**
     * 退款失败
     */
    public static final int INDEX_DRAWBACK_FAIL = 2;
    /**
     * 客户特权
     */
    public static final int INDEX_CUSTOMER_PRIVILEGE = 3;
    /**
     * 观点包收费
     */
    public static final int INDEX_VIEWPOINT_CHARGE = 4;
    /**
     * 观点包即将到期
     */
    public static final int INDEX_VIEWPOINT_EXPIRE = 5;
    /**
     * 观点包已过期
     */
    public static final int INDEX_VIEWPOINT_EXPIRED = 6;
    /**
     * 订阅观点包
     */
    public static final int INDEX_SUBSCRIBE_PKG = 7;
    /**
     * 购买计划
     */
    public static final int INDEX_PURCHASE_PLAN = 8;
    /**
     * 优惠券即将过期
     */
    public static final int INDEX_COUPON_EXPIRE = 9;
    /**
     * 计划状态
     */
    public static final int INDEX_PLAN_STATE = 15;
    /**
     * 评价计划
     */
    public static final int INDEX_PLAN_EVALUATE = 17;
    /**
     * 评价观点包
     */
    public static final int INDEX_VIEW_EVALUATE = 19;

    /**
     * Server type of group messages. It is never a view type by itself: getItemViewType adds 100
     * to 400 for the sub-type, so group rows use 120, 220, 320 or 420. Those are the values that
     * getViewHolder and onBindViewHolder switch on.
     */
    public static final int INDEX_MSG_GROUP = 20;

    /**
     * 通知模块的Adapter
     */
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Built from the constructor's context and used only by getViewHolder to inflate the five row
     * layouts.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives one Message per tap from UserClickListener. It is used without a null check, so the
     * constructor needs a real Handler.
     */
    private Handler mHandler;
    /**
     * Backing list owned by this class. It is created once in the constructor and never
     * reassigned, so it is never null. refreshData replaces its contents and addData appends to
     * them; both copy the caller's entries instead of keeping the caller's list.
     */
    private List<MsgModel> msgModelList;
    private ImageLoader imageLoader;
    /**
     * Formats percentages with two fixed decimals, e.g. 12.3456 becomes "12.35". One instance is
     * shared by every plan card that setPlanState binds.
     */
    private DecimalFormat decimalFormat;


    /**
     * The context is kept for resources, strings and the planner-detail navigation, and the
     * handler receives every click message. The list, the ImageLoader singleton and the "0.00"
     * formatter are set up here, so the lists are usable right away. The adapter, however, only
     * arrives through setAdapter.
     */
    public MsgServiceNotificationIntermediary(Context context, Handler handler) {
        this.context = context;
        mHandler = handler;
        this.inflater = LayoutInflater.from(context);
        msgModelList = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        decimalFormat = new DecimalFormat("0.00");
    }

    /**
     * 设置适配器
     */
    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        // Must run before refreshData or addData, since both call mAdapter.notifyDataSetChanged()
        // without checking for null.
        this.mAdapter = adapter;
    }

    /**
     * A null list is ignored and the current rows stay. An empty list clears every row.
     */
    public void refreshData(List<MsgModel> list) {
        if (list != null) {
            msgModelList.clear();
            msgModelList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of rows, and a null list is ignored. The whole adapter is notified, not just
     * the inserted range, so visible rows are rebound and their timeline headers are compared
     * again with their neighbours.
     */
    public void addData(List<MsgModel> list) {
        if (list != null) {
            msgModelList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list; otherwise the size of msgModelList.
        int count = 0;
        if (msgModelList != null && !msgModelList.isEmpty()) {
            count = msgModelList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null. On a non-empty list, a position out of range throws
        // IndexOutOfBoundsException from ArrayList.get. setNotifationState and
        // setGroupNotifationState call this with position - 1 to read the previous row's time.
        MsgModel msgModel;
        if (msgModelList != null && !msgModelList.isEmpty()) {
            msgModel = msgModelList.get(position);
        } else {
            msgModel = null;
        }
        return msgModel;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Only the general types 3, 15, 17 and 19 and the four group view types get a holder; any
        // other view type returns null here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case INDEX_CUSTOMER_PRIVILEGE:
            case INDEX_PLAN_EVALUATE:
            case INDEX_VIEW_EVALUATE:
            case INDEX_PLAN_STATE:
                holder = new GeneralNotificationViewHolder(inflater.inflate(R.layout.item_msg_service_notification, parent, false));
                break;
            case INDEX_MSG_GROUP + 100:
                holder = new BaseGroupViewHolder(inflater.inflate(R.layout.item_msg_group_text_layout, parent, false));
                break;
            case INDEX_MSG_GROUP + 200:
                holder = new GroupPkgViewHolder(inflater.inflate(R.layout.item_msg_group_viewpkg_layout, parent, false));
                break;
            case INDEX_MSG_GROUP + 300:
                holder = new GroupPlanViewHolder(inflater.inflate(R.layout.item_msg_group_plan_layout, parent, false));
                break;
            case INDEX_MSG_GROUP + 400:
                holder = new GroupCouponViewHolder(inflater.inflate(R.layout.item_msg_group_coupon_layout, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The server type of the row. Any value other than 20 is returned unchanged as the view
        // type, e.g. 15 stays 15.
        int txt_type = msgModelList.get(position).getType();
        if (txt_type == INDEX_MSG_GROUP) {
            //群组消息的子类型以百位区分
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(msgModelList.get(position).getContent_client());
                // A missing "type" key reads as 0, which the range check below treats like an
                // unknown sub-type.
                int son_type = json.optInt("type");
                // Group messages carry their sub-type in the hundreds, so a content type of 2
                // gives 20 + 2 * 100 = 220, which is INDEX_MSG_GROUP + 200. If the JSON does not
                // parse or the sub-type is not 1 to 4, the plain text card INDEX_MSG_GROUP + 100 is used.
                txt_type += (son_type >= 1 && son_type <= 4 ? son_type : 1) * 100;
            } catch (JSONException e) {
                e.printStackTrace();
                // Keeps broken group payloads inside the four view types that getViewHolder
                // handles.
                txt_type += 100;
            }
        }
        return txt_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type, which parses the group JSON again. Each case must match the
        // holder class that getViewHolder creates for the same value, because the casts below rely
        // on that pairing.
        int txt_type = getItemViewType(position);
        switch (txt_type) {
            case INDEX_MSG_GROUP + 100:
                // renderBaseGroupTextData fills only the shared header, the pushed text and the
                // click handling. The package, plan and coupon renderers call it first and then
                // fill their own body views.
                renderBaseGroupTextData(msgModelList.get(position), (BaseGroupViewHolder) holder, position);
                break;
            case INDEX_MSG_GROUP + 200:
                renderPkgViewTextData(msgModelList.get(position), (GroupPkgViewHolder) holder, position);
                break;
            case INDEX_MSG_GROUP + 300:
                renderPlanTextData(msgModelList.get(position), (GroupPlanViewHolder) holder, position);
                break;
            case INDEX_MSG_GROUP + 400:
                renderCouponTextData(msgModelList.get(position), (GroupCouponViewHolder) holder, position);
                break;
            default:
                // For non-group rows the view type equals the server type. The cast holds only for
                // 3, 15, 17 and 19, the values for which getViewHolder creates a
                // GeneralNotificationViewHolder.
                renderGeneralTextData(getItemViewType(position), msgModelList.get(position), (GeneralNotificationViewHolder) holder, position);
                break;
        }
    }

    /**
     * Parses the row's content anew on every call. The coupon, plan and package renderers
     * therefore parse the same string twice per bind, once here and once inside
     * renderBaseGroupTextData.
     */
    private JSONObject getJsonByModel(final MsgModel modelJson) {
        JSONObject json = new JSONObject();
        // Returns an empty JSONObject for empty or unparsable content, so the result can always be
        // passed to getValueByJsonKey.
        if (!TextUtils.isEmpty(modelJson.getContent_client())) {
            try {
                json = NBSJSONObjectInstrumentation.init(modelJson.getContent_client());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Falls back to a new instance made by the no-argument constructor of type when the key is
     * missing, is JSON null or yields null: "" for String.class and an empty JSONObject for
     * JSONObject.class. Callers can then pass the result straight to setText, switch or Gson.
     * Example: for {"p_name":"A"}, the key "p_company" gives "". If that constructor cannot be
     * called, null is returned.
     */
    private <T> T getValueByJsonKey(final JSONObject json, final String key, final Class<T> type) {
        T object = null;
        if (json.has(key) && !json.isNull(key)) {
            try {
                // opt returns the stored value as it is. The generic cast is unchecked, so no
                // conversion to type happens here.
                object = (T) json.opt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (object == null) {
            try {
                object = type.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * 渲染理财师发布内容的部分
     */
    private void renderBaseGroupTextData(MsgModel msgModel, final BaseGroupViewHolder baseGroupViewHolder, int position) {
        if (msgModel != null) {
            // This final json is captured by the top-image click listener below, so p_uid is read
            // from this row's own payload when the image is tapped.
            final JSONObject json = getJsonByModel(msgModel);
            //推送的内容
            baseGroupViewHolder.push_txt.setText(getValueByJsonKey(json, "content", String.class));
            //理财师名称
            baseGroupViewHolder.planner_name.setText(getValueByJsonKey(json, "p_name", String.class));
            //理财师的公司
            baseGroupViewHolder.planner_company.setText(getValueByJsonKey(json, "p_company", String.class));
            //理财师图片
            imageLoader.displayImage(getValueByJsonKey(json, "p_image", String.class), baseGroupViewHolder.planner_photo, AppConfig.radiu_360_options);

            //判断理财师评分
            if (json.has("p_grade_info")) {
                // This is reached even when p_grade_info is JSON null, because has() is true.
                // getValueByJsonKey then returns an empty JSONObject, and Gson maps "{}" to a
                // model with null fields. Both status checks fail, both null grades hide their
                // badges, and the row ends with both badges GONE.
                JSONObject gradeModelJson = getValueByJsonKey(json, "p_grade_info", JSONObject.class);
                // Round-trips the nested object through its string form so that Gson can map it
                // onto PlannerGradeInfoMOdel.
                PlannerGradeInfoMOdel gradeModel = new Gson().fromJson(NBSJSONObjectInstrumentation.toString(gradeModelJson), PlannerGradeInfoMOdel.class);
                //判断理财师主计划标签
                if ("0".equals(gradeModel.getGrade_plan_status())) {
                    // Status "0" selects the red-star set. Grades "1" to "5" pick one to five
                    // stars and "0" hides the badge. Any other grade leaves the badge visible with
                    // whatever image the recycled holder last showed.
                    if (!"0".equals(gradeModel.getGrade_plan())) {
                        baseGroupViewHolder.planner_grade.setVisibility(View.VISIBLE);
                        switch (gradeModel.getGrade_plan()) {
                            case "1":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_redstar_small_one);
                                break;
                            case "2":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_redstar_small_two);
                                break;
                            case "3":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_redstar_small_three);
                                break;
                            case "4":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_redstar_small_four);
                                break;
                            case "5":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_redstar_small_five);
                                break;
                            default:
                                break;
                        }
                    } else {
                        baseGroupViewHolder.planner_grade.setVisibility(View.GONE);
                    }
                } else {
                    // Any other status uses the grey-star-red images. Here a null grade also hides
                    // the badge; e.g. status "1" with grade "3" shows
                    // grade_greystar_red_small_three.
                    if (gradeModel.getGrade_plan() != null && !"0".equals(gradeModel.getGrade_plan())) {
                        baseGroupViewHolder.planner_grade.setVisibility(View.VISIBLE);
                        switch (gradeModel.getGrade_plan()) {
                            case "1":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_one);
                                break;
                            case "2":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_two);
                                break;
                            case "3":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_three);
                                break;
                            case "4":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_four);
                                break;
                            case "5":
                                baseGroupViewHolder.planner_grade.setImageResource(R.drawable.grade_greystar_red_small_five);
                                break;
                            default:
                                break;
                        }
                    } else {
                        baseGroupViewHolder.planner_grade.setVisibility(View.GONE);
                    }
                }
                //判断理财师观点包标签
                if ("0".equals(gradeModel.getGrade_pkg_status())) {

                    if (!"0".equals(gradeModel.getGrade_pkg())) {
                        baseGroupViewHolder.viewpkg_grade.setVisibility(View.VISIBLE);
                        // The grade text is first mapped to an index from 0 to 4 (grade minus
                        // one), and the index then picks the yellow star image. Unknown text keeps
                        // -1, so the image is not changed. Example: "4" gives 3, which shows
                        // grade_yellowstar_small_four.
                        int length = -1;
                        switch (gradeModel.getGrade_pkg()) {
                            case "1":
                                length = 0;
                                break;
                            case "2":
                                length = 1;
                                break;
                            case "3":
                                length = 2;
                                break;
                            case "4":
                                length = 3;
                                break;
                            case "5":
                                length = 4;
                                break;
                            default:
                                break;
                        }
                        switch (length) {
                            case 0:
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_one);
                                break;
                            case 1:
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_two);
                                break;
                            case 2:
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_three);
                                break;
                            case 3:
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_four);
                                break;
                            case 4:
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_yellowstar_small_five);
                                break;
                            default:
                                break;
                        }
                    } else {
                        baseGroupViewHolder.viewpkg_grade.setVisibility(View.GONE);
                    }
                } else {
                    // A non-"0" package status uses the grey-star images, and a null or "0" grade
                    // hides the badge.
                    if (gradeModel.getGrade_pkg() != null && !"0".equals(gradeModel.getGrade_pkg())) {
                        baseGroupViewHolder.viewpkg_grade.setVisibility(View.VISIBLE);
                        switch (gradeModel.getGrade_pkg()) {
                            case "1":
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_one);
                                break;
                            case "2":
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_two);
                                break;
                            case "3":
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_three);
                                break;
                            case "4":
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_four);
                                break;
                            case "5":
                                baseGroupViewHolder.viewpkg_grade.setImageResource(R.drawable.grade_greystar_small_five);
                                break;
                            default:
                                break;
                        }
                    } else {
                        baseGroupViewHolder.viewpkg_grade.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no p_grade_info key at all, both badges are hidden, so a recycled holder
                // does not keep the previous row's stars.
                baseGroupViewHolder.planner_grade.setVisibility(View.GONE);
                baseGroupViewHolder.viewpkg_grade.setVisibility(View.GONE);
            }

            // Tapping the header opens the planner detail for p_uid, passed as "" when the key is
            // missing. It uses a separate listener from the row-wide one set in
            // setGroupNotifationState.
            baseGroupViewHolder.topimageclicklayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tracing engine's enter and exit calls bracket the handler, so exit has
                    // to stay after the navigation call.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    ActivityTurn2Control.turn2PlannerDetialActivity(getValueByJsonKey(json, "p_uid", String.class), context);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Passes the raw server type 20, not the offset view type, so the Handler receives the
            // same what value for all four group cards.
            setGroupNotifationState(position, baseGroupViewHolder, msgModel, msgModel.getP_time(), msgModel.getType());
        }
    }

    /**
     * 渲染优惠券内容的部分
     */
    private void renderCouponTextData(MsgModel msgModel, GroupCouponViewHolder groupCouponViewHolder, int position) {
        //先加载上面的显示部分
        renderBaseGroupTextData(msgModel, groupCouponViewHolder, position);
        //现在显示内部部分
        if (msgModel != null) {
            // Parses the content again for the coupon body; the parse done by the header renderer
            // is not reused.
            JSONObject json = getJsonByModel(msgModel);
            //优惠券金额
            String price = getValueByJsonKey(json, "cpn_price", String.class);
            if (!StringUtils.isBlank(price)) {
                // Shows the amount as a whole number by truncation, e.g. "99.90" becomes 99.9f and
                // then "99". A blank price leaves the holder's previous amount text in place.
                float pricefloat = Float.valueOf(price);
                groupCouponViewHolder.coupon_money.setText((int) pricefloat + "");
            }
            //优惠券标题
            groupCouponViewHolder.coupon_title.setText(getValueByJsonKey(json, "cpn_name", String.class));
            //优惠券种类
            String coupontype = getValueByJsonKey(json, "cpn_type", String.class);
            String coupontypetxt = "";
            // A missing cpn_type comes back as "" rather than null, so the switch runs and the
            // default leaves the label empty. The codes "0", "10", "21" and "30" select the
            // general, Q&A, viewpoint-package and plan coupon labels.
            switch (coupontype) {
                case "0":
                    coupontypetxt = "通用券";
                    break;
                case "10":
                    coupontypetxt = "问答券";
                    break;
                case "21":
                    coupontypetxt = "观点包券";
                    break;
                case "30":
                    coupontypetxt = "计划券";
                    break;
                default:
                    break;
            }
            // The validity line that follows joins the start and end strings, each passed through
            // DateUtils.formatDotDate, as "有效期：start - end".
            groupCouponViewHolder.coupon_type.setText(coupontypetxt);
            //優惠券使用时间
            groupCouponViewHolder.coupon_time.setText("有效期：" + DateUtils.formatDotDate(getValueByJsonKey(json, "cpn_start_time", String.class)) + " - " +
                    DateUtils.formatDotDate(getValueByJsonKey(json, "cpn_validity_date", String.class)));
        }
    }

    /**
     * 渲染计划内容的部分
     */
    private void renderPlanTextData(MsgModel msgModel, GroupPlanViewHolder groupPlanViewHolder, int position) {
        //先加载上面的显示部分
        renderBaseGroupTextData(msgModel, groupPlanViewHolder, position);
        //现在显示内部部分
        if (msgModel != null) {
            // Parses the content again for the plan body after the header has been filled.
            JSONObject json = getJsonByModel(msgModel);
            //计划名称
            groupPlanViewHolder.plan_title.setText(getValueByJsonKey(json, "pln_name", String.class));
            //计划运行状态
            String plan_state = getValueByJsonKey(json, "pln_status", String.class);
            // pln_status is parsed as an integer and passed to setPlanState as a status code, e.g.
            // "3" selects the running layout. A blank or missing status skips the tag and profit
            // views, which keep what they last showed.
            if (!TextUtils.isEmpty(plan_state)) {
                setPlanState((Integer.valueOf(plan_state)), json, groupPlanViewHolder);
            }
        }
    }


    /**
     * 渲染观点包内容的部分
     */
    private void renderPkgViewTextData(MsgModel msgModel, GroupPkgViewHolder groupPkgViewHolder, int position) {
        //先加载上面的显示部分
        renderBaseGroupTextData(msgModel, groupPkgViewHolder, position);
        //现在显示内部部分
        if (msgModel != null) {
            // Parses the content again for the package body.
            JSONObject json = getJsonByModel(msgModel);
            //观点包的名称
            groupPkgViewHolder.pkg_name.setText(getValueByJsonKey(json, "v_title", String.class));
            //觀點包更新時間
            groupPkgViewHolder.pkg_time.setText(DateUtils.formatRelativeTimeWithYesterday(getValueByJsonKey(json, "v_p_time", String.class)));
            //阅读数量
            groupPkgViewHolder.reading_number.setText("阅读 " + (json.isNull("v_view_num") ? "0" : json.optString("v_view_num")));
            //图片
            String image = getValueByJsonKey(json, "v_image", String.class);
            // Image priority: v_image at the "140/" size, then v_pkg_image at the "200/" size,
            // then the local group-view icon. The last case keeps a recycled holder from showing a
            // stale picture.
            if (!TextUtils.isEmpty(image)) {
                imageLoader.displayImage(ImageUrlUtil.getImageUrl("140/", image), groupPkgViewHolder.v_photo, AppConfig.radiu_360_options);
            } else if (!TextUtils.isEmpty(getValueByJsonKey(json, "v_pkg_image", String.class))) {
                imageLoader.displayImage(ImageUrlUtil.getImageUrl("200/", getValueByJsonKey(json, "v_pkg_image", String.class)), groupPkgViewHolder.v_photo, AppConfig.radiu_360_options);
            } else {
                groupPkgViewHolder.v_photo.setImageResource(R.drawable.icon_msg_group_view);
            }
        }
    }

    /**
     * 渲染通用内容的部分
     */
    private void renderGeneralTextData(int serviceNotificationType, MsgModel data, GeneralNotificationViewHolder holder, int i) {
        // A null row leaves the holder untouched. Otherwise the text is built as HTML in
        // contentStringBuilder, and setNotifationState renders it.
        if (data != null) {
            String p_time = data.getP_time();
            String contentClient = data.getContent_client();
            List<MsgContentModel> contentList = data.getContent();
            StringBuilder contentStringBuilder = new StringBuilder();
            String planName;
            String planStartDate;
            // The default label, used when the JSON fails to parse or a branch does not set its
            // own label.
            String contentStr = "通知";
            // For customer-privilege rows, this sub-type becomes the click listener's type instead
            // of the server type; it stays 0 elsewhere until a branch reads "type".
            int notifactionType = 0;
            try {
                JSONObject jsonData = NBSJSONObjectInstrumentation.init(contentClient);
                if (jsonData != null) {
                    // Switches on the view type, which for these rows is the server type. Types
                    // without a case here, inside a successful parse, never reach
                    // setNotifationState.
                    switch (serviceNotificationType) {
                        case INDEX_CUSTOMER_PRIVILEGE:
                            // Inside the privilege type, the JSON "type" picks the message, and
                            // the INDEX_ constants are reused as sub-type codes 1 to 9. A missing
                            // key gives -1, which takes the default branch.
                            notifactionType = jsonData.optInt("type", -1);
                            LogUtil.debug("notifaction_type:  " + data.getType() + "  :\u3000" + contentClient);
                            switch (notifactionType) {
                                case INDEX_DRAWBACK_SUCCESS://退款成功
                                    contentStr = "交易通知";
                                    // Example: order_no "A100" gives "编号" followed by "A100" in
                                    // #ea5a3d and then the refund-success sentence. A missing
                                    // order_no leaves an empty coloured span.
                                    contentStringBuilder.append("编号").append(StringUtils.wrapWithColor(jsonData.optString("order_no", ""), "#ea5a3d")).append("的订单已退款成功，请查看您的账户。");
                                    break;
                                case INDEX_DRAWBACK_FAIL://退款失败
                                    contentStr = "交易通知";
                                    contentStringBuilder.append("编号").append(StringUtils.wrapWithColor(jsonData.optString("order_no", ""), "#ea5a3d")).append("的订单已退款失败，请联系客服处理失败订单。");

                                    break;
                                case INDEX_CUSTOMER_PRIVILEGE://计划上新
                                    contentStr = "计划通知";
                                    contentStringBuilder.append(StringUtils.wrapWithColor(jsonData.optString("planner_name", ""), "#586c95"));
                                    // Sub-type 3 reuses INDEX_CUSTOMER_PRIVILEGE as its code: a
                                    // new plan from the planner, with the planner name, the plan
                                    // title and "查看详情" each wrapped in #586c95.
                                    contentStringBuilder.append(" 发布了新一期计划").append(StringUtils.wrapWithColor("《" + jsonData.optString("plan_name", "") + "》", "#586c95")).append("您拥有老用户特权可优先购买，").append(StringUtils.wrapWithColor("查看详情", "#586c95"));
                                    break;
                                case INDEX_VIEWPOINT_CHARGE://观点包收费提醒
                                    contentStr = "观点通知";
                                    contentStringBuilder.append("您关注的").append(StringUtils.wrapWithColor("《" + jsonData.optString("package_title", "") + "》", "#586c95")).append("观点包，将于").append(jsonData.optString("charge_time", "")).append("开始收费，可以选择包年/月获取更多服务，").append(StringUtils.wrapWithColor("查看详情", "#586c95"));
                                    break;
                                case INDEX_VIEWPOINT_EXPIRE://观点包过期
                                    contentStr = "观点通知";
                                    contentStringBuilder.append("您购买的").append(StringUtils.wrapWithColor("《" + jsonData.optString("package_title", "") + "》", "#586c95")).append("观点包").append(jsonData.optString("day", "")).append("天后到期，为保证服务，请尽快续费，").append(StringUtils.wrapWithColor("查看详情", "#586c95"));
                                    break;
                                case INDEX_VIEWPOINT_EXPIRED://观点包过期后提醒
                                    contentStr = "观点通知";
                                    contentStringBuilder.append("您购买的").append(StringUtils.wrapWithColor("《" + jsonData.optString("package_title", "") + "》", "#586c95")).append("观点包已经到期，为保证服务，请尽快续费，").append(StringUtils.wrapWithColor("查看详情", "#586c95"));

                                    break;
                                case INDEX_SUBSCRIBE_PKG://用户购买观点包
                                    contentStr = "观点通知";
                                    contentStringBuilder.append("您已成功购买观点包").append(StringUtils.wrapWithColor("《" + jsonData.optString("pkg_name", "") + "》", "#586c95")).append("，我们将实时提醒您观点包更新动态，请及时到").append(StringUtils.wrapWithColor("消息-已购观点", "#ea5a3d")).append("查看！");
                                    break;
                                case INDEX_PURCHASE_PLAN://用户购买计划
                                    contentStr = "计划通知";
                                    contentStringBuilder.append("您已成功购买计划").append(StringUtils.wrapWithColor("《" + jsonData.optString("pln_name", "") + "》", "#586c95")).append("，我们将实时提醒您理财师的操作动态，请及时到").append(StringUtils.wrapWithColor("消息-已购计划", "#ea5a3d")).append("查看新消息！");
                                    break;
                                //优惠券过期提醒
                                case INDEX_COUPON_EXPIRE:
                                    contentStr = "优惠券通知";
                                    // The coupon label defaults to the generic "优惠券". type2
                                    // defaults to "1", which matches no case, so a missing type2
                                    // keeps that default.
                                    String coupontype = "优惠券";
                                    String couponendtime = jsonData.optString("e_time");
                                    switch (jsonData.optString("type2", "1")) {
                                        case "0"://通用券
                                            coupontype = "通用券";
                                            break;
                                        case "10"://问答券
                                            coupontype = "问答券";
                                            break;
                                        case "21"://观点包券
                                            coupontype = "观点券";
                                            break;
                                        case "30"://计划券
                                            coupontype = "计划券";
                                            break;
                                        default:
                                            break;
                                    }

                                    // Example: planner_name "A", coupon_price "50" and type2 "30"
                                    // read as "您有一张A的", then "50元" in red, then "计划券", the e_time
                                    // text and the closing hint. A missing price shows "--元".
                                    contentStringBuilder.append("您有一张" + jsonData.optString("planner_name", "") + "的");
                                    contentStringBuilder.append(StringUtils.wrapWithColor(jsonData.optString("coupon_price", "--") + "元", "#ea5a3d"));
                                    contentStringBuilder.append(coupontype).append(couponendtime).append("将到期，请及时到").append(StringUtils.wrapWithColor("我的-优惠券", "#ea5a3d")).append("查看！");
                                    break;
                                default:
                                    // Unknown privilege sub-types fall back to the server's
                                    // content segments joined in order, with only the third
                                    // segment (index 2) coloured. A null contentList adds
                                    // nothing.
                                    for (int j = 0; contentList != null && j < contentList.size(); j++) {
                                        if (j == 2) {
                                            contentStringBuilder.append(StringUtils.wrapWithColor(contentList.get(j).getValue(), "#ea5a3d"));
                                        } else {
                                            contentStringBuilder.append(contentList.get(j).getValue());
                                        }
                                    }
                                    break;
                            }
                            // Shared by every privilege sub-type, including the server-segment
                            // fallback.
                            setNotifationState(i, holder, data, p_time, contentStr, notifactionType, contentStringBuilder);
                            break;
                        case INDEX_PLAN_STATE://计划状态
                            // Reset for each row so that values from an earlier case never leak
                            // into this one.
                            planName = "";
                            planStartDate = "";
                            // Missing keys stay "". An empty start date is not replaced
                            // below.
                            if (jsonData.has("pln_name")) {
                                planName = jsonData.optString("pln_name");
                            }
                            if (jsonData.has("start_date")) {
                                planStartDate = jsonData.optString("start_date");
                            }
                            // Only the first server content segment is used. The JSON fields only
                            // decide which parts of it get coloured.
                            if (contentList != null) {
                                String content = contentList.get(0).getValue();
                                if (!TextUtils.isEmpty(content)) {
                                    // Wraps every occurrence of 《planName》 in a #586c95 font tag.
                                    // When pln_name is missing, only a literal 《》 would be
                                    // wrapped.
                                    String newcontent = content.replace("《" + planName + "》", "<font color=\"#586c95\">《" + planName + "》</font>");
                                    if (!TextUtils.isEmpty(planStartDate)) {
                                        // The plain start date string is coloured wherever it
                                        // occurs in the text, after the plan name was wrapped.
                                        newcontent = newcontent.replace(planStartDate, "<font color=\"#586c95\">" + planStartDate + "</font>");
                                    }
                                    // Replaces the empty builder only when the segment has text;
                                    // an empty segment leaves the row's content blank.
                                    contentStringBuilder = new StringBuilder(newcontent);
                                }
                            }
                            setNotifationState(i, holder, data, p_time, "计划通知", data.getType(), contentStringBuilder);
                            break;
                        case INDEX_PLAN_EVALUATE://计划评价
                            // "type" 1 invites a plan evaluation and 2 shows the planner's reply.
                            // Any other value, including the -1 for a missing key, leaves the
                            // content empty but still binds the row.
                            notifactionType = jsonData.optInt("type", -1);
                            String pname = "";
                            if (jsonData.has("p_name")) {
                                pname = jsonData.optString("p_name");
                            }
                            String pln_name = "";
                            if (jsonData.has("plan_name")) {
                                pln_name = jsonData.optString("plan_name");
                            }
                            switch (notifactionType) {
                                case 1:
                                    contentStringBuilder.append("您觉得理财师").append(StringUtils.wrapWithColor(pname, "#586c95")).append("的计划").append(StringUtils.wrapWithColor("《" + pln_name + "》", "#586c95")).append("如何，快来评价一下吧~");
                                    break;
                                case 2:
                                    contentStringBuilder.append("理财师").append(StringUtils.wrapWithColor(pname, "#586c95")).append("回复了您的评价：谢谢您的支持！这些建议我都会好好考虑的~");
                                    break;
                                default:
                                    break;
                            }
                            // Passes the server type 17 as the click type, along with the "计划通知"
                            // label.
                            setNotifationState(i, holder, data, p_time, "计划通知", data.getType(), contentStringBuilder);
                            break;
                        case INDEX_VIEW_EVALUATE://观点包评价
                            // Same pattern for packages: 1 invites an evaluation, 2 is the
                            // planner's reply, and anything else gives empty content.
                            notifactionType = jsonData.optInt("type", -1);
                            String p_name = "";
                            if (jsonData.has("p_name")) {
                                p_name = jsonData.optString("p_name");
                            }
                            String pkg_name = "";
                            if (jsonData.has("pkg_name")) {
                                pkg_name = jsonData.optString("pkg_name");
                            }
                            switch (notifactionType) {
                                case 1:
                                    contentStringBuilder.append("您对理财师").append(StringUtils.wrapWithColor(p_name, "#586c95")).append("上半个月的观点包").append(StringUtils.wrapWithColor("《" + pkg_name + "》", "#586c95")).append("感觉如何，快来评价一下吧~");
                                    break;
                                case 2:
                                    contentStringBuilder.append("理财师").append(StringUtils.wrapWithColor(p_name, "#586c95")).append("回复了您的评价：谢谢您的支持！这些建议我都会好好考虑的~");
                                    break;
                                default:
                                    break;
                            }
                            // Passes the server type 19 as the click type, along with the "观点通知"
                            // label.
                            setNotifationState(i, holder, data, p_time, "观点通知", data.getType(), contentStringBuilder);
                            break;
                    }
                }
            } catch (JSONException e) {
                // Only a JSONException lands here. The row still shows its time line, the "通知"
                // label and any text built so far.
                e.printStackTrace();
                setNotifationState(i, holder, data, p_time, contentStr, data.getType(), contentStringBuilder);
                // Has to follow setNotifationState, which has just installed a listener; clearing
                // it afterwards makes unparsable rows not clickable.
                holder.mNotificationLinearLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * 设置NotifationCell数据和用户交互事件
     */
    private void setNotifationState(int position, GeneralNotificationViewHolder holder, MsgModel data, String p_time, String contentString, int type, StringBuilder contentStringBuilder) {
        // The first row always shows its time. Later rows show it only when LcsUtil.compareMsgTime
        // returns false for this row's p_time against the previous row's, so rows that compare as
        // matching share one header.
        if (position == 0) {//判断显示消息时间
            holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
            holder.mNotificationTimeLineTextView.setText(DateUtils.formatRelativeTimeWithYesterday(p_time));
        } else {
            if (LcsUtil.compareMsgTime(p_time, ((MsgModel) getItem(position - 1)).getP_time())) {
                holder.mNotificationTimeLineTextView.setVisibility(View.GONE);
            } else {
                holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
                holder.mNotificationTimeLineTextView.setText(DateUtils.formatRelativeTimeWithYesterday(p_time));
            }
        }
        // Html.fromHtml interprets the font tags built above, which is how the coloured spans
        // appear.
        holder.mNotificationContentTextView.setText(Html.fromHtml(contentStringBuilder.toString()));
        holder.mNotificationTypeTextView.setText(contentString);
        // A new listener is made on each bind, so a recycled holder always dispatches the model of
        // the row it currently shows.
        holder.mNotificationLinearLayout.setOnClickListener(new UserClickListener(data, type));
    }

    /**
     * 设置GroupNotifationCell数据和用户交互事件
     */
    private void setGroupNotifationState(int position, BaseGroupViewHolder holder, MsgModel data, String p_time, int type) {
        // Same time line rule as setNotifationState, applied to the group card header.
        if (position == 0) {//判断显示消息时间
            holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
            holder.mNotificationTimeLineTextView.setText(DateUtils.formatRelativeTimeWithYesterday(p_time));
        } else {
            if (LcsUtil.compareMsgTime(p_time, ((MsgModel) getItem(position - 1)).getP_time())) {
                holder.mNotificationTimeLineTextView.setVisibility(View.GONE);
            } else {
                holder.mNotificationTimeLineTextView.setVisibility(View.VISIBLE);
                holder.mNotificationTimeLineTextView.setText(DateUtils.formatRelativeTimeWithYesterday(p_time));
            }
        }
        // One listener is shared by the whole item and the optional bottom body, so both post the
        // same message.
        UserClickListener userClickListener = new UserClickListener(data, type);
        holder.itemClickLayout.setOnClickListener(userClickListener);
        // childItemClickLayout is only set by the three body holders; the plain text card leaves
        // it null.
        if (holder.childItemClickLayout != null) {
            holder.childItemClickLayout.setOnClickListener(userClickListener);
        }
    }

    /**
     * 通知模块理财师的通知的ViewHolder
     */
    class GeneralNotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Time line header; setNotifationState shows or hides it.
         */
        TextView mNotificationTimeLineTextView;
        TextView mNotificationContentTextView;
        TextView mNotificationTypeTextView;
        /**
         * Row container that carries the click listener, and that the parse-failure path clears.
         */
        LinearLayout mNotificationLinearLayout;

        public GeneralNotificationViewHolder(View itemView) {
            super(itemView);
            mNotificationTimeLineTextView = (TextView) itemView.findViewById(R.id.tv_service_notification_time_line);
            mNotificationContentTextView = (TextView) itemView.findViewById(R.id.tv_service_notification_content);
            mNotificationTypeTextView = (TextView) itemView.findViewById(R.id.tv_service_notification_type);
            mNotificationLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_service_notification_item);
        }
    }

    /**
     * Header views shared by all four group cards. The package, plan and coupon holders extend it,
     * so renderBaseGroupTextData can fill any of them.
     */
    class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        TextView planner_company;
        ImageView planner_grade;
        ImageView viewpkg_grade;
        ImageView planner_photo;
        TextView planner_name;
        TextView push_txt;
        LinearLayout itemClickLayout;
        /**
         * Left null here. Each subclass binds it to its bottom_layout so that taps on the body
         * also post the row's message.
         */
        LinearLayout childItemClickLayout;
        TextView mNotificationTimeLineTextView;
        /**
         * Header area that opens the planner detail instead of posting to the Handler.
         */
        LinearLayout topimageclicklayout;

        public BaseGroupViewHolder(View view) {
            super(view);
            planner_company = (TextView) view.findViewById(R.id.msg_group_from_company);
            planner_grade = (ImageView) view.findViewById(R.id.msg_group_planner_gradestar);
            viewpkg_grade = (ImageView) view.findViewById(R.id.msg_group_pkg_gradestar);
            planner_photo = (ImageView) view.findViewById(R.id.msg_group_planner_photo);
            planner_name = (TextView) view.findViewById(R.id.msg_group_planner_name);
            push_txt = (TextView) view.findViewById(R.id.msg_group_pushcontent);
            itemClickLayout = (LinearLayout) view.findViewById(R.id.msg_group_item);
            mNotificationTimeLineTextView = (TextView) view.findViewById(R.id.tv_service_notification_time_line);
            topimageclicklayout = (LinearLayout) view.findViewById(R.id.msg_group_topimage_layout);
        }
    }

    /**
     * Holder for package cards (view type 220), adding title, update time, read count and image.
     */
    class GroupPkgViewHolder extends BaseGroupViewHolder {
        TextView pkg_name;
        TextView pkg_time;
        TextView reading_number;
        ImageView v_photo;

        public GroupPkgViewHolder(View view) {
            super(view);
            pkg_name = (TextView) view.findViewById(R.id.msg_group_view_title);
            pkg_time = (TextView) view.findViewById(R.id.msg_group_view_time);
            reading_number = (TextView) view.findViewById(R.id.msg_group_view_reading);
            v_photo = (ImageView) view.findViewById(R.id.msg_group_view_photo);
            childItemClickLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        }
    }

    /**
     * Holder for plan cards (view type 320). setPlanState fills the status tag and the two figure
     * lines.
     */
    class GroupPlanViewHolder extends BaseGroupViewHolder {
        TextView plan_title;
        /**
         * Despite its name, the figure it shows depends on the status: target return, current
         * return or actual return.
         */
        TextView target_profit;
        /**
         * Shows historical annualised return, index return or run days, depending on the status.
         */
        TextView history_profit;
        TextView plan_states;

        public GroupPlanViewHolder(View view) {
            super(view);
            plan_title = (TextView) view.findViewById(R.id.msg_group_plan_title);
            plan_states = (TextView) view.findViewById(R.id.msg_group_plan_status);
            target_profit = (TextView) view.findViewById(R.id.msg_group_plan_target_profit);
            history_profit = (TextView) view.findViewById(R.id.msg_group_plan_history_profit);
            childItemClickLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        }
    }

    /**
     * Holder for coupon cards (view type 420), adding amount, validity, title and type label.
     */
    class GroupCouponViewHolder extends BaseGroupViewHolder {
        TextView coupon_money;
        TextView coupon_time;
        TextView coupon_title;
        TextView coupon_type;

        public GroupCouponViewHolder(View view) {
            super(view);
            coupon_money = (TextView) view.findViewById(R.id.msg_group_coupon_price);
            coupon_time = (TextView) view.findViewById(R.id.msg_group_coupon_time);
            coupon_title = (TextView) view.findViewById(R.id.msg_group_coupon_title);
            coupon_type = (TextView) view.findViewById(R.id.msg_group_coupon_type);
            childItemClickLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        }
    }

    /**
     * 计划数据的样式设置
     */
    private SpannableString getPlanNumberStyle(String titSring, String str, float number) {
        // Percentage form: the value text gets a "%" suffix.
        return getPlanNumberStyle(titSring, str, number, false);
    }

    /**
     * 计划数据的样式设置
     */
    private SpannableString getPlanNumberStyle(String titSring, String str, float number, boolean islatest) {
        // With islatest, str must be a whole-number string; it is parsed and suffixed with "天",
        // e.g. "30" gives "30天". Otherwise "%" is appended, and a blank value shows just "%".
        if (islatest) {
            str = Integer.valueOf(str) + "天";
        } else {
            str = str + "%";
        }
        // Built as "title：value". The title and colon are grey, and the value is red when number
        // is zero or above and green when it is below zero. Example: "目标收益", "12.34" and 1234 give
        // a grey "目标收益：" and a red "12.34%".
        SpannableString sstr = new SpannableString(titSring + "：" + str);
        sstr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_grey_light)), 0, (titSring + "：").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (number >= 0) {
            sstr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), (titSring + "：").length(),
                    (titSring + "：" + str).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sstr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_sell)), (titSring + "：").length(),
                    (titSring + "：" + str).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sstr;
    }

    /**
     * Parses a rate for its sign. A blank rate counts as 0.
     */
    private float getRateNumber(String rate) {
        // The text it receives is already scaled by setPlanState, e.g. "-3.50" gives -3.5, so the
        // value keeps the sign of the original rate.
        return StringUtils.isBlank(rate) ? 0 : Float.valueOf(rate);
    }

    /**
     * 计划显示状态的选择方法
     */
    private void setPlanState(int position, JSONObject json, GroupPlanViewHolder holder) {
        // Despite its name, position is the plan status code from pln_status, not a list index.
        // Codes outside 2 to 7 change no views.
        switch (position) {
            //待运行
            case 2:
                // Status 2, waiting to run: yellow tag, historical annualised return and target
                // return.
                holder.plan_states.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                holder.plan_states.setText(Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow)));
                String history_annual_ror = getValueByJsonKey(json, "pln_history_year_ror", String.class);
                if (!StringUtils.isBlank(history_annual_ror)) {
                    // Rates arrive as fractions and are shown as percentages, e.g. "0.1234"
                    // becomes 12.34 and then "12.34".
                    history_annual_ror = decimalFormat.format(Float.valueOf(history_annual_ror) * 100);
                }
                // Only the sign of the third argument is used, to choose red or green. Multiplying
                // the already scaled text by 100 again does not change the colour. A blank rate
                // counts as 0.
                holder.history_profit.setText(getPlanNumberStyle("历史年化", history_annual_ror, getRateNumber(history_annual_ror) * 100));
                String target_profit = getValueByJsonKey(json, "pln_target_ror", String.class);
                if (!StringUtils.isBlank(target_profit)) {
                    target_profit = decimalFormat.format(Float.valueOf(target_profit) * 100);
                }
                holder.target_profit.setText(getPlanNumberStyle("目标收益", target_profit, getRateNumber(target_profit) * 100));
                break;
            //运行中
            case 3:
                // Status 3, running: red tag, current return and the same-period index figure from
                // pln_hs300.
                holder.plan_states.setBackgroundResource(R.drawable.tag_red_light_bg);
                holder.plan_states.setText(Html.fromHtml(context.getString(R.string.msg_plan_running_red)));
                String current_profit = getValueByJsonKey(json, "pln_curr_ror", String.class);
                if (!StringUtils.isBlank(current_profit)) {
                    current_profit = decimalFormat.format(Float.valueOf(current_profit) * 100);
                }
                holder.target_profit.setText(getPlanNumberStyle("当前收益", current_profit, getRateNumber(current_profit) * 100));
                String stockindex = getValueByJsonKey(json, "pln_hs300", String.class);
                if (!StringUtils.isBlank(stockindex)) {
                    stockindex = decimalFormat.format(Float.valueOf(stockindex) * 100);
                }
                holder.history_profit.setText(getPlanNumberStyle("同期股指", stockindex, getRateNumber(stockindex) * 100));
                break;
            //计划结束
            case 4:
                // Status 4, finished: purple tag, actual return from pln_curr_ror and run days.
                holder.plan_states.setBackgroundResource(R.drawable.tag_purple_bg);
                holder.plan_states.setText(Html.fromHtml(context.getString(R.string.tv_plan_finished_purple)));
                String current_finish_profit = getValueByJsonKey(json, "pln_curr_ror", String.class);
                if (!StringUtils.isBlank(current_finish_profit)) {
                    current_finish_profit = decimalFormat.format(Float.valueOf(current_finish_profit) * 100);
                }
                holder.target_profit.setText(getPlanNumberStyle("实际收益", current_finish_profit, getRateNumber(current_finish_profit) * 100));
                String runningdays = getValueByJsonKey(json, "pln_run_days", String.class);
                // pln_run_days must parse as a float for the colour and as an integer for the
                // text, e.g. "30" shows a red "30天".
                holder.history_profit.setText(getPlanNumberStyle("运行天数", runningdays, Float.valueOf(runningdays), true));
                break;
            // Statuses 5, 6 and 7 share the grey stopped tag and the same actual-return and
            // run-day lines.
            case 5:
            case 6:
                //计划终止
            case 7:
                holder.plan_states.setBackgroundResource(R.drawable.tag_grey_bg);
                holder.plan_states.setText(Html.fromHtml(context.getString(R.string.tv_plan_stop_gray)));
                String actual_profit = getValueByJsonKey(json, "pln_curr_ror", String.class);
                if (!StringUtils.isBlank(actual_profit)) {
                    actual_profit = decimalFormat.format(Float.valueOf(actual_profit) * 100);
                }
                holder.target_profit.setText(getPlanNumberStyle("实际收益", actual_profit, getRateNumber(actual_profit) * 100));
                String contiuingdays = getValueByJsonKey(json, "pln_run_days", String.class);
                holder.history_profit.setText(getPlanNumberStyle("运行天数", contiuingdays, Float.valueOf(contiuingdays), true));
                break;
            default:
                break;
        }
    }

    /**
     * 自定义的UserClickListener
     */
    @NBSInstrumented
    private class UserClickListener implements View.OnClickListener {

        /**
         * The row's model, sent as Message.obj so the Handler can read the tapped message.
         */
        private MsgModel msgModel;
        /**
         * Becomes Message.what. It is the server type for most rows, the JSON sub-type for
         * customer-privilege rows, and 20 for every group card.
         */
        private int index;

        public UserClickListener(MsgModel data, int index) {
            msgModel = data;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The message is queued on the Handler's looper, so the Handler's owner handles the
            // tap after onClick returns.
            Message message = new Message();
            message.what = index;
            message.obj = msgModel;
            // mHandler is read from the enclosing instance at click time, so it must still be
            // valid while rows remain on screen.
            mHandler.sendMessage(message);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
