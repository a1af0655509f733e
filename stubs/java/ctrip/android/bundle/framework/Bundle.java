// Stand-in for Ctrip DynamicAPK's Bundle: one installed bundle, known by its location and kept as
// an archive file in the bundle storage.
package ctrip.android.bundle.framework;

import java.io.File;

public class Bundle {
    private final String location;
    private final File archiveFile;

    Bundle(String location, File archiveFile) {
        this.location = location;
        this.archiveFile = archiveFile;
    }

    public String getLocation() {
        return location;
    }

    File getArchiveFile() {
        return archiveFile;
    }
}
