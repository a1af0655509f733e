/*
 * Bundles one live item with its planner's user data and its live config, plus the last_id and
 * s_uid strings, all as public fields with no accessors.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MLiveVideoConfigModel;
import com.sina.licaishilibrary.model.MLiveVideoModel;
import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;

public class MLiveListWrapperModel implements Serializable {

    public  MLiveVideoModel live_info;

    public  MUserModel planner_info;

    public  MLiveVideoConfigModel live_config;

    public  String last_id;

    public  String s_uid;
}
