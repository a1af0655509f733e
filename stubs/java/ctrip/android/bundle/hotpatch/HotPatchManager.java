// Stand-in for Ctrip DynamicAPK's HotPatchManager: purge() drops the hot patches kept (done when the
// app version changes) and run() applies them. This stand-in installs and loads no patch code, so it
// keeps no patches: purge has nothing to drop and run nothing to apply.
package ctrip.android.bundle.hotpatch;

public class HotPatchManager {
    private static final HotPatchManager INSTANCE = new HotPatchManager();

    public static HotPatchManager getInstance() {
        return INSTANCE;
    }

    public void purge() {
    }

    public void run() {
    }
}
