package com.sina.licaishi.model;

import java.io.Serializable;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.MAskStatisticModel;
import com.sina.licaishilibrary.model.MBulletinModel;
import com.sina.licaishilibrary.model.MLcsStatisticModel;
import com.sina.licaishilibrary.model.MPlanStatisticModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewStateModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMViewMode;
import java.util.List;

/**
 * A planner's home page: the planner, his statistics of answers, plans and viewpoints, their latest lists, his circle, his grades, his plan ranks and his bulletin.
 */
public class PlannerRelationMsgModel implements Serializable {

    private MUserModel planner;
    private MLcsStatisticModel base_stat;
    private MAskStatisticModel ask_stat;
    private VMAskMode ask_list;
    private MPlanStatisticModel plan_stat;
    private MPlanerModel latest_plan;
    private VMPlanModel plan_list;
    private List<PlanRankBean> plan_rank;
    private MViewStateModel view_stat;
    private VMViewMode view_list;
    private VMPkgModel pkg_list;
    private Object circle_info;
    private EvaluateDataModel grade_page;
    private MBulletinModel bulletin;

    public MUserModel getPlanner() {
        return planner;
    }

    public MLcsStatisticModel getBase_stat() {
        return base_stat;
    }

    public MAskStatisticModel getAsk_stat() {
        return ask_stat;
    }

    public VMAskMode getAsk_list() {
        return ask_list;
    }

    public MPlanStatisticModel getPlan_stat() {
        return plan_stat;
    }

    public MPlanerModel getLatest_plan() {
        return latest_plan;
    }

    public VMPlanModel getPlan_list() {
        return plan_list;
    }

    public List<PlanRankBean> getPlan_rank() {
        return plan_rank;
    }

    public MViewStateModel getView_stat() {
        return view_stat;
    }

    public VMViewMode getView_list() {
        return view_list;
    }

    public VMPkgModel getPkg_list() {
        return pkg_list;
    }

    public Object getCircle_info() {
        return circle_info;
    }

    public EvaluateDataModel getGrade_page() {
        return grade_page;
    }

    public MBulletinModel getBulletin() {
        return bulletin;
    }

    /** One of the plan ranks the planner holds: which rank (rank_type) and his place in it. */
    public static class PlanRankBean implements Serializable {
        private int rank_type;
        private String rank;

        public int getRank_type() {
            return rank_type;
        }

        public String getRank() {
            return rank;
        }
    }
}
