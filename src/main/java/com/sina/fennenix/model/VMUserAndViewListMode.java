/*
 * Bundles one VMViewMode and one VMUserModel. Both are set by the single constructor and can be
 * replaced through setters, and the class is not Serializable.
 */
package com.sina.fennenix.model;

import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.model.VMViewMode;

public class VMUserAndViewListMode {
    private VMViewMode vmViewListMode;
    private VMUserModel vmUserModel;

    public VMViewMode getVmViewListMode() {
        return vmViewListMode;
    }

    public void setVmViewListMode(VMViewMode vmViewListMode) {
        this.vmViewListMode = vmViewListMode;
    }

    public VMUserModel getVmUserModel() {
        return vmUserModel;
    }

    public void setVmUserModel(VMUserModel vmUserModel) {
        this.vmUserModel = vmUserModel;
    }

    /**
     * Arguments go view first and user second, the reverse of the pkg-first order in
     * VMViewAndPkgListMode.
     */
    public VMUserAndViewListMode(VMViewMode vmViewListMode, VMUserModel vmUserModel) {
        this.vmViewListMode = vmViewListMode;
        this.vmUserModel = vmUserModel;
    }
}
