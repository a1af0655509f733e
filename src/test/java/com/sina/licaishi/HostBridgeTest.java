/*
 * Binds CommonService and wraps its binder with the AIDL stub, as a plugin would. It checks that
 * the visitor flag and device id follow a phone login, both through the interface and through the
 * router's LoginUserAction. Logging out through the interface must turn UserUtil back to a visitor
 * as well.
 */
package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishi.lcs_router.RouterManager;
import com.sina.licaishi.lcs_router.RouterRequest;
import com.sina.licaishi.lcs_router.RouterResult;
import com.sina.licaishi.service.CommonService;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.user.UserLoginType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.galvevio.licaishi.client.IMyAidlInterface;

/** Plugins see the host's login state and device through the AIDL service and the router. */
@RunWith(RobolectricTestRunner.class)
public class HostBridgeTest {

    @Test
    public void pluginsSeeTheLoginStateAndCanLogTheUserOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CommonService service = Robolectric.buildService(CommonService.class).create().get();
        // In the same process the stub's asInterface returns the service's own local object, so
        // each call below runs directly without going through the binder.
        IMyAidlInterface host = IMyAidlInterface.Stub.asInterface(service.onBind(new Intent()));

        // No login has happened yet, so the host reports a visitor.
        assertTrue(host.isVisitor());
        assertEquals(DeviceId.getDeviceId(app), host.getDeviceId());

        UserUtil.login(app, UserLoginType.PHONE, "phone-token-1");
        assertFalse(host.isVisitor());
        RouterResult loginUser = RouterManager.getInstance().router(app,
                new RouterRequest.Builder(LCSApp.HOST_PROVIDER, "LoginUserAction").build());
        // Boolean.FALSE is compared with equals, so the router must put a boxed Boolean under
        // isVisitor, not a string.
        assertEquals(Boolean.FALSE, loginUser.getValue("isVisitor"));
        assertEquals(DeviceId.getDeviceId(app), loginUser.getValue("deviceId"));

        host.logout();
        assertTrue(host.isVisitor());
        // Checked through UserUtil directly, since logout came in through the AIDL interface and
        // must reach the host's own user state.
        assertTrue(UserUtil.isVisitor());
    }
}
