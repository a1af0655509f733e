package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.open;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sina.licaishi.ui.activity.BuyLimitTimeActivity;
import com.sina.licaishi.ui.activity.PkgListActivity;
import com.sina.licaishi.ui.activity.PlannerEvaluateDetailActivity;
import com.sina.licaishi.ui.activity.UserAnswerActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateDetailActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateItemDetailActivity;

import sina.com.cn.courseplugin.Screens.StandIn;
import sina.com.cn.courseplugin.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Planners' evaluations (the host's screens over the evaluation bases), a planner's viewpoint packages, the user's
 * questions and the discounts' countdown, each opened as the app opens it, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HostContentTest {

    @Rule
    public final StandIn standIn = new StandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A plan's buyer rates it from its evaluations (as the plan's page opens them); the summary and list take the rating in. */
    @Test
    public void aRatingOfAPlanIsKeptAndListed() throws Exception {
        Screens.logIn();
        standIn.server.getStore().set("bought_plans", "801", true);
        Intent intent = new Intent(app, ViewEvaluateDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("u_type", 1);
        intent.putExtra("relation_id", "801");
        Activity evaluations = open(intent);
        assertTrue(Screens.waitFor(evaluations, "去评价").contains("稳健价值一号"));
        Screens.click(evaluations, "去评价");
        Activity form = Screens.startNext();
        ((RatingBar) form.findViewById(R.id.star_bar_one)).setRating(2);
        ((RatingBar) form.findViewById(R.id.star_bar_two)).setRating(3);
        ((RatingBar) form.findViewById(R.id.star_bar_three)).setRating(1);
        ((EditText) form.findViewById(R.id.submit_area)).setText("止损太慢了");
        Screens.click(form, "提交");
        Screens.waitUntil(form::isFinishing);
        shadowOf(evaluations).receiveResult(new Intent(app, form.getClass()), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        String shown = Screens.waitFor(evaluations, "止损太慢了");
        assertTrue(shown, shown.contains("止损太慢了") && shown.contains("已评价") && shown.contains("是否赚到钱|3.5")); // (2 + 5) / 2
        assertTrue(shown, shown.contains("质量：2.0分|态度：3.0分|及时：1.0分"));
        assertFalse(shown, shown.contains("|回复|")); // a user sees no planner's 回复 under any evaluation
    }

    /** A planner's evaluations by kind (plans, viewpoint packages); a row opens that evaluation. */
    @Test
    public void plannerEvaluationsGoByKindAndOpen() throws Exception {
        Intent intent = new Intent(app, PlannerEvaluateDetailActivity.class); // as turn2PlannerEvaluateDetailContext puts it
        intent.putExtra("p_uid", "1001");
        Activity evaluations = open(intent);
        android.support.v4.app.Fragment[] tab = {null}; // the tab 观点评价
        Screens.waitUntil(() -> {
            for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) evaluations).getSupportFragmentManager().getFragments()) {
                tab[0] = "2".equals(page.getArguments().getString("relation_type")) ? page : tab[0];
            }
            return tab[0] != null && tab[0].getView() != null && Screens.texts(tab[0].getView()).contains("观点更新及时");
        });
        String viewpoints = Screens.texts(tab[0].getView());
        android.view.View row = Screens.withText(tab[0].getView(), "观点更新及时，逻辑清楚。");
        assertTrue(viewpoints, viewpoints.contains("观点更新及时") && !viewpoints.contains("服务专业"));
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0); // a tap on the row
        Activity one = Screens.startNext();
        assertEquals(ViewEvaluateItemDetailActivity.class, one.getClass());
        String shown = Screens.waitFor(one, "质量：4.0分");
        assertTrue(shown, shown.contains("观点更新及时") && shown.contains("及时：2.0分"));
    }

    /** A plan's evaluation opened from the planner's list: score one is money earned, score two the attitude. */
    @Test
    public void planEvaluationLabelsItsScores() throws Exception {
        Intent intent = new Intent(app, ViewEvaluateItemDetailActivity.class); // as PlannerItemEvaluateDetailFragment puts it
        intent.putExtra("gradeCmn_id", "9101");
        intent.putExtra("u_type", "1");
        intent.putExtra("relation_type", "1");
        String shown = Screens.waitFor(open(intent), "服务专业，回答及时。");
        assertTrue(shown, shown.contains("赚钱：5.0分|态度：4.0分|帮助：5.0分"));
    }

    /** A planner's viewpoint packages, as the planner's page opens them; one is followed. */
    @Test
    public void plannersPackagesList() throws Exception {
        Intent intent = new Intent(app, PkgListActivity.class);
        intent.putExtra("p_uid", "1003");
        Activity packages = open(intent);
        String shown = Screens.waitFor(packages, "港美科技观点包");
        assertTrue(shown, shown.contains("港美科技观点包") && shown.contains("关注"));
        Screens.click(packages, "关注"); // followed: kept by the server
        Screens.waitUntil(() -> "关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        shown = Screens.waitFor(open(intent), "已关注");
        assertTrue(shown, shown.contains("已关注") && shown.contains("1人订阅"));
    }

    /** The user's plans by state, as their dates make it: the running one (type 1), the ended one (type 2); the user bought two of three. */
    @Test
    public void myPlansGoByState() throws Exception {
        Screens.logIn();
        standIn.server.getStore().set("bought_plans", "801", true);
        standIn.server.getStore().set("bought_plans", "803", true);
        Activity plans = open(new Intent(app, com.sina.licaishi.ui.activity.UserPlanNewActivity.class));
        String shown = Screens.waitFor(plans, "港美科技三号");
        assertTrue(shown, shown.contains("稳健价值一号") && shown.contains("港美科技三号") && !shown.contains("趋势进取二号") && !shown.contains("网络异常"));
    }

    /** The viewpoints and the expert answers side by side, and the hot questions, open and list. */
    @Test
    public void viewpointsAndAnswersOpenTogether() throws Exception {
        String shown = Screens.waitFor(open(new Intent(app, com.sina.licaishi.ui.activity.GoldOilViewAskActivity.class)), "贵州茅台现在还能买吗？");
        assertTrue(shown, shown.contains("四季度A股配置思路") && shown.contains("贵州茅台现在还能买吗？"));
        shown = Screens.waitFor(open(new Intent(app, com.sina.licaishi.ui.activity.HotQuestionActivity.class)), "贵州茅台现在还能买吗？");
        assertTrue(shown, shown.contains("贵州茅台现在还能买吗？"));
    }

    /** The 24-hour hot viewpoints (the 观点24小时 tag), the most read first. */
    @Test
    public void hotViewpointsListMostReadFirst() throws Exception {
        String shown = Screens.waitFor(open(new Intent(app, com.sina.licaishi.ui.activity.TwentyFourHourHotPointActivity.class)), "银行股的防守价值");
        assertTrue(shown, shown.indexOf("视频：如何读懂一份年报") < shown.indexOf("港股科技股的三个信号") && !shown.contains("暂时没有热门观点"));
    }

    /** The signed-in user's questions list the ones they asked, not others'. */
    @Test
    public void myQuestionsListWhatIAsked() throws Exception {
        Screens.logIn();
        String shown = Screens.waitFor(open(new Intent(app, UserAnswerActivity.class)), "贵州茅台现在还能买吗？");
        assertTrue(shown, shown.contains("贵州茅台现在还能买吗？") && !shown.contains("平安银行破位了要止损吗？"));
    }

    /** The offers in tabs (to grab, just grabbed) list them, with no empty-state words over them. */
    @Test
    public void discountTabsListTheOffers() throws Exception {
        String shown = Screens.waitFor(open(new Intent(app, com.sina.licaishi.ui.activity.BuyLimitTimeTabActivity.class)), "立即提问");
        assertTrue(shown, shown.contains("王明远") && shown.contains("立即提问") && !shown.contains("数据为空"));
    }

    /** The offers' countdown runs down each second, and their filter 全部分类 opens its list. */
    @Test
    public void discountCountdownRunsDown() throws Exception {
        Activity offers = open(new Intent(app, BuyLimitTimeActivity.class));
        String before = Screens.waitFor(offers, "立即提问");
        Thread.sleep(2200);
        Screens.idle();
        assertFalse(before, before.equals(Screens.texts(offers.getWindow().getDecorView())));
        // the filter 全部分类 opens its list
        Screens.click(offers, "全部分类");
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }
}
