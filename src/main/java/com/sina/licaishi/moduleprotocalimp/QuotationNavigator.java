/*
 * Implements the quotation module's Navigator callbacks by forwarding each request to the host
 * app. Most calls go to the common module protocol, reached either through ModuleProtocolUtils
 * with a context or through the base app object. The remaining calls use shared preferences,
 * UserUtil, the share utilities or plain Intents. The class has no fields, so no state is kept
 * between calls. Both trade entry points record a statistics event, stop if the login check
 * reports true, and only then open the mock trade screen; toTradeActivity can instead show the
 * buy/sell dialog built in showBuyWindow.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tortatec.SensorStatisticEvent;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.ui.activity.StockImportByImageActivity;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.ShareUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_discover.sections.ui.fragment.Lcs_Discover_NewsIndex_fragment;
import com.sina.licaishi_discover.sections.ui.fragment.Lcs_Discover_Notice_fragment;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotationNavigator implements QuotationHelper.Navigator {


    @Override
    public void toWebActivity(Context context, String url, String title) {
        // The Intent comes fully formed from WebViewActivity.build, so this method adds no extras
        // or flags of its own.
        context.startActivity(WebViewActivity.build(context, url, title));
    }

    @Override
    public void share(Context context, String title, String content, String url) {
        // Appends the fixed source tag as one more query parameter, e.g. "p?id=5" becomes
        // "p?id=5&fr=lcs_client_caidao_tj_android"; the leading & expects the url to already carry
        // a query string.
        url = url + "&fr=lcs_client_caidao_tj_android";
        ShareModel shareModel = new ShareModel(title, content, url);
        ModuleProtocolUtils.getCommonModuleProtocol(context).handleShareEvent(context, shareModel, null);
    }

    @Override
    public void sensorEvent(String event, Map<String, Object> map) {
        SensorStatisticEvent.getInstance().action(event, map);
    }

    @Override
    public void turntoPointBagDetailActivity(Context context, String bagId) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turntoPointBagDetailActivity(context, bagId);
    }

    @Override
    public void turntoLcsDetailActivity(Context context, String id) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turntoLcsDetailActivity(context, id);
    }

    @Override
    public void turntoPointDetailActivity(Context context, String id, String bagId, int discId) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turntoPointDetailActivity(context, id, bagId,discId);
    }

    @Override
    public void toQuestionAtctivity(Context context, Map map) {
        // Opens the STOCK_ASK page through the base app's agreement data, passing the caller's map
        // on unchanged.
        ModuleProtocolUtils.getBaseApp(context).agreementData.turn2Activity(context, CircleEnum.STOCK_ASK,map);
    }


    @Override
    public void showSimilarAndWX(Activity mActivity,String symbols) {
        ModuleProtocolUtils.getCommonModuleProtocol(mActivity).turnToSimilarActivity(mActivity, symbols);
    }

    @Override
    public void showSimilarSearch(Activity mActivity, int position) {
        Map<String,Object> map = new HashMap<>();
        map.put("type", position);
        // The position is stored under "type" as a boxed Integer; the base app is looked up from
        // the framework application, but the page is launched from mActivity.
        ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance()).agreementData.turn2Activity(mActivity, CircleEnum.STOCK_SEARCH_NEW,map);
    }


    @Override
    public void toTradeActivity(Context context, String symbols, String stock_name) {
        // The statistics event is recorded before the login check, so it counts every tap,
        // including those that end at the login check.
        SensorStatisticEvent.getInstance().action("turnToMockTradeStock");
        // When isToLogin returns true the method ends here and neither the trade screen nor the
        // dialog opens.
        if (ModuleProtocolUtils.getCommonModuleProtocol(context).isToLogin(context)) {
            return;
        }
        // While isTrade is true the user picks buy or sell in a bottom dialog; otherwise the trade
        // page opens directly with direction 0, the same value the dialog's buy button passes.
        if (ModuleProtocolUtils.getCommonModuleProtocol(context).isTrade(context)) {
                        /*模拟交易中*/
            showBuyWindow(context, stock_name);
        } else {
            boolean isOpen = ModuleProtocolUtils.getCommonModuleProtocol(context).isOpen("is_shares", context);
            // The cast requires context to be an Activity; any other Context type throws
            // ClassCastException here.
            ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMockTradeStock((Activity) context, stock_name, 0,isOpen );
        }
    }


    @Override
    public void buriedPoint(Context context, String hkGk) {
    }
    @Override
    public void turnToAiTrendActivity(Activity activity, int type) {
        // Maps the quotation module's type to the protocol's code: 1 becomes 2 and every other
        // value becomes 1, so 0 gives 1 and 2 gives 1.
        ModuleProtocolUtils.getCommonModuleProtocol(activity).turnToAiAndTrendActivity(activity, type == 1 ? 2 : 1);
    }

    @Override
    public List<String> getCustomStocks(Activity activity) {
        return null;
    }

    @Override
    public void refreshUserAuth(Context context, String uri, String city) {
        // refreshUserAuth, turnToLinkDetailActivity, isDiagnosis and isToLogin reach the protocol
        // through the base app object instead of ModuleProtocolUtils.getCommonModuleProtocol.
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().refreshUserAuth(context,uri,city);
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String link) {
        ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().turnToLinkDetailActivity(context,link);
    }

    @Override
    public String isDiagnosis(Context context) {
        return ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().isDiagnosis(context);
    }

    @Override
    public boolean isToLogin(Context context) {
        return ModuleProtocolUtils.getBaseApp(context).getCommonModuleProtocol().isToLogin(context);
    }

    @Override
    public boolean isLogin(Context context) {
        return ModuleProtocolUtils.getCommonModuleProtocol(context).isLogin(context);
    }

    @Override
    public void shareBitmap(Activity mActivity, Bitmap bitmap) {
        ShareModel shareModel = new ShareModel(bitmap);
        // A bitmap-only ShareModel goes through the same share handler as share(), without any url
        // tag.
        ModuleProtocolUtils.getCommonModuleProtocol(mActivity).handleShareEvent(mActivity, shareModel, null);
    }

    @Override
    public void shareChooseStockBitmap(Activity mActivity,int position, Bitmap bitmap) {
        // The image is compressed with ShareUtils.compressImage before sharing. Position picks the
        // channel: 0 and 1 both call shareByWechat, differing only in the second argument (false
        // and true), 2 calls sendMultiMessage, and any other value shares nothing.
        final ShareModel shareModel[] = {null};
        shareModel[0] = new ShareModel(ShareUtils.compressImage(bitmap));
        if (position == 2) {
            BaseShareUtil.sendMultiMessage(mActivity, false, false, shareModel[0]);
        }
        if (position == 0) {
            BaseShareUtil.shareByWechat(mActivity, false, null, shareModel[0]);
        }
        if (position == 1) {
            BaseShareUtil.shareByWechat(mActivity, true, null, shareModel[0]);
        }
    }

    @Override
    public List<String> getDefaultGourpSymbols(Context context) {
        return ModuleProtocolUtils.getCommonModuleProtocol(context).getDefaultGourpSymbols(context);
    }

    @Override
    public boolean hasChooseStockAndHotStockPermission(String key) {
        // Passes the key with the current epoch milliseconds; UserUtil makes the decision from
        // both.
        return UserUtil.getUserChooseStockPermission(key, System.currentTimeMillis());
    }

    @Override
    public void setChooseStockAndHotStockPermission(String key) {
        // Stores the key together with the current time in milliseconds through UserUtil.
        UserUtil.setUserChooseStockPermission(key, System.currentTimeMillis());
    }

    @Override
    public void turnToMockMarketActivity(Context context) {
        // Follows the same order as toTradeActivity, but the login check comes from UserUtil and
        // the switch from LcsSharedPreferenceUtil with SwitchConstans.TYPE_Stock.
        SensorStatisticEvent.getInstance().action("click_stock_jy_entrance");
        if (UserUtil.isToLogin(context)) {
            return;
        }
        boolean isOpen = LcsSharedPreferenceUtil.isOpen(SwitchConstans.TYPE_Stock,context);
        // The protocol is looked up from the framework application, while the caller's context is
        // the one the screen is launched from.
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(context,isOpen);
    }

    @Override
    public void turnToMyStockAnno(Context context) {
        LCSApp.getInstance().sensorStatisticEvent.click_optional_announcement();
        // EmptyActivity hosts the named fragment class under the given title; context must be an
        // Activity or the cast throws.
        EmptyActivity.handleLaunch((Activity) context, Lcs_Discover_Notice_fragment.class.getName(),"自选股公告",false,null);
    }

    @Override
    public void turnToMyStockNews(Context context) {
        LCSApp.getInstance().sensorStatisticEvent.click_optional_news();
        // Uses the same hosting pattern as the announcement page, with the news fragment, its own
        // title and its own statistics call.
        EmptyActivity.handleLaunch((Activity) context, Lcs_Discover_NewsIndex_fragment.class.getName(),"自选股新闻",false,null);
    }

    @Override
    public void turnToStockImportByImageActivity(Context context) {
        Intent intent = new Intent(context,StockImportByImageActivity.class);
        // Adds the fixed "MyStockFragment" extra that the import screen receives with its launch
        // Intent.
        intent.putExtra("MyStockFragment", "MyStockListFragment");
        context.startActivity(intent);
    }

    private void showBuyWindow(final Context context, final String stock_name) {
        // Builds a full-width dialog at the bottom of the screen on context; the button listeners
        // capture stock_name and the is_shares switch.
        final AlertDialog shareDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lcs_new_stock_buy, null);
        shareDialog.setCanceledOnTouchOutside(true);
        // show() must run before the window is configured, because the dialog installs its own
        // content on first show and would replace a content view set earlier.
        shareDialog.show();

        Window window = shareDialog.getWindow();
        // BOTTOM gravity, together with the zero decor padding and MATCH_PARENT width below, makes
        // the layout span the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_dialog_style);
        window.setContentView(view);
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.getDecorView().setPadding(0, 0, 0, 0);   //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Read once when the dialog is built; both buttons reuse this value even if the switch
        // changes while the dialog is open.
        final boolean isOpen = ModuleProtocolUtils.getCommonModuleProtocol(context).isOpen("is_shares", context);

        view.findViewById(R.id.lin_stock_trade_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy passes direction 0 and sell passes 1; each button then closes the dialog.
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMockTradeStock((Activity) context, stock_name, 0,isOpen );
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.lin_stock_trade_sell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToMockTradeStock((Activity) context, stock_name, 1,isOpen );
                shareDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog while it is still showing.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }
        });
    }



    @Override
    public String getDeviceId() {
        // Uses the application instance from FrameworkApp, so no caller context is needed.
        return DeviceId.getDeviceId(FrameworkApp.getInstance());
    }

    @Override
    public boolean hasGKPPermission() {
       // Reads the "gkp_permission" preference, which is false when it was never stored.
       return LcsSharedPreferenceUtil.getBoolean(LCSApp.getInstance(), "gkp_permission", false);
    }
}
