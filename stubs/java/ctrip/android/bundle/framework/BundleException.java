// Stand-in for Ctrip DynamicAPK's BundleException: a bundle could not be installed or updated.
package ctrip.android.bundle.framework;

public class BundleException extends Exception {
    public BundleException(String message) {
        super(message);
    }

    public BundleException(String message, Throwable cause) {
        super(message, cause);
    }
}
