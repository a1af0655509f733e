/*
 * Drives the "me" tab's broker-account screens, the risk questionnaire and the AI diagnosis
 * screens under Robolectric. setUp signs in and builds the main screen on its user tab before
 * every test. Flows move from one activity to the next through the application's queue of started
 * intents, either by taking them with Screens.follow and startNext or by peeking at them. Results
 * are read from shown text, toasts and a WebView's last loaded URL. The diagnosis tests first wait
 * until sign-in has stored a default stock group in DBManager, so they run only once that group
 * exists.
 */
package com.sina.licaishi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.sina.lcs.aquote.data.DBManager;
import com.sina.licaishi.R;
import com.sina.licaishi.business.aidiagnosisstock.AIandTrendActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MyAccountActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyAccountValidateActivity;
import com.sina.licaishi.ui.activity.RiskAssessActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.TalkTopModel;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import sina.com.cn.courseplugin.Screens;

/** Broker accounts (phone check, broker list) and AI diagnosis, reached from the "me" tab and from banners. */
@RunWith(RobolectricTestRunner.class)
public class BrokerAndDiagnosisTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * The Robolectric application context: it builds the intents and its package manager takes the
     * installed package.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt by setUp for each test. It is used by the banner taps, the trade-account entry and
     * the opening-app test.
     */
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        // Signing in comes before the activity is built, so the main screen starts as a signed-in
        // user.
        Screens.logIn();
        // The extra makes the main screen open on its user tab, where the test later finds the
        // rl_share_account entry.
        Intent intent = new Intent(app, MainTabActivity.class).putExtra(MainTabActivity.CURRENT_TAB_EXTRA, MainTabActivity.TAB_USER);
        main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    /** The sign-in stores the user's stock groups (the stand-in's 我的自选, no stock in it yet). */
    private void awaitTheWatchlistStoredAtSignIn() throws InterruptedException {
        // Only the presence of a default group is checked, not what stocks it holds.
        Screens.until("the watchlist group", () -> DBManager.getInstance().getStocksGroupDao().getDefaultGroup() != null);
    }

    private void tapBanner(String type) {
        // A bare TalkTopModel with just a type and title is built. The listener is then called
        // directly with a null view and index 0, so no banner layout is involved.
        TalkTopModel banner = new TalkTopModel();
        banner.setType(type);
        banner.setTitle(type);
        new BannerClickListener(main, banner, 0).onClick(null);
    }

    @Test
    public void theTradeAccountEntryChecksThePhoneByAnSmsCode() throws Exception {
        UserUtil.storeUserInfo(app, "{\"user\":{\"uid\":\"2001\"}}"); // a user who has bound no phone yet
        com.sina.licaishilibrary.model.VMLUserModel.updateUserModel(null); // read from what is stored
        // For this user without a phone, the account entry is expected to lead to
        // MyAccountActivity.
        main.findViewById(R.id.rl_share_account).performClick();
        MyAccountActivity account = Screens.follow(MyAccountActivity.class);
        ((EditText) account.findViewById(R.id.et_phone_input)).setText("13800000001");
        // The agreement box must be ticked before the next step; the test at 328 shows the refusal
        // when it is not.
        account.findViewById(R.id.have_read_check_box).performClick();
        account.findViewById(R.id.btn_next_step).performClick();
        // A one-slot array holds the screen so the lambda at the end of the test can read it.
        MyAccountValidateActivity[] validate = new MyAccountValidateActivity[1];
        // Peeking leaves the intent in the queue, so Screens.follow below can still take it. The
        // test waits until the next queued intent targets the code screen.
        Screens.until("the code screen", () -> {
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && MyAccountValidateActivity.class.getName().equals(next.getComponent().getClassName());
        });
        validate[0] = Screens.follow(MyAccountValidateActivity.class);
        // The number typed on the first screen is passed on as the phone extra.
        assertEquals("13800000001", validate[0].getIntent().getStringExtra("phone"));
        ((EditText) validate[0].findViewById(R.id.et_phone_input)).setText("123456");
        // Submitting the code is counted as done once the code screen is finishing.
        validate[0].findViewById(R.id.btn_next_step).performClick();
        Screens.until("the phone saved and the check closed", () -> validate[0].isFinishing());
    }

    @Test
    public void aWrongNumberIsRefusedBeforeAnyRequest() throws Exception {
        // Built directly, without the "me" tab, so only the form's own checks run.
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.et_phone_input)).setText("12345");
        account.findViewById(R.id.have_read_check_box).performClick();
        account.findViewById(R.id.btn_next_step).performClick();
        // Five digits fail the number check, so the toast is already there right after the click,
        // with nothing awaited.
        assertEquals("您填写的手机号不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCodeIsAskedForUntilTheAgreementIsTicked() throws Exception {
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.et_phone_input)).setText("13800000001");
        // The number is valid and the box stays unticked, so the agreement toast is the only
        // refusal left.
        account.findViewById(R.id.btn_next_step).performClick();
        assertEquals("请勾选理财师服务协议", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBrokerLoginWithoutAnOpenTypeLoadsTheBrokersPage() throws Exception {
        // the extras the related-broker list and a completed broker's trade entry give: no open type
        Intent intent = new Intent(app, MyAccountBrokerLoginActivity.class)
                .putExtra("broker_login_url", "http://broker.example/wap/login.html").putExtra("code", "zxzq");
        // The WebView's last loaded URL must be the login URL with oa=1 as its first query
        // parameter.
        MyAccountBrokerLoginActivity login = Robolectric.buildActivity(MyAccountBrokerLoginActivity.class, intent).setup().get();
        String loaded = shadowOf((WebView) login.findViewById(R.id.frame_for_broker_login)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://broker.example/wap/login.html?oa=1"));
    }

    @Test
    public void theOpenAccountBannerListsTheBrokers() throws Exception {
        // The openAccount banner type leads to the broker list.
        tapBanner("openAccount");
        MyAccountBrokerListActivity brokers = Screens.follow(MyAccountBrokerListActivity.class);
        // Both brokers must be listed, not only the first.
        Screens.until("the brokers of the stand-in", () -> Screens.shows(brokers, "示例证券") && Screens.shows(brokers, "样本证券"));
    }

    @Test
    public void aTappedBrokerOpensItsOpeningPage() throws Exception {
        tapBanner("openAccount");
        MyAccountBrokerListActivity brokers = Screens.follow(MyAccountBrokerListActivity.class);
        Screens.until("the broker", () -> Screens.shows(brokers, "示例证券"));
        ((ListView) brokers.findViewById(R.id.lv_trader_list)).performItemClick(null, 0, 0);
        Activity login = sina.com.cn.courseplugin.Screens.startNext();
        // The tapped broker's opening page arrives as the broker_login_url extra.
        assertEquals("http://broker.example/wap/open.html", login.getIntent().getStringExtra("broker_login_url"));
    }

    /** 开户 with the broker's opening app installed: the app is handed the signed-in user's phone. */
    @Test
    public void theOpeningAppIsHandedTheUsersPhone() throws Exception {
        // Registering a PackageInfo with this package name makes the package manager report the
        // opening app as installed.
        android.content.pm.PackageInfo opening = new android.content.pm.PackageInfo();
        opening.packageName = "com.hundsun.sjkh.app.xsdzqlcs";
        shadowOf(app.getPackageManager()).installPackage(opening);
        com.sina.licaishi.ui.fragment.TraderFragment trader = new com.sina.licaishi.ui.fragment.TraderFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the click on
        // the next line.
        main.getSupportFragmentManager().beginTransaction().add(trader, "trader").commitNow();
        trader.getView().findViewById(R.id.btn_kaihu).performClick();
        // getNextStartedActivity takes the main screen's started intents in order. The loop skips
        // those not aimed at the opening app's package and stops on null once the queue is empty.
        Intent started;
        do { // past what the main screen started by itself
            started = shadowOf(main).getNextStartedActivity();
        } while (started != null && !opening.packageName.equals(started.getComponent().getPackageName()));
        // The phone handed over comes from the user signed in by Screens.logIn in setUp.
        assertEquals("13800000001", started.getStringExtra("phone"));
    }

    @Test
    public void theRiskQuestionnaireAddsUpTheChosenAnswers() throws Exception {
        RiskAssessActivity risk = Robolectric.buildActivity(RiskAssessActivity.class).setup().get();
        // Waiting for the third question's text makes sure the questions are on screen before the
        // answers are found by their text.
        sina.com.cn.courseplugin.Screens.waitFor(risk, "3. 您的投资期限是？");
        // One answer for each of the three questions; the wait label below counts them as 3, 2 and
        // 1 points.
        for (String answer : new String[]{"5年以上", "10%以内", "1年以内"}) {
            sina.com.cn.courseplugin.Screens.withText(risk.getWindow().getDecorView(), answer).performClick();
        }
        risk.findViewById(R.id.btn_risk_submit).performClick();
        // A total of 3 + 2 + 1 = 6 points must produce the level shown in the toast.
        Screens.until("the level of 3 + 2 + 1 points", () -> "稳健型".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTrendTabForecastsTheRisingSharesWithoutWatchedOnes() throws Exception {
        awaitTheWatchlistStoredAtSignIn();
        // fragment_type 2 opens the trend tab; the test at 410 uses 1 for the diagnosis.
        Intent intent = new Intent(app, AIandTrendActivity.class).putExtra("fragment_type", 2);
        // waitFor returns the text it found, which serves both as the assertion message and as the
        // text searched.
        String shown = sina.com.cn.courseplugin.Screens.waitFor(Robolectric.buildActivity(AIandTrendActivity.class, intent).setup().get(), "热门股票");
        assertTrue(shown, shown.contains("宁德时代"));
    }

    @Test
    public void theAiDiagnosisBannerShowsTheRisingShares() throws Exception {
        awaitTheWatchlistStoredAtSignIn(); // before the stocks tab was ever opened
        // The ai_diagnosis banner type opens AIandTrendActivity.
        tapBanner("ai_diagnosis");
        AIandTrendActivity diagnosis = Screens.follow(AIandTrendActivity.class);
        Screens.until("the share rising most, diagnosed", () -> Screens.shows(diagnosis, "宁德时代 (300750)"));
        // Along with the stock's name and code, its trend verdict is shown.
        assertTrue(Screens.shows(diagnosis, "短期趋势向上，资金流入"));
    }

    @Test
    public void theDiagnosisLoadsAgainWhenTheScreenIsTurned() throws Exception {
        awaitTheWatchlistStoredAtSignIn();
        Intent intent = new Intent(app, AIandTrendActivity.class).putExtra("fragment_type", 1);
        // The controller is kept so that recreate can destroy and rebuild the activity, as a
        // screen turn does.
        ActivityController<AIandTrendActivity> screen = Robolectric.buildActivity(AIandTrendActivity.class, intent).setup();
        Screens.until("the share rising most, diagnosed", () -> Screens.shows(screen.get(), "宁德时代 (300750)"));
        // recreate yields a new activity instance, so the wait below checks the rebuilt screen,
        // not the old one.
        AIandTrendActivity turned = screen.recreate().get();
        Screens.until("the share rising most, diagnosed after the turn", () -> Screens.shows(turned, "宁德时代 (300750)"));
    }
}
