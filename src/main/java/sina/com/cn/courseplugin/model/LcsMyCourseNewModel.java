/*
 * Holds the two course-package lists from fetchMyCoursePackages, and implements Serializable so it
 * can go through Java serialization.
 */
package sina.com.cn.courseplugin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LcsMyCourseNewModel implements Serializable {
    private List<Lcs_MyCoursePkg> taocan;
    /**
     * "package" is a Java keyword, so the field is named packageX and mapped back to that key.
     */
    @SerializedName("package")
    private List<Lcs_MyCoursePkg> packageX;

    public List<Lcs_MyCoursePkg> getTaocan() {
        return taocan;
    }

    public void setTaocan(List<Lcs_MyCoursePkg> taocan) {
        this.taocan = taocan;
    }

    public List<Lcs_MyCoursePkg> getPackageX() {
        return packageX;
    }

    public void setPackageX(List<Lcs_MyCoursePkg> packageX) {
        this.packageX = packageX;
    }

}
