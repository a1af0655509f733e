package com.sina.licaishi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LinkDetailActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sina.com.cn.courseplugin.Screens;

/** H25 sharing a link page: the share sheet takes the page's title and address; Weibo is absent here. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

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
}
