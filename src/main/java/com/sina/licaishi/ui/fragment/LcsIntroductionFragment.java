/*
 * Shows a planner's profile introduction inside a fragment: certification, announcement, company
 * details, view and answer statistics, ability areas, the newest service evaluation and the grade
 * badges. initData first binds every view in initView. It then calls loadIntroduction, which reads
 * the MUserModel from the fragment arguments and fills the views, calling loadAbilityList,
 * setServiceEvaluate and setLcsGrade in turn. The model read there is kept in a field, and onClick
 * reuses it to open the evaluation detail screen for the planner's p_uid. A DragTopLayout passed
 * in through setDragTopLayout is switched between touch modes by the scroll view's touch listener.
 */
package com.sina.licaishi.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.PlannerEvaluateDetailActivity;
import com.sina.licaishi.ui.view.PersonalLcsAbilityLayout;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.EvaluateDetailItemModel;
import com.sina.licaishilibrary.model.EvaluatePageDataModel;
import com.sina.licaishilibrary.model.EvaluateRelation;
import com.sina.licaishilibrary.model.EvaluateUserInfoModel;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MBulletinModel;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishi.mock_trade.model.MViewStateModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.TextFormatUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class LcsIntroductionFragment extends BaseFragment implements View.OnClickListener {
    private static final int GET_VIEWLIST_SUCC = 1; /**获取列表成功*/
    private static final int GET_VIEWLIST_FAIL = 2;/**获取列表失败*/
    private MUserModel model;
    private ImageLoader imageLoader;
    private TextView tv_sina_certif, tv_work_certif, tv_lcs_personal_announce, tv_lcs_personal_viewAmount, tv_lcs_personal_viewPkg,
            tv_lcs_personal_viewSubAmount, tv_lcs_personal_answerAmount, tv_lcs_personal_responseTime, tv_lcs_personal_userSatisfy,
            tv_lcs_personal_planAmount, tv_lcs_personal_averageIncome, tv_lcs_personal_successRate, tv_company, tv_position, tv_location,
            tv_summary, tv_more_evaluate;
    private LinearLayout ll_evaluate_root_view, ll_grade_privilege;
    private CardView card_grade_privilege, card_service_grade;
    private TextView tv_name, tv_time, from_relation_type, tv_quality, tv_attitude, tv_timely;
    private RatingBar star_bar;
    private ImageView img_avatar;
    private DragTopLayout dragTopLayout;
    private ScrollView scrollView;
    private TextView tv_plan_grade, tv_view_grade;
    private PersonalLcsAbilityLayout abilityLaylout;
    private LinearLayout lcsAbility;
    private TextView lcs_personal_more;
    private ExpandableTextView tv_talk_content;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VIEWLIST_SUCC:
                    break;
                case GET_VIEWLIST_FAIL:
                    break;
            }
        }
    };
    /**
     * Counts the grade tags still shown in the privilege card. It starts at 2, one for the plan
     * tag and one for the package tag, and each setLcsGrade call with a missing or "0" grade
     * lowers it, so the card is hidden only once both tags are gone. Nothing here resets it, so
     * the count holds for a single loadIntroduction run per fragment instance.
     */
    private int grade_count = 2;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lay_lcs_personal;
    }

    @Override
    public void initData() {
        // initView must run first, because loadIntroduction and its helpers write into the view
        // fields that initView looks up, and those fields would still be null otherwise.
        initView();
        loadIntroduction();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same page name, so the analytics
        // agent can pair them into one visit of this page.
        MobclickAgent.onPageStart("LcsIntroductionFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LcsIntroductionFragment");
    }

    /**
     * Looks up each view once from contentView. It also registers this fragment as the click
     * listener for the "more evaluations" text, the evaluation item block and the "more" link.
     */
    private void initView() {
        imageLoader = ImageLoader.getInstance();
        tv_sina_certif = (TextView) contentView.findViewById(R.id.tv_sina_certification);
        tv_work_certif = (TextView) contentView.findViewById(R.id.tv_work_certification);
        tv_lcs_personal_announce = (TextView) contentView.findViewById(R.id.tv_lcs_personal_announce);
        tv_lcs_personal_viewAmount = (TextView) contentView.findViewById(R.id.tv_lcs_personal_viewAmount);
        tv_lcs_personal_viewPkg = (TextView) contentView.findViewById(R.id.tv_lcs_personal_viewPkg);
        tv_lcs_personal_viewSubAmount = (TextView) contentView.findViewById(R.id.tv_lcs_personal_subAmount);
        tv_lcs_personal_answerAmount = (TextView) contentView.findViewById(R.id.tv_lcs_personal_answerAmount);
        tv_lcs_personal_responseTime = (TextView) contentView.findViewById(R.id.tv_lcs_personal_responseTime);
        tv_lcs_personal_userSatisfy = (TextView) contentView.findViewById(R.id.tv_lcs_personal_userSatisfy);
        tv_lcs_personal_planAmount = (TextView) contentView.findViewById(R.id.tv_lcs_personal_planAmount);
        tv_lcs_personal_averageIncome = (TextView) contentView.findViewById(R.id.tv_lcs_personal_averageIncome);
        tv_lcs_personal_successRate = (TextView) contentView.findViewById(R.id.tv_lcs_personal_successRate);
        lcsAbility = (LinearLayout) contentView.findViewById(R.id.lcs_personal_ability);
        card_grade_privilege = (CardView) contentView.findViewById(R.id.card_grade_privilege);
        card_service_grade = (CardView) contentView.findViewById(R.id.card_service_grade);
        tv_company = (TextView) contentView.findViewById(R.id.tv_company);
        tv_position = (TextView) contentView.findViewById(R.id.tv_position);
        tv_location = (TextView) contentView.findViewById(R.id.tv_location);
        tv_summary = (TextView) contentView.findViewById(R.id.tv_summary);
        tv_plan_grade = (TextView) contentView.findViewById(R.id.tv_plan_grade);
        tv_view_grade = (TextView) contentView.findViewById(R.id.tv_view_grade);
        tv_more_evaluate = (TextView) contentView.findViewById(R.id.tv_more_evaluate);
        tv_more_evaluate.setOnClickListener(this);
        img_avatar = (ImageView) contentView.findViewById(R.id.img_avatar);
        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        star_bar = (RatingBar) contentView.findViewById(R.id.star_bar);
        tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        tv_talk_content = (ExpandableTextView) contentView.findViewById(R.id.tv_talk_content);
        from_relation_type = (TextView) contentView.findViewById(R.id.from_relation_type);
        tv_quality = (TextView) contentView.findViewById(R.id.tv_quality);
        tv_attitude = (TextView) contentView.findViewById(R.id.tv_attitude);
        tv_timely = (TextView) contentView.findViewById(R.id.tv_timely);
        ll_evaluate_root_view = (LinearLayout) contentView.findViewById(R.id.ll_evaluate_root_view);
        ll_grade_privilege = (LinearLayout) contentView.findViewById(R.id.ll_grade_privilege);
        LinearLayout items = (LinearLayout) contentView.findViewById(R.id.items);
        items.setOnClickListener(this);
        lcs_personal_more = (TextView) contentView.findViewById(R.id.lcs_personal_more);
        lcs_personal_more.setOnClickListener(this);
        scrollView = (ScrollView) contentView.findViewById(R.id.scroll);
        // Decides whether the drag layout may take touches. This happens only while dragTopLayout
        // is set and its getRatio() is exactly 0: touch mode is turned on when AttachUtil reports
        // the scroll view attached, and off otherwise. With any other ratio the mode is left as it
        // is.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dragTopLayout != null) {
                    if (dragTopLayout.getRatio() == 0) {
                        if (!AttachUtil.isScrollViewAttach(scrollView)) {
                            dragTopLayout.setTouchMode(false);
                        } else {
                            dragTopLayout.setTouchMode(true);
                        }
                    }
                }
                // Returning false never consumes the event, so the ScrollView still scrolls
                // normally after the mode has been switched.
                return false;
            }
        });
    }

    /**
     * Fills the service-evaluation card from the first entry of grade_page's page data only. The
     * card is made visible first and hidden again when grade_page, its page data or the list is
     * null, or when the list is empty.
     */
    private void setServiceEvaluate() {
        card_service_grade.setVisibility(View.VISIBLE);
        EvaluateDataModel grade_page = model.getGrade_page();
        if (grade_page != null) {
            EvaluatePageDataModel page_data = grade_page.getPage_data();
            if (page_data != null) {
                List<EvaluateDetailItemModel> list = page_data.getData();
                if (list != null && list.size() > 0) {
                    EvaluateDetailItemModel evaluateDetailItemModel = list.get(0);
                    EvaluateUserInfoModel user_info = evaluateDetailItemModel.getUser_info();
                    if (user_info != null) {
                        String image = user_info.getImage();
                        String name = user_info.getName();
                        // The avatar and the name are set only when present, so a missing value
                        // keeps whatever the layout already shows.
                        if (image != null) {
                            imageLoader.displayImage(image, img_avatar, AppConfig.radiu_90_options);
                        }
                        if (name != null) {
                            tv_name.setText(name);
                        }
                    }
                    // The time text goes through LcsUtil.formatTimeline before display. Time and
                    // content are set only when non-null, so an absent value leaves that view as
                    // it was.
                    String mark_time = evaluateDetailItemModel.getC_time();
                    String talk_content = evaluateDetailItemModel.getContent();
                    int star_num = evaluateDetailItemModel.getStar_num();
                    int score_quality = evaluateDetailItemModel.getScore_1();
                    int score_atttitude = evaluateDetailItemModel.getScore_2();
                    int score_timely = evaluateDetailItemModel.getScore_3();
                    if (mark_time != null) {
                        tv_time.setText(LcsUtil.formatTimeline(mark_time));
                    }
                    if (talk_content != null) {
                        tv_talk_content.setText(talk_content);
                    }
                    // A star_num of 4 shows four stars; 0 clears the bar.
                    if (star_num != 0) {
                        star_bar.setRating(star_num);
                    } else {
                        star_bar.setRating(0);
                    }
                    // Scores are whole numbers printed with a fixed ".0" suffix, so a score_1 of 4
                    // reads "质量：4.0分".
                    tv_quality.setText("质量：" + score_quality + ".0分");
                    tv_attitude.setText("态度：" + score_atttitude + ".0分");
                    tv_timely.setText("及时：" + score_timely + ".0分");
                    //获取来源单位的类型
                    EvaluateRelation relation_info = evaluateDetailItemModel.getRelation_info();
                    // The source label is shown only when both the relation type and the name are
                    // present. Type "1" is labelled as a plan, and every other value is labelled
                    // as a viewpoint package. When either field is missing, the label keeps its
                    // layout visibility.
                    if (relation_info != null) {
                        String relation_type = relation_info.getRelation_type();
                        String relation_name = relation_info.getRelation_name();
                        if (relation_type != null && relation_name != null) {
                            from_relation_type.setVisibility(View.VISIBLE);
                            if ("1".equals(relation_type)) {
                                from_relation_type.setText("来自计划《" + relation_name + "》");
                            } else {
                                from_relation_type.setText("来自观点包《" + relation_name + "》");
                            }
                        }
                    }
                } else {
                    card_service_grade.setVisibility(View.GONE);
                }
            } else {
                card_service_grade.setVisibility(View.GONE);
            }
        } else {
            card_service_grade.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the MUserModel under "user" from the arguments. Without one (a profile opened before
     * its planner was loaded) the views keep their layout defaults.
     */
    private void loadIntroduction() {
        Resources resources = getResources();
        Bundle arguments = getArguments();
        // getSerializable is called on the arguments directly, so the fragment must have been
        // given an arguments Bundle before this runs.
        model = (MUserModel) arguments.getSerializable("user");
        if (model != null) {
            tv_sina_certif.setText(resources.getString(R.string.lcs_personal_sina_certif, model.getAuth_id()));
            // A missing certificate number is shown as "暂无" inside the same formatted string.
            if (model.getCert_number() != null) {
                tv_work_certif.setText(resources.getString(R.string.lcs_personal_work_certif, model.getCert_number()));
            } else {
                tv_work_certif.setText(resources.getString(R.string.lcs_personal_work_certif, "暂无"));
            }
            MBulletinModel bulletin = model.getBulletin();
            if (bulletin != null) {
                String content = bulletin.getContent();
                // The bulletin may carry HTML, and Html.fromHtml reduces it to plain text. If
                // parsing throws or yields null, the placeholder "最近暂无活动" is kept. The result is
                // trimmed to drop surrounding whitespace.
                if (!TextUtils.isEmpty(content)) {
                    String finalContent = "最近暂无活动";
                    try {
                        Spanned analyTxt = Html.fromHtml(content);
                        if (analyTxt != null) {
                            finalContent = analyTxt.toString();
                        }
                    } catch (Throwable e) {
                    }
                    tv_lcs_personal_announce.setText(finalContent.trim());
                } else {
                    tv_lcs_personal_announce.setText("最近暂无活动");
                }
            } else {
                tv_lcs_personal_announce.setText("最近暂无活动");
            }
            tv_company.setText("机  构：" + (LcsUtil.isNull(model.getCompany_name()) ? "" : model.getCompany_name()));
            tv_position.setText("职  位：" + (LcsUtil.isNull(model.getPosition_name()) ? "" : model.getPosition_name()));
            // There are three cases. Both province and city empty shows just the label, and a
            // province without a city shows the province alone. Every other case, including a city
            // without a province, joins the two as province-city, e.g. "所在地：广东-深圳".
            if (LcsUtil.isNull(model.getProvince()) && LcsUtil.isNull(model.getCity())) {
                tv_location.setText("所在地：");
            } else if (!LcsUtil.isNull(model.getProvince()) && LcsUtil.isNull(model.getCity())) {
                tv_location.setText("所在地：" + model.getProvince());
            } else {
                tv_location.setText("所在地：" + model.getProvince() + "-" + model.getCity());
            }

            tv_summary.setText(model.getSummary());
            MViewStateModel vModel = model.getView_stat();
            // The second argument to spanString is the index in the formatted text where the red
            // highlight starts, chosen per resource string. Without view statistics, each of the
            // three counts falls back to 0.
            if (vModel != null) {
                tv_lcs_personal_viewAmount.setText(
                        spanString(resources.getString(R.string.lcs_personal_viewAmount,
                                vModel.getView_num()), 3));
                tv_lcs_personal_viewPkg.setText(
                        spanString(resources.getString(R.string.lcs_personal_viewPackAmount,
                                vModel.getPackage_num()), 4));
                tv_lcs_personal_viewSubAmount.setText(
                        spanString(resources.getString(R.string.lcs_personal_subscribeAmount,
                                TextFormatUtils.numberFormat(vModel.getSub_num())), 4));
            } else {
                tv_lcs_personal_viewAmount.setText(
                        spanString(resources.getString(R.string.lcs_personal_viewAmount,
                                0), 3));
                tv_lcs_personal_viewPkg.setText(
                        spanString(resources.getString(R.string.lcs_personal_viewPackAmount,
                                0), 4));
                tv_lcs_personal_viewSubAmount.setText(
                        spanString(resources.getString(R.string.lcs_personal_subscribeAmount,
                                TextFormatUtils.numberFormat(0)), 4));
            }
            tv_lcs_personal_answerAmount.setText(spanString(
                    resources.getString(R.string.lcs_personal_answerAmount,
                            model.getQ_num()), 3));
            // A missing response time is passed as the text "null". A missing satisfaction below
            // is shown as "暂无" instead.
            if (model.getResp_time() != null) {
                tv_lcs_personal_responseTime.setText(
                        spanString(resources.getString(R.string.lcs_personal_responseTIme,
                                (model.getResp_time())), 4));
            } else {
                tv_lcs_personal_responseTime.setText(
                        spanString(resources.getString(R.string.lcs_personal_responseTIme,
                                "null"), 4));
            }
            if (model.getSatisfaction() != null) {
                tv_lcs_personal_userSatisfy.setText(
                        spanString(resources.getString(R.string.lcs_personal_userSatisfy,
                                (model.getSatisfaction())), 5));
            } else {
                tv_lcs_personal_userSatisfy.setText(
                        spanString(resources.getString(R.string.lcs_personal_userSatisfy,
                                "暂无"), 5));
            }
            tv_lcs_personal_planAmount.setText(
                    spanString(resources.getString(R.string.lcs_personal_planAmount,
                            "null"), 3));
            tv_lcs_personal_averageIncome.setText(
                    spanString(resources.getString(R.string.lcs_personal_averageIncome,
                            "null"), 5));
            tv_lcs_personal_successRate.setText(
                    spanString(resources.getString(R.string.lcs_personal_successRate,
                            "null"), 5));
            // Builds the ability-area block only when a model was read, since it reads the model's
            // ability lists.
            loadAbilityList();
        }
        // The evaluation card and the grade badges below also read the model, so they are skipped
        // as well when it is absent.
        if (model == null) {
            return;
        }

        setServiceEvaluate();

        // Without grade info the whole privilege card is hidden. Otherwise both tags are made
        // visible first, so setLcsGrade can hide each tag whose grade is missing, and hide the
        // card once grade_count reaches 0. For example, a plan grade of "0" and a null package
        // grade hide both tags and take grade_count from 2 to 0, which hides the card.
        MGrageInfoModel grade_info = model.getGrade_info();
        if (grade_info != null) {
            card_grade_privilege.setVisibility(View.VISIBLE);
            tv_plan_grade.setVisibility(View.VISIBLE);
            tv_view_grade.setVisibility(View.VISIBLE);
            setLcsGrade(tv_plan_grade, grade_info.getGrade_plan_status(), grade_info.getGrade_plan(), true);
            setLcsGrade(tv_view_grade, grade_info.getGrade_pkg_status(), grade_info.getGrade_pkg(), false);
        } else {
            card_grade_privilege.setVisibility(View.GONE);
        }
    }

    /**
     * 根据返回的状态，设置tv等级tag
     *
     * @param tv
     * @param status
     * @param grade
     */
    private void setLcsGrade(TextView tv, String status, String grade, boolean is_plan) {
        // A tag with no status, no grade, or grade "0" is hidden and counted down in grade_count.
        // The second such call hides the whole card.
        if (status == null || grade == null || "0".equals(grade)) {
            grade_count--;
            if (grade_count == 0) {
                card_grade_privilege.setVisibility(View.GONE);
            }
            tv.setVisibility(View.GONE);
            return;
        }
        // grade must be numeric here. Integer.valueOf throws NumberFormatException for any other
        // text, and this method does not catch it.
        int lcs_grade = Integer.valueOf(grade);
        // Status "0" picks the coloured star drawables: red for the plan tag, yellow for the
        // package tag. Status "1" picks the greystar_red drawables for the plan tag and the grey
        // ones for the package tag. Grades outside 1 to 5, and any other status, clear the
        // drawable while the tag text stays visible.
        if (status.equals("0")) {
            switch (lcs_grade) {
                case 1:
                    tv.setCompoundDrawablesWithIntrinsicBounds(!is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_yellowstar_big_one) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_redstar_big_one), null, null, null);
                    break;
                case 2:
                    tv.setCompoundDrawablesWithIntrinsicBounds(!is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_yellowstar_big_two) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_redstar_big_two), null, null, null);
                    break;
                case 3:
                    tv.setCompoundDrawablesWithIntrinsicBounds(!is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_yellowstar_big_three) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_redstar_big_three), null, null, null);
                    break;
                case 4:
                    tv.setCompoundDrawablesWithIntrinsicBounds(!is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_yellowstar_big_four) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_redstar_big_four), null, null, null);
                    break;
                case 5:
                    tv.setCompoundDrawablesWithIntrinsicBounds(!is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_yellowstar_big_five) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_redstar_big_five), null, null, null);
                    break;
                default:
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
            }
        } else if (status.equals("1")) {
            switch (lcs_grade) {
                case 1:
                    tv.setCompoundDrawablesWithIntrinsicBounds(is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_red_big_one) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_grestar_big_one), null, null, null);
                    break;
                case 2:
                    tv.setCompoundDrawablesWithIntrinsicBounds(is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_red_big_two) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_big_two), null, null, null);
                    break;
                case 3:
                    tv.setCompoundDrawablesWithIntrinsicBounds(is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_red_big_three) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_big_three), null, null, null);
                    break;
                case 4:
                    tv.setCompoundDrawablesWithIntrinsicBounds(is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_red_big_four) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_big_four), null, null, null);
                    break;
                case 5:
                    tv.setCompoundDrawablesWithIntrinsicBounds(is_plan ? LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_red_big_five) : LCSApp.applicationContext.getResources().getDrawable(R.drawable.grade_greystar_big_five), null, null, null);
                    break;
                default:
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    break;
            }
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /***
     * 获取接口数据，构建能力范围模块
     */
    private void loadAbilityList() {
        // The raw (ArrayList) casts require the model's lists to be ArrayList instances at
        // runtime, or a ClassCastException follows. An absent or empty industry list leaves the
        // ability block empty.
        ArrayList<MAbilityIndModel> ability_industrys = (ArrayList) model.getAbility_industrys();
        if (ability_industrys == null || ability_industrys.isEmpty()) {
            return;
        }
        // map collects each industry's tags and modelMap holds its industry model, both keyed by
        // the name IndType.getName gives for ind_id. An industry that repeats under the same name
        // keeps only its last model.
        Map<String, List<MAbilityIndModel>> map = new HashMap<>();
        Map<String, MAbilityIndModel> modelMap = new HashMap<>();
        for (int i = 0; i < ability_industrys.size(); i++) {
            MAbilityIndModel abilityIndModel = ability_industrys.get(i);
            String ind_id = IndType.getName(abilityIndModel.getInd_id());
            modelMap.put(ind_id, abilityIndModel);
            // Each industry gets a fresh empty list before any tags are added, because the loop
            // below calls add on map.get without a null check. So every tag's industry must also
            // appear in ability_industrys.
            List<MAbilityIndModel> list = new ArrayList<>();
            map.put(ind_id, list);
        }
        ArrayList<MAbilityIndModel> ability_tags = (ArrayList) model.getAbility_tags();
        if (ability_tags != null && !ability_tags.isEmpty()) {
            for (int i = 0; i < ability_tags.size(); i++) {
                MAbilityIndModel abilityIndModel = ability_tags.get(i);
                String ind_id = IndType.getName(abilityIndModel.getInd_id());
                List<MAbilityIndModel> list = map.get(ind_id);
                list.add(abilityIndModel);
            }
        }
        // One PersonalLcsAbilityLayout is added per industry, and HashMap key order is
        // unspecified, so the blocks need not follow the input order. For example, industries A
        // and B with tags t1(A), t2(A) and t3(B) give two blocks: A with [t1, t2] and B with [t3].
        // An industry without tags still gets a block with an empty list. abilityLaylout ends up
        // holding only the last block created.
        Set<String> set = map.keySet();
        for (String key : set) {
            abilityLaylout = new PersonalLcsAbilityLayout(getActivity(), modelMap.get(key), map.get(key));
            lcsAbility.addView(abilityLaylout);
        }
    }


    /**
     * Colours the text from index start to its end in lcs_red and leaves the head unstyled; e.g.
     * "ABC123" with start 3 turns "123" red. start must lie between 0 and the string length, or
     * setSpan throws.
     */
    public SpannableString spanString(String str, int start) {
        SpannableString spanStr = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.lcs_red));
        spanStr.setSpan(colorSpan, start, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    public DragTopLayout getDragTopLayout() {
        return dragTopLayout;
    }

    /**
     * Until this is called, dragTopLayout is null and the scroll view's touch listener leaves the
     * touch mode alone.
     */
    public void setDragTopLayout(DragTopLayout dragTopLayout) {
        this.dragTopLayout = dragTopLayout;
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls wrap the switch, so the exit call runs after
        // whichever branch handled the click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Both the "more evaluations" text and the evaluation item block open the planner's
            // evaluation detail screen with p_uid. This reads model, so a model must have been
            // loaded from the arguments.
            case R.id.tv_more_evaluate:
            case R.id.items:
                PlannerEvaluateDetailActivity.turn2PlannerEvaluateDetailActivity(getActivity(), model.getP_uid());
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
