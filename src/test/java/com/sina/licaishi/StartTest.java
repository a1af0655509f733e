/*
 * Starts the app in Robolectric the way a launcher would, follows each activity that starts
 * another, then reports and draws the activity that stays. startTheApp builds the first intent
 * from system properties or from the single launcher activity. start drives each activity to
 * resumed and idles the main looper. The loop takes each next intent from the application's shadow
 * and falls back to throughTheGuide when nothing was started. printFragments walks the fragment
 * tree depth first, and writePng lays the decor view out at screen size and draws it to a PNG.
 * Both tests start a StandInServer and point the JVM at it before touching the app, and stop it in
 * a finally block.
 */
package com.sina.licaishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.licaishi.ui.activity.MainTabActivity;

import cn.com.galvevio.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The app's start, as Android does it: Robolectric makes the application the manifest names, the
 * launcher activity is started and every activity it starts in turn is started too, until one
 * stays. Prints the activity and fragments showing and writes a PNG of the screen.
 *
 * Like `am start`, system properties choose what to open (README, "Start"):
 * start.activity (a class name; default the manifest's launcher), start.action,
 * start.extras ("name=value,name:int=4,name:long=5,name:boolean=true"), start.png (the picture).
 * Without them it is the plain start, which must end on MainTabActivity with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /** How many activities, one starting the next, the start follows at most. */
    private static final int MAX_HOPS = 5;
    /** Time given to each activity's posted work (the splash waits one second). */
    private static final Duration SETTLE = Duration.ofSeconds(3);

    @Test
    public void startsTheAppThroughToTheActivityThatStays() throws Exception {
        // The app's servers are the stand-in (stubs/server): every request of this JVM goes to it.
        StandInServer server = StandInServer.start();
        // Must come before startTheApp, so the first activity's start-up requests already go to
        // this server.
        server.pointThisJvmHere();
        try {
            startTheApp();
        } finally {
            // In finally, so a failed assertion in startTheApp still stops the server.
            server.stop();
        }
    }

    /** the main screen turned (made again) while on the "me" tab: it comes back on the home tab alone. */
    @Test
    public void theMainScreenTurnedShowsTheHomeTabAlone() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointThisJvmHere();
        try {
            // setup() takes the activity through create, start, resume and visible, so the tab bar
            // exists before the click.
            ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
            ((LinearLayout) main.get().findViewById(R.id.main_tab_bar)).getChildAt(MainTabActivity.TAB_USER).performClick();
            // recreate() destroys this instance and builds a new one from its saved state, as a
            // configuration change does; the tagged tab fragments come back through the fragment
            // manager.
            main.recreate();
            // A tab fragment missing after recreation makes findFragmentByTag return null, so this
            // line then fails with a NullPointerException rather than the assertion message.
            assertTrue("the me tab is hidden", main.get().getSupportFragmentManager().findFragmentByTag("我的").isHidden());
            assertTrue("the home tab shows", !main.get().getSupportFragmentManager().findFragmentByTag("首页").isHidden());
        } finally {
            server.stop();
        }
    }

    private void startTheApp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue("the manifest's application is LCSApp", application instanceof LCSApp);

        // An empty start.activity counts as unset, so -Dstart.activity= still falls back to the
        // launcher lookup.
        String activityName = System.getProperty("start.activity");
        Intent intent = new Intent(System.getProperty("start.action", Intent.ACTION_MAIN));
        if (activityName == null || activityName.isEmpty()) {
            // The category and package narrow the query to this app's launcher entries; the
            // assertion below fails the test rather than pick one of several.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(application.getPackageName());
            List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(intent, 0);
            assertEquals("one launcher activity", 1, launchers.size());
            activityName = launchers.get(0).activityInfo.name;
        }
        // The component is set only after the lookup, so the query above matched by action,
        // category and package alone; start later loads this class name with Class.forName.
        intent.setComponent(new ComponentName(application, activityName));
        // Without start.extras the string is empty, and putExtras skips its single blank piece.
        putExtras(intent, System.getProperty("start.extras", ""));

        Activity activity = start(intent);
        // At most MAX_HOPS (5) further activities are started; a longer chain stops on the fifth
        // without failing, and that activity is the one reported.
        for (int hop = 0; hop < MAX_HOPS; hop++) {
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed only once.
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next == null) {
                // The guide is tapped through only when the activity started nothing by itself.
                next = throughTheGuide(activity);
            }
            if (next == null) {
                break;
            }
            System.out.println("start: " + activity.getClass().getName() + " starts " + next.getComponent().getClassName());
            activity = start(next);
        }

        System.out.println("start: activity showing: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ");
        }
        // The default path is relative to the working directory the tests run in.
        File png = new File(System.getProperty("start.png", "app/target/start.png"));
        writePng(activity, png);
        System.out.println("start: screen written to " + png.getAbsolutePath());

        // The checks hold only for the plain start; with either property set the run just logs the
        // screens and writes the picture.
        if (System.getProperty("start.activity") == null && System.getProperty("start.extras") == null) {
            assertTrue("the start ends on the main screen, not " + activity.getClass().getName(),
                    activity instanceof MainTabActivity);
            LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.main_tab_bar);
            assertEquals("five tabs", 5, tabBar.getChildCount());
            Fragment home = ((MainTabActivity) activity).getSupportFragmentManager().findFragmentByTag("首页");
            // home != null is checked first, so a missing home tab fails this assertion instead of
            // throwing.
            assertTrue("the home tab shows", home != null && home.isAdded() && !home.isHidden());
        }
    }

    /** The first start's guide, as a new user goes through it: its last page's picture tapped; what it starts, or null. */
    private static Intent throughTheGuide(Activity activity) {
        // Returns null when the activity has no vp_guide view or it is not on screen, so any other
        // activity ends the chain here.
        ViewPager guide = (ViewPager) activity.findViewById(R.id.vp_guide);
        if (guide == null || !guide.isShown()) {
            return null;
        }
        // Jumps straight to the last page; with an adapter of 4 pages the item is 3. Idling lets
        // the pager settle before the tap.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("start: the guide's last page tapped");
        activity.findViewById(R.id.iv_guide4).performClick();
        // The tap's started intent is taken here, so the caller's loop gets it as next and the
        // shadow's queue no longer holds it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Loads the intent's component class; asSubclass throws ClassCastException when that class is
     * not an Activity.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent)
                .create().visible().start().postCreate(null).resume().get(); // the window first, as on a device
        // idleFor moves the main looper's clock on by SETTLE (3 seconds) and runs everything due
        // by then, so the splash's one-second delay fires before the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(SETTLE);
        return activity;
    }

    /** "name=value,name:int=4,..." as the intent's extras. */
    private static void putExtras(Intent intent, String extras) {
        // A trailing comma or an empty property gives blank pieces, and those are skipped.
        for (String extra : extras.split(",")) {
            if (extra.trim().isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any further '=' in the value: "url=a=b" gives the name url and
            // the value "a=b".
            String[] nameAndValue = extra.split("=", 2);
            // The name may carry a ":type" suffix: "count:int=4" gives the name count and the type
            // int.
            String[] nameAndType = nameAndValue[0].trim().split(":", 2);
            String name = nameAndType[0];
            // A piece without '=' gets an empty value; for int or long that makes the parse below
            // throw NumberFormatException.
            String value = nameAndValue.length > 1 ? nameAndValue[1] : "";
            String type = nameAndType.length > 1 ? nameAndType[1] : "string";
            switch (type) {
                case "int":
                    intent.putExtra(name, Integer.parseInt(value));
                    break;
                case "long":
                    intent.putExtra(name, Long.parseLong(value));
                    break;
                case "boolean":
                    // parseBoolean gives true only for "true" in any case; every other value is
                    // false.
                    intent.putExtra(name, Boolean.parseBoolean(value));
                    break;
                // Unknown types fall back to a string extra: "ratio:float=1.5" stores the string
                // "1.5".
                default:
                    intent.putExtra(name, value);
            }
        }
    }

    /**
     * Skips null slots and fragments not added, and recurses into each child fragment manager with
     * two more spaces of indent, so nesting shows as depth.
     */
    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            System.out.println("start: " + indent + "fragment " + fragment.getClass().getName()
                    + (fragment.getTag() != null ? " \"" + fragment.getTag() + "\"" : "")
                    + (fragment.isHidden() ? " (hidden)" : " (showing)"));
            printFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ");
        }
    }

    private static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Sizes come from the display metrics of the qualifiers: w360dp-h640dp at xhdpi (2x) gives
        // 720 by 1280 pixels.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY at both sizes, then a layout from the origin, so the decor view fills the bitmap
        // whatever its state before.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile first, so a bare relative name still has a parent directory to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
