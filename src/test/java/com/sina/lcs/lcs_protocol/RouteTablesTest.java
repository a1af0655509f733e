/*
 * Checks the route tables and module init classes as the application start registers them under
 * Robolectric. It checks the course plugin's application, the rich-store jump through
 * ActivityUtils, and service lookup by path and by interface. It also checks that every page path
 * starts an activity the manifest declares, and that an unknown path returns null and starts
 * nothing.
 */
package com.sina.lcs.lcs_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService;
import com.sina.licaishi.LCSApp;
import com.sina.lcs.richstore.ui.activity.RichStoreActivity;
import com.sina.licaishi.lcs_share.ILcsShareService;
import com.sina.licaishi.moduleprotocalimp.LcsQuotationServiceImpl;
import com.sina.licaishi.moduleprotocalimp.LcsShareServiceImpl;
import com.sina.licaishi.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sina.com.cn.courseplugin.CoursePlugin;

/** The route tables and the module init classes, as the app's start registers them. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void pagesAndServicesAreFoundByTheirPaths() {
        Application application = RuntimeEnvironment.getApplication();
        // The start ran each module's init class (com.sina.lcs.init.auto).
        assertTrue(CoursePlugin.getApplication() instanceof LCSApp);

        ActivityUtils.turnRichStore(application);
        // getNextStartedActivity takes the oldest pending intent off the queue, so each check
        // consumes the start that was just made.
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(RichStoreActivity.class.getName(), started.getComponent().getClassName());

        assertTrue(ARouter.getInstance().navigation(ILcsShareService.class) instanceof LcsShareServiceImpl);
        Object quotation = ARouter.getInstance().build("/lcs/quotation/helpservice").navigation();
        assertTrue(quotation instanceof LcsQuotationServiceImpl);
        // The lookup by path and the lookup by interface must give the same object, so the service
        // exists as one instance.
        assertSame(quotation, ARouter.getInstance().navigation(ILcsQuotationService.class));
    }

    @Test
    public void everyPageRouteOpensADeclaredActivity() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        for (String path : new String[]{"/course/main/page", "/course/mycourse/page", "/course/infinity/page",
                "/mocktrade/analog/activity", "/mocktrade/match/activity", "/mocktrade/rule/activity",
                "/mocktrade/simulated/activity", "/rich/main/page"}) {
            ARouter.getInstance().build(path).navigation(application);
            Intent started = shadowOf(application).getNextStartedActivity();
            assertTrue(path, started != null);
            // getActivityInfo throws when the component is not declared in the manifest, so this
            // fails for a route whose class is missing there. The method declares throws Exception
            // to let that failure through.
            assertEquals(path, started.getComponent().getClassName(),
                    application.getPackageManager().getActivityInfo(started.getComponent(), 0).name);
        }
    }

    @Test
    public void aPathNoTableNamesOpensNothing() {
        Application application = RuntimeEnvironment.getApplication();
        // An unknown path makes navigation return null, and nothing is started, so the
        // started-activity queue stays empty.
        assertNull(ARouter.getInstance().build("/rich/no/page").navigation(application));
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}
