/*
 * Holds the list of the user's mentors as MUserModel entries in relation_info, with a plain getter
 * and setter. The list is null until it is set.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;
import java.util.List;

/************************

 用途：获取我的导师列表

 ************************/
public class PlannerInfoModel implements Serializable {
    private static final long serialVersionUID = 967885400345234123L;
    private List<MUserModel> relation_info;

    public List<MUserModel> getRelation_info() {
        return relation_info;
    }

    public void setRelation_info(List<MUserModel> relation_info) {
        this.relation_info = relation_info;
    }

}
