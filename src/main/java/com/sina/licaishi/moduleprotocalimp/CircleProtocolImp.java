/*
 * Turns each CircleEnum navigation request into a screen launch, reading its inputs from the vals
 * map under fixed keys. Most cases build an Intent directly or hand off to ActivityTurn2Control or
 * ActivityUtils. PLAN, VIEW and ASK instead go through loadData, which shows a loading dialog,
 * fetches planner details by p_uid and, on success, sends the PlannerRelationMsgModel to one of
 * three list screens chosen by a TYPE_ constant. BALANCE_STORE opens nothing; it writes a new
 * balance into the stored user info. Several cases and loadData cast context to Activity, so
 * callers of those must pass an Activity.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.AllPlanActivity;
import com.sina.licaishi.ui.activity.AnswerListActivity;
import com.sina.licaishi.ui.activity.BlinedAskQuestionActivity;
import com.sina.licaishi.ui.activity.MsgActivity;
import com.sina.licaishi.ui.activity.MyStockActivity;
import com.sina.licaishi.ui.activity.PointIntermediaryActivity;
import com.sina.licaishi.ui.activity.SearchResult2Activity;
import com.sina.licaishi.ui.activity.StockImportByImageActivity;
import com.sina.licaishi.ui.activity.StockSearchActivity;
import com.sina.licaishi.ui.activity.VirtualRechargeActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class CircleProtocolImp implements CircleProtocol{

    /**
     * These tags ride through loadData into the async callback, which uses them to pick the
     * destination screen; they only need to differ from each other.
     */
    public final static int TYPE_PLAN = 1;
    public final static int TYPE_VIEWPOINT = 2;
    public final static int TYPE_ASK = 3;

    @Override
    public void turn2Activity(Context context, CircleEnum eType, Map vals){
        switch (eType){
            case STOCK_SEARCH_NEW:
                // type stays 0 when vals is null, the key is absent or the value is not an
                // Integer, so a String "2" still yields 0.
                int type = 0;
                if(vals!=null){
                    Object value=vals.get("type");
                    type=(value!=null&&value instanceof Integer)?(Integer)value:0;
                }
                StockSearchActivity.startAction(context,type);
                break;
            case PLAN:
                // These three cases read p_uid straight from vals, so they need a non-null map
                // holding a String under p_uid.
                loadData(context,TYPE_PLAN,(String)vals.get("p_uid"));
                break;
            case VIEW:
                loadData(context,TYPE_VIEWPOINT,(String)vals.get("p_uid"));
                break;
            case ASK:
                loadData(context,TYPE_ASK,(String)vals.get("p_uid"));
                break;
            case STOCK:
                // The result comes back to the calling Activity's onActivityResult under request
                // code 136, which is why context is cast to Activity.
                Intent intent = new Intent();
                intent.setClass(context, MyStockActivity.class);
                intent.putExtra("pageType", 4112);
                ((Activity) context).startActivityForResult(intent, 136);
                break;
            case PLANNER: ActivityUtils.turn2LcsActivity(context, (String) vals.get("p_uid")); break;
            case MSG: context.startActivity(MsgActivity.newIntentInstance(context)); break;
            case PKG_DETAIL: ActivityTurn2Control.turn2PkgDetailActivity((String)vals.get("pkg_id"),(Activity)context); break;
            case PLAN_DETAIL:
                // pln_model must hold an MPlanBaseModel; pln_id is joined with "" only to turn it
                // into a String.
                MPlanBaseModel model = (MPlanBaseModel) vals.get("pln_model");
                ActivityTurn2Control.turn2PlanerDetailActivity(model.pln_id + "", model.getName(), (Activity) context);
                break;
            case ASK_DETAIL: ActivityTurn2Control.turn2AskDetailActivity((String) vals.get("q_id"), (Activity) context); break;
            case VIEW_DETAIL: ActivityTurn2Control.turn2ViewDetailActivity((String) vals.get("v_id"), (String) vals.get("title"),(Activity) context);break;
            case BALANCE_PREPAID: turn2UserVirturalAccountActivity(context);break;
            case BALANCE_STORE: {
                // An absent or empty balance is skipped; any other text goes to Integer.valueOf,
                // so a decimal such as "12.5" throws NumberFormatException.
                String balance = (String) vals.get("balance");
                if (!TextUtils.isEmpty(balance)) {
                    setVirturalInfo(Integer.valueOf(balance), context);
                }
            };break;
            case GIFT_SEARCH: {
                Intent intent1 = new Intent(context, SearchResult2Activity.class);
                context.startActivity(intent1);
            };break;
            case GIFT_ORDER: {
                Intent intent1 = new Intent();
                // Every entry of vals becomes an extra, so each key must be a String and each
                // value Serializable or the casts throw ClassCastException.
                Set<Map.Entry> enterySet = vals.entrySet();
                for (Map.Entry m : enterySet) {
                    Serializable v = (Serializable) m.getValue();
                    intent1.putExtra((String) m.getKey(), v);
                }
                // This is set after the copy loop, so it overrides any "type" entry that came in
                // through vals.
                intent1.putExtra("type", 7);
                ActivityUtils.turn2PayConfirmActivity(context, intent1, true, 1);
            };break;
            case STOCK_ASK: {
                // When UserUtil.isToLogin reports true, the method returns before any intent is
                // built and nothing opens.
                if(UserUtil.isToLogin(context))
                    return;;
                Intent intent1 = new Intent(context, BlinedAskQuestionActivity.class);
                // Only symbol, name and ask_switch come from vals; the remaining extras are fixed
                // for every call.
                intent1.putExtra("symbol", (String) vals.get("symbol"));
                intent1.putExtra("name", (String) vals.get("name"));
                intent1.putExtra("ind_name", "A股");
                intent1.putExtra("ind_id", 1);
                intent1.putExtra("free", false);
                intent1.putExtra("new_tag_free", "new_tag_free");
                intent1.putExtra("ask_switch", (String) vals.get("ask_switch"));
                context.startActivity(intent1);
            };break;
            case ANNOUNCEMENT: {
                String Notice_link = (String) vals.get("Notice_link");
                String Notice_url = (String) vals.get("Notice_url");
                // Notice_link wins when present; a null or empty link falls back to Notice_url.
                Intent intent1 = WebViewActivity.build(context, TextUtils.isEmpty(Notice_link) ? Notice_url : Notice_link, "公告");
                context.startActivity(intent1);
            };break;
            case PRODUCT_NEWS: {
                Intent intent1 = WebViewActivity.build(context, (String)vals.get("New_url"), "新闻");
                context.startActivity(intent1);
            };break;
            case IMAGE_STOCKS: {
                Intent intentToStock = new Intent(context, StockImportByImageActivity.class);
                intentToStock.putExtra("MyStockFragment", "MyStockFragment");
                context.startActivity(intentToStock);
            };break;
            case SELECT_STOCKS:StockDetailNavHelper.startStockSearchActivity(context);break;
            case STOCK_DETAIL:ActivityTurn2Control.turn2StockDetailActivity(context,(String)vals.get("stock_code"));break;
            // The whole vals map is handed on unchanged, so its expected keys are set by the
            // callee.
            case COURSE: ActivityTurn2Control.turn2InfinityCourseActivity(context,vals);break;
        }
    }

    private void turn2UserVirturalAccountActivity(Context context){
        Intent intent = new Intent(context,VirtualRechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows a dialog, requests planner details for targetUid, then routes the response by type
     * inside the callback; both callback paths dismiss the dialog.
     */
    private void loadData(final Context mContext, final int type, String targetUid){
        ProgressDialogUtil.showLoading((Activity) mContext);
        UserApi.plannerDetail("LcsFlexibleSpaceActivity", 1, targetUid,"15034",
                false, new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is cast without a check, so it must be a
                        // PlannerRelationMsgModel; null passes the cast and is then rejected by
                        // each target method's null guard.
                        PlannerRelationMsgModel relationMsg = (PlannerRelationMsgModel)response;
                        // A type outside the three constants opens nothing, but the dialog is
                        // still dismissed below.
                        switch (type) {
                            case TYPE_PLAN:
                                turn2AllPlanListActivity(mContext, relationMsg);break;
                            case TYPE_VIEWPOINT:
                                turn2ViewPointActivity(mContext, relationMsg);break;
                            case TYPE_ASK:
                                turn2AnswerListActivity(mContext, relationMsg); break;
                        }
                        // The dismiss comes after startActivity, so the dialog stays up until the
                        // target screen has been requested.
                        ProgressDialogUtil.dismiss((Activity) mContext);
                    }

                    @Override
                    public void onFailure(int errorType, String msg) {
                        // On failure the dialog is closed and errorType and msg are ignored, so
                        // the user gets no screen and no message.
                        ProgressDialogUtil.dismiss((Activity) mContext);
                    }

                });
    }

    /**
     * 观点
     */
    private  void turn2ViewPointActivity(Context context, PlannerRelationMsgModel msgModel){
        // Opens only when a planner is present; otherwise the call silently does nothing.
        if(msgModel!=null&&msgModel.getPlanner()!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("userModel", msgModel.getPlanner());
            bundle.putString("p_uid",msgModel.getPlanner().getP_uid());
            bundle.putInt("ItemType",1);
            bundle.putString("info_trim","96");
            Intent in = new Intent(context,PointIntermediaryActivity.class);
            in.putExtras(bundle);
            context.startActivity(in);
        }
    }

    private void turn2AllPlanListActivity(Context context, PlannerRelationMsgModel msgModel){
        // Both plan_stat and planner must be non-null, otherwise no screen opens.
        if(msgModel!=null&&msgModel.getPlan_stat()!=null&&msgModel.getPlanner()!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("statisticModel",msgModel.getPlan_stat());
            bundle.putSerializable("userModel",msgModel.getPlanner());
            bundle.putString("p_uid",msgModel.getPlanner().getP_uid());
            bundle.putInt("PlanType", 3);
            Intent in = new Intent(context,AllPlanActivity.class);
            in.putExtras(bundle);
            context.startActivity(in);
        }
    }

    private void turn2AnswerListActivity(Context context, PlannerRelationMsgModel msgModel){
        // All four models plus planner must be non-null; if any one is missing, nothing opens.
        if(msgModel!=null&&msgModel.getBase_stat()!=null&&msgModel.getAsk_stat()!=null&&msgModel.getAsk_list()!=null&&msgModel.getPlanner()!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("lcsStatisticModel", msgModel.getBase_stat());
            bundle.putSerializable("askStatisticModel", msgModel.getAsk_stat());
            bundle.putSerializable("mAskModel",msgModel.getAsk_list());
            bundle.putSerializable("userModel",msgModel.getPlanner());
            bundle.putInt("UIType", 6);
            bundle.putString("p_uid",msgModel.getPlanner().getP_uid());
            Intent in = new Intent(context, AnswerListActivity.class);
            in.putExtras(bundle);
            context.startActivity(in);
        }
    }

    /**
     * The stored balance is cast to int before the comparison, so a fraction is dropped; a write
     * happens only when the values differ, and equal balances leave storage untouched.
     */
    private void setVirturalInfo(int balance,Context context){
        VMLUserModel item = UserUtil.getUserInfo(context);
        if(item!=null){
            WbUserModel wbUserModel = item.getUser();
            if(wbUserModel!=null){
                int balanceCur = (int) wbUserModel.getBalance();
                if(balance!=balanceCur){
                    wbUserModel.setBalance(balance);
                    // The edited user is put back on item so that the serialized JSON below
                    // carries the new balance.
                    item.setUser(wbUserModel);
                    // The whole VMLUserModel is serialized and stored, replacing the saved user
                    // info, not just the balance field.
                    String userInfo = JsonUtil.toJsonPlain(item);
                    UserUtil.storeUserInfo(context, userInfo);
                }
            }
        }
    }

}
