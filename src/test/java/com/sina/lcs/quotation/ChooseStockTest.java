package com.sina.lcs.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.fragment.ChooseStockFragmentNew;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import sina.com.cn.courseplugin.Screens;
import sina.com.cn.courseplugin.Screens.StandIn;

/** The stock picker (多空雷达) lists the stand-in's picks joined with their quotes. */
// A tall screen, so the list below the headers gets room for its rows.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChooseStockTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void signedInUsersSeeEveryPick() throws Exception {
        UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
        Activity picker = picker();
        assertTrue(Screens.texts(picker), Screens.texts(picker).contains("贵州茅台"));
        // every pick of the stand-in (four A shares) is in the list, not just three
        assertEquals(4, ((RecyclerView) picker.findViewById(R.id.list_choose_stock)).getAdapter().getItemCount());
        // its main net inflow (主力净流入) comes with the quote, beside its share of the amount (主力占比)
        assertTrue(Screens.texts(picker), Screens.texts(picker).matches("(?s).*贵州茅台\\|600519\\|[\\d.]+\\|-?[\\d.]+%\\|-?[\\d.]+[万亿]\\|-?[\\d.]+%\\|.*"));
    }

    @Test
    public void guestsSeeOnlyTheFirstThreePicks() throws Exception {
        Activity picker = picker();
        String shown = Screens.texts(picker);
        assertTrue(shown, shown.contains("贵州茅台 600519"));
        // a pick's row holds its name, rate, inflow and ratio
        String row = Screens.texts(picker.findViewById(R.id.choose_stock_item1));
        assertTrue(row, row.matches("贵州茅台 600519\\|[^|]*入选至今涨幅\\|\\+[\\d.]+%\\|[\\d.]+[万亿]\\|[\\d.]+%\\|"));
        assertFalse(shown, shown.contains("宁德时代"));
    }

    @Test
    public void aGuestsFilterThatNoStockMeetsLeavesNoPicksShown() throws Exception {
        Activity picker = picker();
        // no stock meets the filter: the stand-in answers a data block without picks
        standIn.server.getRoutes().route("getDuoKongReGu", request -> {
            JsonObject none = new JsonObject();
            none.addProperty("num", 0);
            none.addProperty("sum", 0);
            none.add("data", new JsonArray());
            return none;
        });
        picker.findViewById(R.id.tv_choose_stock_whfl).performClick();
        assertTrue(Screens.texts(picker), Screens.waitUntil(() -> !Screens.texts(picker).contains("贵州茅台")));
    }

    private static Activity picker() throws Exception {
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ChooseStockFragmentNew.JumpToChooseStockFragment(main);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(EmptyActivity.class, next).setup().get();
        Screens.waitUntil(() -> Screens.texts(picker).contains("贵州茅台"));
        return picker;
    }
}
