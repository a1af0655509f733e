/*
 * Sets two star-rating icons from a grade model: starIcon from the plan grade and plan status, and
 * mEvaluateStarIcon from the package grade and package status. A status of "0" picks red (plan) or
 * yellow (package) drawables. Any other status, including null, picks the grey variants. A grade
 * of "1" to "5" selects the one- to five-star drawable, and a grade of "0" hides the icon. A null
 * model hides both icons.
 */
package com.sina.licaishi_library.utils;

import android.view.View;
import android.widget.ImageView;

import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.model.MGrageInfoModel;

public class EvaluateUtils {
    /**
     * Passes isMessageCenter as false, so both icons are updated.
     */
    public static void setPlannerEvaluateStarIcon(MGrageInfoModel model, ImageView starIcon, ImageView mEvaluateStarIcon) {
        setPlannerEvaluateStarIcon(model, starIcon, mEvaluateStarIcon, false);
    }



    /**
     * Expects a non-null starIcon whenever the model is null, and on the grey plan path when the
     * grade is not "0", since it is used there without a check. mEvaluateStarIcon may be null on
     * every path.
     */
    public static void setPlannerEvaluateStarIcon(MGrageInfoModel model, ImageView starIcon, ImageView mEvaluateStarIcon, boolean isMessageCenter) {
        if (null == model) {
            starIcon.setVisibility(View.GONE);
            if (null != mEvaluateStarIcon) {
                mEvaluateStarIcon.setVisibility(View.GONE);
            }
        } else {
            // Only the exact string "0" selects the red set. A null or any other status falls
            // through to the grey set.
            if ("0".equals(model.getGrade_plan_status())) {
                //红色
                if (!"0".equals(model.getGrade_plan()) && starIcon != null) {
                    starIcon.setVisibility(View.VISIBLE);
                    // A grade outside "1" to "5" matches no case. The icon is then made visible
                    // but keeps whatever image it already had.
                    switch (model.getGrade_plan()) {
                        case "1":
                            starIcon.setImageResource(R.drawable.grade_redstar_small_one);
                            break;
                        case "2":
                            starIcon.setImageResource(R.drawable.grade_redstar_small_two);
                            break;
                        case "3":
                            starIcon.setImageResource(R.drawable.grade_redstar_small_three);
                            break;
                        case "4":
                            starIcon.setImageResource(R.drawable.grade_redstar_small_four);
                            break;
                        case "5":
                            starIcon.setImageResource(R.drawable.grade_redstar_small_five);
                            break;
                    }
                } else {
                    if (starIcon != null) {
                        starIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                //灰色
                if (!"0".equals(model.getGrade_plan())) {
                    starIcon.setVisibility(View.VISIBLE);
                    switch (model.getGrade_plan()) {
                        case "1":
                            starIcon.setImageResource(R.drawable.grade_greystar_red_small_one);
                            break;
                        case "2":
                            starIcon.setImageResource(R.drawable.grade_greystar_red_small_two);
                            break;
                        case "3":
                            starIcon.setImageResource(R.drawable.grade_greystar_red_small_three);
                            break;
                        case "4":
                            starIcon.setImageResource(R.drawable.grade_greystar_red_small_four);
                            break;
                        case "5":
                            starIcon.setImageResource(R.drawable.grade_greystar_red_small_five);
                            break;
                    }
                } else {
                    if (null != starIcon) {
                        starIcon.setVisibility(View.GONE);
                    }
                }
            }
            // With isMessageCenter true the package icon is neither shown nor hidden, so it keeps
            // its current visibility and image.
            if (!isMessageCenter) {

                // Status "0" selects the yellow drawables for the package grade; any other value
                // selects grey.
                if ("0".equals(model.getGrade_pkg_status())) {
                    //黄色
                    if (!"0".equals(model.getGrade_pkg()) && null != mEvaluateStarIcon) {
                        mEvaluateStarIcon.setVisibility(View.VISIBLE);
                        // The grade string is first mapped to an index: "1" to 0 up through "5" to
                        // 4, and anything else to -1. For example, "3" becomes 2 and shows the
                        // three-star yellow icon. An index of -1 matches no case, so the icon is
                        // shown with its previous image.
                        int grade = -1;
                        switch (model.getGrade_pkg()) {
                            case "1":
                                grade = 0;
                                break;
                            case "2":
                                grade = 1;
                                break;
                            case "3":
                                grade = 2;
                                break;
                            case "4":
                                grade = 3;
                                break;
                            case "5":
                                grade = 4;
                                break;
                        }
                        // Chooses the yellow drawable from the index computed just above.
                        switch (grade) {
                            case 0:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_yellowstar_small_one);
                                break;
                            case 1:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_yellowstar_small_two);
                                break;
                            case 2:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_yellowstar_small_three);
                                break;
                            case 3:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_yellowstar_small_four);
                                break;
                            case 4:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_yellowstar_small_five);
                                break;
                        }
                    } else {
                        if (null != mEvaluateStarIcon) {
                            mEvaluateStarIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //灰色
                    if (!"0".equals(model.getGrade_pkg()) && null != mEvaluateStarIcon) {
                        mEvaluateStarIcon.setVisibility(View.VISIBLE);
                        int grade = -1;
                        switch (model.getGrade_pkg()) {
                            case "1":
                                grade = 0;
                                break;
                            case "2":
                                grade = 1;
                                break;
                            case "3":
                                grade = 2;
                                break;
                            case "4":
                                grade = 3;
                                break;
                            case "5":
                                grade = 4;
                                break;
                        }
                        // Chooses the grey drawable from the index; -1 again leaves the image
                        // unchanged.
                        switch (grade) {
                            case 0:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_greystar_small_one);
                                break;
                            case 1:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_greystar_small_two);
                                break;
                            case 2:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_greystar_small_three);
                                break;
                            case 3:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_greystar_small_four);
                                break;
                            case 4:
                                mEvaluateStarIcon.setImageResource(R.drawable.grade_greystar_small_five);
                                break;
                        }
                    } else {
                        if (null != mEvaluateStarIcon) {
                            mEvaluateStarIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
