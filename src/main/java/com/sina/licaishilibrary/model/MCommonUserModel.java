/*
 * Holds a user's uid, name, image and the zs and zg strings, with no setters. Both argument-taking
 * constructors turn null or empty input into "" (or "1" for zs and zg), so constructor-set values
 * are never null.
 */
package com.sina.licaishilibrary.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MCommonUserModel implements Serializable {

    private String uid = "";
    private String name = "";
    private String image = "";
    /**
     * zs and zg start at "1", not "", so the no-argument and three-argument constructors leave
     * both at "1".
     */
    private String zs = "1";
    private String zg = "1";


    public MCommonUserModel() {

    }

    /**
     * TextUtils.isEmpty is true for null and for "", so new MCommonUserModel(null, "A", "") stores
     * uid "", name "A" and image "".
     */
    public MCommonUserModel(String uid, String name, String image) {
        this.uid = TextUtils.isEmpty(uid) ? "" : uid;
        this.name = TextUtils.isEmpty(name) ? "" : name;
        this.image = TextUtils.isEmpty(image) ? "" : image;
    }

    public MCommonUserModel(String uid, String name, String image, String zs, String zg) {
        this.zg = TextUtils.isEmpty(zg) ? "1" : zg;
        this.zs = TextUtils.isEmpty(zs) ? "1" : zs;
        this.uid = TextUtils.isEmpty(uid) ? "" : uid;
        this.name = TextUtils.isEmpty(name) ? "" : name;
        this.image = TextUtils.isEmpty(image) ? "" : image;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getZs() {
        return zs;
    }

    public String getZg() {
        return zg;
    }
}
