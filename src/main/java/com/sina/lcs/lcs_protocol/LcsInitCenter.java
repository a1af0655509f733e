/*
 * Runs the component initializers under com.sina.lcs.init.auto once per process. It scans that
 * package when the build is debuggable or PackageUtils.isNewVersion reports true, and otherwise
 * reuses the cached name set. It then instantiates each class and calls init on those implementing
 * ILcsComponentInit. Both methods lock the class.
 */
package com.sina.lcs.lcs_protocol;

import android.content.Context;
import android.util.Log;

import com.sina.lcs.lcs_protocol.utils.ClassUtils;
import com.sina.lcs.lcs_protocol.utils.PackageUtils;

import java.util.Set;

public class LcsInitCenter {

    private static boolean hasInit = false;
    private static boolean debuggable;

    public synchronized static void init(Context context, boolean debuggable) {
        // Set before the hasInit check, so a repeated call still changes what debuggable()
        // reports.
        LcsInitCenter.debuggable = debuggable;
        if (hasInit) return;
        try {
            Set<String> set;
            if (!(!debuggable && !PackageUtils.isNewVersion(context))) {
                set = ClassUtils.getFileNameByPackageName(context,"com.sina.lcs.init.auto");
                if(!set.isEmpty()){
                    //缓存扫描结果，避免再次解析
                    PackageUtils.put(context,"INITCOMPONENTS_MAP",set);
                }
                PackageUtils.updateVersion(context);
            }else {
                set = PackageUtils.get(context,"INITCOMPONENTS_MAP");
            }
            if(set != null && set.size() > 0){
                for(String str : set) {
                    Class<?> clz = Class.forName(str);
                    Object object = clz.getConstructor().newInstance();
                    if(object instanceof ILcsComponentInit){
                        ((ILcsComponentInit)object).init(context, debuggable);
                    }

                    Log.i("InitComponents::",object.toString());
                }
            }
            // Reached only if no class failed; any exception stops the loop and leaves hasInit
            // false, so the next call loads the names again.
            hasInit = true;
        }catch (Exception e){
            Log.e("InitComponents::",String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    public synchronized static boolean debuggable() {
        return debuggable;
    }
}
