/*
 * Holds a planner's grade for plans and for packages, each paired with a status String. All four
 * values are public Strings with plain getters and setters, so interpreting a grade or status code
 * is left to callers.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class PlannerGradeInfoMOdel implements Serializable{
    public String getGrade_plan() {
        return grade_plan;
    }

    public void setGrade_plan(String grade_plan) {
        this.grade_plan = grade_plan;
    }

    public String getGrade_plan_status() {
        return grade_plan_status;
    }

    public void setGrade_plan_status(String grade_plan_status) {
        this.grade_plan_status = grade_plan_status;
    }

    public String getGrade_pkg() {
        return grade_pkg;
    }

    public void setGrade_pkg(String grade_pkg) {
        this.grade_pkg = grade_pkg;
    }

    public String getGrade_pkg_status() {
        return grade_pkg_status;
    }

    public void setGrade_pkg_status(String grade_pkg_status) {
        this.grade_pkg_status = grade_pkg_status;
    }

    public String grade_plan;
    public String grade_plan_status;

    public String grade_pkg;
    public String grade_pkg_status;
}
