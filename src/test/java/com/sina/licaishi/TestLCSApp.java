package com.sina.licaishi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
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
 * default handler or else exits the JVM, so a handler that logs it stands in for the runtime's.
 * Everything else is LCSApp's own start.
 */
public class TestLCSApp extends LCSApp {

    private static final String ROUTES_PACKAGE = "com/alibaba/android/arouter/routes";
    private static final String INIT_PACKAGE = "com/sina/lcs/init/auto";

    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("FATAL EXCEPTION: " + thread.getName());
                e.printStackTrace();
            });
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", classes(ROUTES_PACKAGE, "ARouter$$"))
                    .putString("LAST_VERSION_NAME", packageInfo.versionName)
                    .putInt("LAST_VERSION_CODE", packageInfo.versionCode)
                    .commit();
            getSharedPreferences("lcs_init_center", MODE_PRIVATE).edit()
                    .putStringSet("INITCOMPONENTS_MAP", classes(INIT_PACKAGE, ""))
                    .putString("LAST_VERSION_NAME", String.valueOf(packageInfo.versionName))
                    .putInt("LAST_VERSION_CODE", packageInfo.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException | IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** The names of the compiled classes of a package whose names start with the prefix. */
    private static Set<String> classes(String packageFolder, String prefix) throws IOException {
        Set<String> tables = new HashSet<>();
        Enumeration<URL> folders = TestLCSApp.class.getClassLoader().getResources(packageFolder);
        while (folders.hasMoreElements()) {
            URL folder = folders.nextElement();
            if ("jar".equals(folder.getProtocol())) {
                // A library's own tables (ARouter's interceptor and autowired services) are in its jar.
                JarURLConnection connection = (JarURLConnection) folder.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        String name = entry.getName();
                        if (name.startsWith(packageFolder + "/" + prefix) && name.endsWith(".class")
                                && name.indexOf('/', packageFolder.length() + 1) < 0) {
                            tables.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
                continue;
            }
            if (!"file".equals(folder.getProtocol())) {
                continue;
            }
            String[] files = new File(folder.getPath()).list();
            if (files == null) {
                continue;
            }
            for (String file : files) {
                if (file.startsWith(prefix) && file.endsWith(".class")) {
                    tables.add(packageFolder.replace('/', '.') + "." + file.substring(0, file.length() - ".class".length()));
                }
            }
        }
        return tables;
    }
}
