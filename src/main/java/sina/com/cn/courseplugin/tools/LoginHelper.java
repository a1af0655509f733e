/*
 * Answers login questions by asking the host callback held by CoursePlugin. It also checks whether
 * the running app's package name is one of two fixed names.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.content.pm.PackageInfo;

import sina.com.cn.courseplugin.CoursePlugin;

public class LoginHelper {
    public static boolean forceLogin = false;
    public static boolean loginEnabled = true;
    public static boolean needLogin(Context context) {
        return CoursePlugin.getInstance().getHostCallback().isToLogin(context);
    }

    public static boolean isVisitorError(int errCode) {
        // True only for error code -1001 while the host reports a visitor. Any other code
        // short-circuits without calling the host.
        return errCode == -1001 && CoursePlugin.getInstance().getHostCallback().isVisitor();
    }

    public static boolean isMainPackage(Context context) {
        boolean isMain = false;
        try {
            // Flag 0 asks for no extra package details. Any exception while looking up the package
            // results in false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if ("com.sina.licaishi".equals(info.packageName) || "com.sina.fennenix.lcs_mock_trade".equals(info.packageName)) {
                isMain = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isMain = false;
        }

        return isMain;
    }
}
