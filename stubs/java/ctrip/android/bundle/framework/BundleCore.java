// Stand-in for Ctrip DynamicAPK's BundleCore: installs, updates and keeps bundles (archives given as
// streams) under the app's files directory, one folder per bundle location. This stand-in loads no
// bundle code into the process: run() only reports the bundles it holds.
package ctrip.android.bundle.framework;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class BundleCore {
    private static final String TAG = "BundleCore";
    private static final String ARCHIVE_NAME = "bundle.zip";
    private static final BundleCore INSTANCE = new BundleCore();

    private final Map<String, Bundle> bundles = new LinkedHashMap<>();
    private File storageDir;
    private boolean logEnabled;
    private int logLevel;

    public static BundleCore getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        storageDir = new File(application.getFilesDir(), "storage");
    }

    public void ConfigLogger(boolean isOpenLog, int level) {
        logEnabled = isOpenLog;
        logLevel = level;
    }

    /**
     * Reads the bundles already in storage; with "osgi.init" set to "true" the storage is emptied
     * first, so that the bundles are installed afresh.
     */
    public synchronized void startup(Properties properties) {
        bundles.clear();
        if ("true".equals(properties.getProperty("osgi.init"))) {
            deleteRecursively(storageDir);
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File[] dirs = storageDir.listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                File archive = new File(dir, ARCHIVE_NAME);
                if (archive.isFile()) {
                    bundles.put(dir.getName(), new Bundle(dir.getName(), archive));
                }
            }
        }
        log("started with " + bundles.size() + " bundles");
    }

    public synchronized Bundle getBundle(String location) {
        return bundles.get(location);
    }

    public synchronized Bundle installBundle(String location, InputStream inputStream) throws BundleException {
        File archive = new File(new File(storageDir, location), ARCHIVE_NAME);
        writeArchive(archive, inputStream);
        Bundle bundle = new Bundle(location, archive);
        bundles.put(location, bundle);
        log("installed " + location);
        return bundle;
    }

    public synchronized void updateBundle(String location, InputStream inputStream) throws BundleException {
        Bundle bundle = bundles.get(location);
        if (bundle == null) {
            throw new BundleException("Bundle not installed: " + location);
        }
        writeArchive(bundle.getArchiveFile(), inputStream);
        log("updated " + location);
    }

    public synchronized void run() {
        for (Bundle bundle : bundles.values()) {
            log("bundle " + bundle.getLocation() + " at " + bundle.getArchiveFile());
        }
    }

    private void writeArchive(File archive, InputStream inputStream) throws BundleException {
        File dir = archive.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new BundleException("Cannot create " + dir);
        }
        File part = new File(dir, ARCHIVE_NAME + ".part");
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                inputStream.close();
            }
        } catch (IOException e) {
            part.delete();
            throw new BundleException("Cannot write " + archive, e);
        }
        if (archive.exists() && !archive.delete() || !part.renameTo(archive)) {
            throw new BundleException("Cannot replace " + archive);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private void log(String message) {
        if (logEnabled && logLevel <= Log.INFO) {
            Log.i(TAG, message);
        }
    }
}
