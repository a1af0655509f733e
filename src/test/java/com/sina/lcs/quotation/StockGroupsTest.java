package com.sina.lcs.quotation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sina.lcs.aquote.home.GenFragmentActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import cn.com.galvevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Q5: the watchlist groups screen lists the signed-in user's groups from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StockGroupsTest {

    @Test
    public void theGroupsScreenListsTheUsersGroups() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointThisJvmHere();
        try {
            UserUtil.login(RuntimeEnvironment.getApplication(), UserLoginType.PHONE, "phone-token-1");
            Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            GenFragmentActivity.startAction(main);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity groups = Robolectric.buildActivity(GenFragmentActivity.class, next).setup().get();
            assertTrue(Screens.dump(groups.getWindow().getDecorView(), ""), Screens.waitFor(() -> Screens.text(groups).contains("港股")
                    && Screens.text(groups).contains("美股")));
        } finally {
            server.stop();
        }
    }
}
