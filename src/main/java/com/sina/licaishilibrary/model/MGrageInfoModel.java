/*
 * Carries two grade values, grade_plan and grade_pkg, each paired with a status string; all four
 * are read-only strings, so any comparison or parsing is left to the caller.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MGrageInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String grade_plan_status;
    private String grade_plan;
    private String grade_pkg_status;
    private String grade_pkg;

    public String getGrade_plan_status() {
        return grade_plan_status;
    }

    public String getGrade_plan() {
        return grade_plan;
    }

    public String getGrade_pkg_status() {
        return grade_pkg_status;
    }

    public String getGrade_pkg() {
        return grade_pkg;
    }
}
