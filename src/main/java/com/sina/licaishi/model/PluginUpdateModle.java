/*
 * Holds plugin update details in public mutable fields with no accessors, so callers read and
 * assign them directly.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class PluginUpdateModle implements Serializable {

    public String package_name;
    public String app_version;
    public String plugin_version;
    public String surl;
    public String summary;
    public String name;
    public String device_type;
    public int is_silent;
}
