package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One entry of a menu: its name and icon.
 */
public class MenuModel implements Serializable {
    private String name;
    private int icon_id;

    public String getName() {
        return name;
    }

    public int getIcon_id() {
        return icon_id;
    }
}
