/*
 * Bundles one VMViewMode and one VMPkgModel. Both are required by the single constructor and can
 * be replaced through setters, and the class is not Serializable.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.VMViewMode;

public class VMViewAndPkgListMode {
    private VMViewMode vmViewListMode;
    private VMPkgModel vmPkgListMode;

    public VMViewMode getVmViewListMode() {
        return vmViewListMode;
    }

    public void setVmViewListMode(VMViewMode vmViewListMode) {
        this.vmViewListMode = vmViewListMode;
    }

    public VMPkgModel getVmPkgListMode() {
        return vmPkgListMode;
    }

    public void setVmPkgListMode(VMPkgModel vmPkgListMode) {
        this.vmPkgListMode = vmPkgListMode;
    }


    /**
     * Takes the package model first and the view second, the reverse of the view-first order in
     * VMUserAndViewListMode.
     */
    public VMViewAndPkgListMode(VMPkgModel vmPkgListMode, VMViewMode vmViewListMode) {
        this.vmPkgListMode = vmPkgListMode;
        this.vmViewListMode = vmViewListMode;
    }

}
