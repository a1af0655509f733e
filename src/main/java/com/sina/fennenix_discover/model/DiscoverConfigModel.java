/*
 * Serializable config model carrying one integer, default_tab.
 */
package com.sina.fennenix_discover.model;

public class DiscoverConfigModel extends DiscoverBaseModel {
    public int default_tab;

}
