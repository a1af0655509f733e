/*
 * Tests the "me" tab and LoginActivity against the StandIn rule's server. The tests cover the
 * signed-in name, the orders entry, a nickname edit that is saved to the server's store, sign-in
 * with an SMS code, registration of a new number, and two refused logins. A test that needs a user
 * signs in itself, with UserUtil.login or Screens.logIn; the rest start as a guest. Results that
 * depend on the server are polled with Screens.until. Local refusals are read from the latest
 * toast right after the click.
 */
package com.sina.licaishi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sina.com.cn.courseplugin.Screens.openMeTab;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MyProfileEditUserNameActivity;
import com.sina.licaishi.ui.activity.OrderListActivity;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import sina.com.cn.courseplugin.Screens;

/** The "me" tab and sign-in: the tab shows the signed-in user; a guest signs in from it. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * Provides the server whose store holds the user record that the nickname test reads back.
     */
    @Rule
    public final StandIn standIn = new StandIn();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theMeTabShowsTheSignedInUser() throws Exception {
        // Logs in before the tab is created, so the tab is built for this account rather than for
        // a guest.
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        TextView name = openMeTab().findViewById(R.id.tv_name);
        // The name is filled in only after userInfo answers, so it is polled instead of read once.
        Screens.until("the user's name from userInfo", () -> "投资者2001".equals(name.getText().toString()));
    }

    @Test
    public void theOrdersEntryOpensTheOrderList() throws Exception {
        UserUtil.login(app, UserLoginType.PHONE, "stand-in-2001");
        sina.com.cn.courseplugin.Screens.click(openMeTab(), "我的订单");
        // Starting the next activity and checking its type shows that the entry led to the order
        // list.
        assertTrue(sina.com.cn.courseplugin.Screens.startNext() instanceof OrderListActivity);
    }

    /** A new nickname is saved as its box shows it: the illegal characters taken out, cut to the limit. */
    @Test
    public void aNewNicknameIsSavedAsItsBoxShowsIt() throws Exception {
        Screens.logIn();
        MyProfileEditUserNameActivity edit = Robolectric.buildActivity(MyProfileEditUserNameActivity.class).setup().get();
        edit.findViewById(R.id.ll_new_nickname).performClick();
        EditText box = edit.findViewById(R.id.et_new_nickname);
        // Worked example: the 18 typed characters lose "^" to leave 17, and are then cut to the
        // first 14, giving "abcdefghijklmn".
        box.setText("ab^cdefghijklmnopq");
        // Checked before saving: the box itself holds the filtered text, and that same text is
        // what should reach the server.
        assertEquals("abcdefghijklmn", box.getText().toString());
        ((Toolbar) edit.findViewById(R.id.toolbar_edit_username)).getMenu().performIdentifierAction(R.id.edit_username_save, 0);
        Screens.until("saved", edit::isFinishing);
        // Reads the name back from the server's store, which proves the save request carried the
        // filtered text.
        assertEquals("abcdefghijklmn", standIn.server.getStore().part("user", "info").getAsJsonObject().getAsJsonObject("user").get("name").getAsString());
    }

    @Test
    public void aGuestTappingTheirNameSignsInWithAnSmsCode() throws Exception {
        TextView name = openMeTab().findViewById(R.id.tv_name);
        // Without a login, the name view shows the sign-in prompt, and tapping it opens
        // LoginActivity.
        assertEquals("点击登录", name.getText().toString());
        name.performClick();
        LoginActivity login = Screens.follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_code)).setText("1234");
        login.findViewById(R.id.btn_login_code).performClick();
        // Login finishes asynchronously, so the test waits until the app no longer counts the user
        // as a visitor.
        Screens.until("signed in", () -> !UserUtil.isVisitor());
        // The stored user name comes from the server's record for this number, not from anything
        // typed here.
        assertEquals("投资者2001", UserUtil.getUserName(app));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewNumberGetsItsCodeAndRegisters() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000002");
        login.findViewById(R.id.btn_login_send_code).performClick();
        // Waits for the server's confirmation toast before the code and password are entered and
        // registration is sent.
        Screens.until("the code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_login_code)).setText("1234");
        ((EditText) login.findViewById(R.id.et_login_new_pwd)).setText("secret");
        login.findViewById(R.id.btn_login_register).performClick();
        Screens.until("signed in", () -> !UserUtil.isVisitor());
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsNotSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        login.findViewById(R.id.btn_login_pwd).performClick();
        // There is a phone number but neither a code nor a password, so the refusal toast is
        // already there right after the click, with nothing to wait for.
        assertEquals("请填写手机号和验证码或密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownNumberStaysAGuest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000000");
        ((EditText) login.findViewById(R.id.et_login_code)).setText("secret");
        login.findViewById(R.id.btn_login_pwd).performClick();
        // Here the refusal comes from the server, so its toast is polled; afterwards the user must
        // still be a visitor.
        Screens.until("the server's refusal shown", () -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserUtil.isVisitor());
    }
}
