/*
 * Pairs one MPkgModel from the library package with a PkgDetailModel from this package under
 * v_list, both read and replaced through plain accessors.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPkgModel;

import java.io.Serializable;

public class VMPkgDetailMode implements Serializable {
    private static final long serialVersionUID = 1L;

    private MPkgModel pkg;
    private PkgDetailModel v_list;

    public MPkgModel getPkg() {
        return pkg;
    }

    public void setPkg(MPkgModel pkg) {
        this.pkg = pkg;
    }

    public PkgDetailModel getV_list() {
        return v_list;
    }

    public void setV_list(PkgDetailModel v_list) {
        this.v_list = v_list;
    }
}
