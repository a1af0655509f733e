package com.sina.licaishicircle.model;

import com.google.gson.Gson;
import com.sina.licaishilibrary.model.MPkgModel;

/**
 * A planner's package (pkgList), as it is listed for pushing into a circle.
 */
public class MPackageBaseModel extends MBaseModel {
    public String id;
    public String title;
    public String summary;
    public String image;
    public String view_time;
    public String hot_num;
    public String view_num;
    public String collect_num;
    /** 0 for a package on sale. */
    public int status;

    public String getFollowNum() {
        return collect_num;
    }

    /**
     * The package as a circle message's discussion_package: the same fields under the message
     * model's names, with the id as pkg_id.
     */
    public static MPkgModel createPkgModel(MPackageBaseModel model) {
        Gson gson = new Gson();
        MPkgModel pkgModel = gson.fromJson(gson.toJson(model), MPkgModel.class);
        pkgModel.setPkg_id(model.id);
        return pkgModel;
    }
}
