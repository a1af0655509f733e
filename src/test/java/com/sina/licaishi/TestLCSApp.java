package com.sina.licaishi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.android.volley.RequestQueue;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.sina.licaishilibrary.bootstrap.CircleSocketManagerNew;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * LCSApp as Robolectric runs it (Robolectric takes a "Test" + name class of the manifest's
 * application when there is one). On a device ARouter finds its route tables by reading the apk's
 * dex files; under Robolectric there is no dex, so the tables on the class path are handed to
 * ARouter the way it keeps them between starts (its "SP_AROUTER_CACHE" preferences) before LCSApp
 * starts it; the module init classes go to LcsInitCenter's cache ("lcs_init_center") the same way.
 * Android's runtime gives each process a default handler for uncaught exceptions (it logs the
 * crash); the JVM has none, and the analytics SDK that LCSApp starts hands such an exception to the
 * default handler or else exits the JVM, so a handler that logs it stands in for the runtime's; it keeps
 * the first such throwable, and the test running then fails with it when the app terminates.
 * ARouter's own tables (its interceptor service) are in a jar: jars are read too.
 * Everything else is LCSApp's own start.
 */
public class TestLCSApp extends LCSApp {

    private static final String ROUTES_PACKAGE = "com/alibaba/android/arouter/routes";
    private static final String INIT_PACKAGE = "com/sina/lcs/init/auto";
    private static volatile Throwable uncaught;

    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("FATAL EXCEPTION: " + thread.getName());
                e.printStackTrace();
                if (uncaught == null) {
                    uncaught = new AssertionError("uncaught in thread " + thread.getName(), e);
                }
            });
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", classNames(ROUTES_PACKAGE, "ARouter$$"))
                    .putString("LAST_VERSION_NAME", packageInfo.versionName)
                    .putInt("LAST_VERSION_CODE", packageInfo.versionCode)
                    .commit();
            getSharedPreferences("lcs_init_center", MODE_PRIVATE).edit()
                    .putStringSet("INITCOMPONENTS_MAP", classNames(INIT_PACKAGE, "LcsComponentInitImpl$$"))
                    .putString("LAST_VERSION_NAME", String.valueOf(packageInfo.versionName))
                    .putInt("LAST_VERSION_CODE", packageInfo.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException | IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * A device ends the process with the app; Robolectric keeps this JVM and its static state for the
     * next test. So what would end with the process is dropped here, after LCSApp has closed the
     * streams: the stream proxies and the circle socket's manager, and EventBus's default bus with the
     * subscribers of screens that were never destroyed (else pushed quotes keep reaching them), the
     * animations of those screens, and the requests still in flight (their answers would reach the next
     * test's main thread before its application is made).
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            for (Object[] singleton : new Object[][]{{EventBus.class, "defaultInstance", null},
                    {AQuoteProxy.class, "quoteProxy", null}, {CircleSocketManagerNew.class, "mInstance", null},
                    {FdSocketProxy.Holde.class, "instance", new FdSocketProxy()}}) {
                Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
                field.setAccessible(true);
                field.set(null, singleton[2]);
            }
            Field queue = VolleyManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            ((RequestQueue) queue.get(VolleyManager.getInstance())).cancelAll(request -> true);
            // the main thread's animation handler: endless animators of screens never destroyed would run on
            Field handler = Class.forName("android.animation.AnimationHandler").getDeclaredField("sAnimatorHandler");
            Object animations = ((ThreadLocal<?>) handler.get(null)).get();
            if (animations != null) {
                Field callbacks = animations.getClass().getDeclaredField("mAnimationCallbacks");
                callbacks.setAccessible(true);
                ((List<?>) callbacks.get(animations)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Throwable crash = uncaught;
        uncaught = null;
        if (crash != null) {
            throw (AssertionError) crash;
        }
    }

    /** The names of the top-level classes of a package (starting with prefix) in the class path's folders and jars. */
    private static Set<String> classNames(String pkg, String prefix) throws IOException {
        Set<String> names = new HashSet<>();
        Enumeration<URL> folders = TestLCSApp.class.getClassLoader().getResources(pkg);
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            List<String> files = new ArrayList<>();
            if ("file".equals(folder.getProtocol())) {
                String[] list = new File(folder.getPath()).list();
                if (list != null) {
                    files.addAll(Arrays.asList(list));
                }
            } else if ("jar".equals(folder.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) folder.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(pkg + "/") && entry.indexOf('/', pkg.length() + 1) < 0) {
                            files.add(entry.substring(pkg.length() + 1));
                        }
                    }
                }
            }
            for (String file : files) {
                if (file.startsWith(prefix) && file.endsWith(".class")) {
                    names.add(pkg.replace('/', '.') + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        return names;
    }
}
