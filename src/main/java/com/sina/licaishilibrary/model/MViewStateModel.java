package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Holds three counters; each stays 0 when no value was ever set.
 */
public class MViewStateModel implements Serializable {
    /**
     * A fixed version id keeps instances serialized earlier readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private int view_num;          //已看／已阅／查看／shown的数量；
    private int package_num;       //跟策／PC跟策／复制／forwarded的数量；
    private int sub_num;           //过滤／屏蔽／blocked的数量。

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getPackage_num() {
        return package_num;
    }

    public void setPackage_num(int package_num) {
        this.package_num = package_num;
    }

    public int getSub_num() {
        return sub_num;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }
}
