package com.sina.licaishi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrezo.framework.FrameworkApp;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.lcs_router.RouterManager;
import com.sina.licaishi.lcs_router.RouterRequest;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.ui.activity.ShareActivity;
import com.sina.licaishi.ui.activity.BaseShareActivity;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.TalkShareActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.constants.Constants;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import sina.com.cn.courseplugin.Screens;

/** Sharing a link page: the share sheet takes the page's title and address; Weibo is absent here. A share card goes as its picture. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public final Screens.StandIn standIn = new Screens.StandIn();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the word 微博 tapped where a device draws it
    public void aLinkPageSharesItsAddressAndSaysWeiboIsMissing() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ActivityUtils.turn2LinkDetailActivity(main, "http://h5.example/welfare", "新人福利", "福利领取", true);
        LinkDetailActivity page = Screens.follow(LinkDetailActivity.class);
        page.findViewById(R.id.iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("http://h5.example/welfare", Constants.SHARE_URL);
        assertEquals("新人福利", Constants.SHART_TITLE);

        Screens.touch(Screens.withText(sheet.getWindow().getDecorView(), "微博"));
        assertEquals("不支持微博分享", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** A link page whose address holds a bare "%" still goes to WeChat, and the sheet closes. */
    @Test
    public void aLinkPageWithABarePercentSharesToWeChat() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ActivityUtils.turn2LinkDetailActivity(main, "http://h5.example/welfare?off=50%", "新人福利", "福利领取", true);
        LinkDetailActivity page = Screens.follow(LinkDetailActivity.class);
        page.findViewById(R.id.iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.getWindow().getDecorView().findViewById(R.id.iv_wechat).performClick();
        assertFalse(sheet.isShowing());
    }

    /** A viewpoint's 分享 offers A股交易时间 too, which opens the talk share. */
    @Test
    public void aViewpointSharesToTheTradeTimeTalk() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Screens.banner(main, "viewdetail", "501").findViewById(R.id.view_share).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.iv_tradetime_a).performClick();
        Screens.follow(TalkShareActivity.class);
    }

    /** A viewpoint's 分享 sheet, tapped on 刷新 (the page listens to no refresh), just closes. */
    @Test
    public void aViewpointsSheetClosesOnRefresh() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Screens.banner(main, "viewdetail", "501").findViewById(R.id.view_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.getWindow().getDecorView().findViewById(R.id.iv_share_refresh).performClick();
        assertFalse(sheet.isShowing());
    }

    /** The sheet with every target (talk center and trade time) opens the talk share from A股交易时间 too. */
    @Test
    public void theFullSheetSharesToTheTradeTimeTalk() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((BaseShareActivity) Screens.banner(main, "viewdetail", "501")).createShareDialog(true);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.iv_tradetime_a).performClick();
        Screens.follow(TalkShareActivity.class);
    }

    /** The mock account's 分享 draws the win card (avatar, name, win rate, QR code) into the picture WeChat gets. */
    @Test
    public void theMockAccountSharesItsWinCardAsAPicture() throws Exception {
        Screens.logIn();
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToMockMarketActivity(app, false);
        Screens.startNext().findViewById(R.id.btn_mock_trade_rule_start).performClick();
        Screens.waitForStart();
        Activity account = Screens.startNext();
        Screens.waitFor(account, "1000000.00");
        Screens.click(account, "分享");
        assertSharesItsCard(R.id.img_user_icon); // once the avatar is on the card
    }

    /**
     * The stock-contest plugin's 分享 (the host's StockContestServiceAction, SHARE_FROM_ACTION) draws its download card
     * (targetPage 0), apply card (from a ranking) and circle card (from a live room), each with its shortened link's QR code,
     * into the picture WeChat gets.
     */
    @Test
    public void theContestPluginSharesItsCardsAsPictures() throws Exception {
        Screens.logIn();
        for (Object[] card : new Object[][]{{0, "bangdan", R.id.qcode_img}, {1, "bangdan", R.id.zxingImg}, {1, "zhibojian", R.id.qcode_img}}) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("targetPage", card[0]);
            params.put("from", card[1]);
            params.put("date", SwitchConstans.PLAY_TIME);
            RouterManager.getInstance().router(app, new RouterRequest.Builder(LCSApp.HOST_PROVIDER, "StockContestServiceAction")
                    .value1("SHARE_FROM_ACTION").data(params).build());
            assertSharesItsCard((int) card[2]); // once the QR code is on the card
        }
    }

    /** The contest plugin's share to WeChat (a preset target) of a user without an avatar still sends the apply card. */
    @Test
    public void aUserWithoutAnAvatarSharesTheContestCardToWeChat() throws Exception {
        standIn.server.getStore().part("user", "info").getAsJsonObject().getAsJsonObject("user").addProperty("image", "");
        Screens.logIn();
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetPage", 1);
        params.put("from", "bangdan");
        params.put("date", SwitchConstans.PLAY_TIME);
        RouterManager.getInstance().router(app, new RouterRequest.Builder(LCSApp.HOST_PROVIDER, "StockContestServiceAction")
                .value1("SHARE_FROM_WEIXIN_ACTION").data(params).build());
        ShareActivity share = Screens.follow(ShareActivity.class);
        Screens.until("the card goes to WeChat and the page closes", share::isFinishing);
    }

    /** The share sheet opened next, once its card shows the picture (picture), sent to WeChat: WeChat gets the card's block whole. */
    private static void assertSharesItsCard(int picture) throws Exception {
        Screens.follow(ShareActivity.class);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.until("the picture on the card", () -> ((ImageView) sheet.findViewById(picture)).getDrawable() != null);
        Screens.touch(sheet.findViewById(R.id.iv_wechat));
        java.lang.reflect.Field shared = BaseShareUtil.class.getDeclaredField("mShareModel");
        shared.setAccessible(true);
        View block = ((ViewGroup) sheet.findViewById(R.id.nestedScrollView)).getChildAt(0);
        assertEquals(block.getHeight(), ((ShareModel) shared.get(null)).mShareBitmap.getHeight());
    }
}
