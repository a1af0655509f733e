package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * What subscribing to a viewpoint package costs the user, with the end of his present subscription and the server's time.
 */
public class VMPkgChargeModel implements Serializable {
    private String pkg_id;

    private String end_time;
    private String sys_time;

    public String getEnd_time() {
        return end_time;
    }

    public String getSys_time() {
        return sys_time;
    }

    public String getPkg_id() {
        return pkg_id;
    }
}
