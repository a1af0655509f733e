/*
 * Serializable aggregate that gathers many separately typed sections about one planner into a
 * single object: statistics, bulletin, view, package, plan and ask lists, courses, silk items, a
 * circle live entry, rankings, comments and page settings. Each section is held by reference and
 * exposed through a plain getter and setter pair with no checks, so any section may be null when
 * unset. Six static nested classes, some holding nested classes of their own, model the sections
 * defined here, and each of them implements Serializable.
 */
package com.sina.licaishi.model;

import com.sina.fennenix.model.PageSettingModel;
import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.MAskStatisticModel;
import com.sina.licaishilibrary.model.MBulletinModel;
import com.sina.licaishilibrary.model.MLcsStatisticModel;
import com.sina.licaishilibrary.model.MPlanStatisticModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishi.mock_trade.model.MViewStateModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMViewMode;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every non-transient field, so serializing an instance throws
 * NotSerializableException if any non-null section, including the imported model types, is not
 * Serializable.
 */
public class PlannerRelationMsgModel implements Serializable {

    /**
     * Fields are private and reachable only through the accessors below; none is final, so any
     * section can be replaced at any time after construction.
     */
    private MAskStatisticModel ask_stat;
    private MPlanStatisticModel plan_stat;
    private MLcsStatisticModel base_stat;
    private MBulletinModel bulletin;
    private MViewStateModel view_stat;
    private VMViewMode view_list;
    private VMPkgModel pkg_list;
    private VMPlanModel plan_list;
    private VMAskMode ask_list;
    /**
     * course_num and plan_num are Strings while video_num and silk_on are ints, so counts here
     * come in mixed forms and the String ones need parsing before arithmetic.
     */
    private String course_num;
    private CourseListBean course_list;
    private SilkListBean silk_list;
    private CircleLiveBean circle_live;
    private MUserModel planner;//所属顾问
    /**
     * silk_on is an int rather than a boolean; the class gives its values no meaning and it reads
     * 0 when never set.
     */
    private int silk_on;
    private String plan_num;
    /**
     * List fields are stored and returned by reference: setters keep the caller's list and getters
     * hand back that same list, so changes made through either side are seen by both.
     */
    private List<BgImageBean> bg_image;
    private List<LastCommentBean> last_comment;//最新的留言
    private List<PlanRankBean> plan_rank;
    private MLcsInfoCircleModel circle_info;//圈子信息model
    private EvaluateDataModel grade_page;
    /**
     * latest_plan holds one MPlanerModel while plan_list and plan_rank hold collections; the three
     * are set independently and nothing keeps them consistent.
     */
    private MPlanerModel latest_plan;
    /**
     * PageSetting starts with a capital letter unlike the other fields; its setter assigns it
     * without this because the parameter is spelled pageSetting, so the two names do not clash.
     */
    private PageSettingModel PageSetting;
    private int video_num;

    public VMAskMode getAsk_list() {
        return ask_list;
    }

    public void setAsk_list(VMAskMode ask_list) {
        this.ask_list = ask_list;
    }

    public MBulletinModel getBulletin() {
        return bulletin;
    }

    public void setBulletin(MBulletinModel bulletin) {
        this.bulletin = bulletin;
    }

    public MViewStateModel getView_stat() {
        return view_stat;
    }

    public void setView_stat(MViewStateModel view_stat) {
        this.view_stat = view_stat;
    }

    public VMViewMode getView_list() {
        return view_list;
    }

    public void setView_list(VMViewMode view_list) {
        this.view_list = view_list;
    }

    public VMPkgModel getPkg_list() {
        return pkg_list;
    }

    public void setPkg_list(VMPkgModel pkg_list) {
        this.pkg_list = pkg_list;
    }

    public VMPlanModel getPlan_list() {
        return plan_list;
    }

    public void setPlan_list(VMPlanModel plan_list) {
        this.plan_list = plan_list;
    }

    public MAskStatisticModel getAsk_stat() {
        return ask_stat;
    }

    public void setAsk_stat(MAskStatisticModel ask_stat) {
        this.ask_stat = ask_stat;
    }

    public MPlanStatisticModel getPlan_stat() {
        return plan_stat;
    }

    public void setPlan_stat(MPlanStatisticModel plan_stat) {
        this.plan_stat = plan_stat;
    }

    public MLcsStatisticModel getBase_stat() {
        return base_stat;
    }

    public void setBase_stat(MLcsStatisticModel base_stat) {
        this.base_stat = base_stat;
    }

    public List<BgImageBean> getBg_image() {
        return bg_image;
    }

    public void setBg_image(List<BgImageBean> bg_image) {
        this.bg_image = bg_image;
    }

    public SilkListBean getSilk_list() {
        return silk_list;
    }

    public void setSilk_list(SilkListBean silk_list) {
        this.silk_list = silk_list;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public List<LastCommentBean> getLast_comment() {
        return last_comment;
    }

    public void setLast_comment(List<LastCommentBean> last_comment) {
        this.last_comment = last_comment;
    }

    public CircleLiveBean getCircle_live() {
        return circle_live;
    }

    public void setCircle_live(CircleLiveBean circle_live) {
        this.circle_live = circle_live;
    }

    public MUserModel getPlanner() {
        return planner;
    }

    public void setPlanner(MUserModel planner) {
        this.planner = planner;
    }

    public List<PlanRankBean> getPlan_rank() {
        return plan_rank;
    }

    public CourseListBean getCourse_list() {
        return course_list;
    }

    public void setPlan_rank(List<PlanRankBean> plan_rank) {
        this.plan_rank = plan_rank;
    }

    public void setCourse_list(CourseListBean course_list) {
        this.course_list = course_list;
    }

    public int getSilk_on() {
        return silk_on;
    }

    public void setSilk_on(int silk_on) {
        this.silk_on = silk_on;
    }

    public PageSettingModel getPageSetting() {
        return PageSetting;
    }

    public void setPageSetting(PageSettingModel pageSetting) {
        PageSetting = pageSetting;
    }

    public String getPlan_num() {
        return plan_num;
    }

    public void setPlan_num(String plan_num) {
        this.plan_num = plan_num;
    }

    public MLcsInfoCircleModel getCircle_info() {
        return circle_info;
    }

    public void setCircle_info(MLcsInfoCircleModel circle_info) {
        this.circle_info = circle_info;
    }

    public EvaluateDataModel getGrade_page() {
        return grade_page;
    }

    public void setGrade_page(EvaluateDataModel grade_page) {
        this.grade_page = grade_page;
    }

    public MPlanerModel getLatest_plan() {
        return latest_plan;
    }

    public void setLatest_plan(MPlanerModel latest_plan) {
        this.latest_plan = latest_plan;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    /**
     * Fixed serialVersionUID for the outer class: changing it makes earlier serialized instances
     * fail to load with InvalidClassException, while keeping it lets compatible field changes
     * still deserialize.
     */
    private static final long serialVersionUID = -570327367265371064L;


    /**
     * Wraps a live entry together with its own circle_id and an int liveType; the nested LiveBean
     * carries two more circle id fields, so one object can hold three separate circle ids that
     * nothing keeps in step.
     */
    public static class CircleLiveBean implements Serializable {

        private String circle_id;
        private int liveType;
        /**
         * live can be null even when circle_id and liveType are set, since the three are assigned
         * independently.
         */
        private LiveBean live;

        public String getCircle_id() {
            return circle_id;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public int getLiveType() {
            return liveType;
        }

        public void setLiveType(int liveType) {
            this.liveType = liveType;
        }


        public LiveBean getLive() {
            return live;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        /**
         * No serialVersionUID is declared here or in the other nested classes, so the JVM computes
         * one from the class structure, and adding, removing or retyping a field makes earlier
         * serialized forms incompatible.
         */
        public static class LiveBean implements Serializable {

            /**
             * circleId and circle_id are two independent fields with their own accessors; setting
             * one leaves the other unchanged, so readers must know which of the two a given source
             * fills.
             */
            private String circleId;
            private String circle_id;
            private String liveTitle;
            private String circleTitle;
            private String notice;
            private String image;
            private String real_name;
            /**
             * begin_time and end_time are plain Strings; the class neither parses them nor checks
             * that the begin value comes before the end value.
             */
            private String begin_time;
            private String end_time;
            /**
             * status and people are ints that read 0 when unset, while user_num below is a String;
             * nothing relates people to user_num.
             */
            private int status;
            private int people;
            /**
             * Field names such as tatio are kept as written; default serialization matches fields
             * by name, so renaming one drops its stored value when older data is read.
             */
            private String tatio;
            private String user_num;

            public String getLiveTitle() {
                return liveTitle;
            }

            public void setLiveTitle(String liveTitle) {
                this.liveTitle = liveTitle;
            }

            public String getTatio() {
                return tatio;
            }

            public void setTatio(String tatio) {
                this.tatio = tatio;
            }

            public String getUser_num() {
                return user_num;
            }

            public void setUser_num(String user_num) {
                this.user_num = user_num;
            }

            public String getCircleId() {
                return circleId;
            }

            public void setCircleId(String circleId) {
                this.circleId = circleId;
            }

            public String getCircle_id() {
                return circle_id;
            }

            public void setCircle_id(String circle_id) {
                this.circle_id = circle_id;
            }

            public String getCircleTitle() {
                return circleTitle;
            }

            public void setCircleTitle(String circleTitle) {
                this.circleTitle = circleTitle;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getReal_name() {
                return real_name;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPeople() {
                return people;
            }

            public void setPeople(int people) {
                this.people = people;
            }
        }
    }


    /**
     * Holds a single img String; the outer class keeps a list of these in bg_image, where a null
     * list and an empty list stay distinct because no default is assigned.
     */
    public static class BgImageBean implements Serializable {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Every field of a comment entry, including its ids and c_time, is a String, so ids compare as
     * text and the time is never parsed here.
     */
    public static class LastCommentBean implements Serializable {

        private String cmn_type;
        private String relation_id;
        private String cmn_id;
        private String u_type;
        private String uid;
        private String content;
        /**
         * reply_id and root_reply_id are stored side by side with no link enforced; nothing checks
         * that either refers to an existing comment.
         */
        private String reply_id;
        private String root_reply_id;
        private String c_time;
        private String discussion_type;
        private String discussion_id;

        public String getCmn_type() {
            return cmn_type;
        }

        public void setCmn_type(String cmn_type) {
            this.cmn_type = cmn_type;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getCmn_id() {
            return cmn_id;
        }

        public void setCmn_id(String cmn_id) {
            this.cmn_id = cmn_id;
        }

        public String getU_type() {
            return u_type;
        }

        public void setU_type(String u_type) {
            this.u_type = u_type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getRoot_reply_id() {
            return root_reply_id;
        }

        public void setRoot_reply_id(String root_reply_id) {
            this.root_reply_id = root_reply_id;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getDiscussion_type() {
            return discussion_type;
        }

        public void setDiscussion_type(String discussion_type) {
            this.discussion_type = discussion_type;
        }

        public String getDiscussion_id() {
            return discussion_id;
        }

        public void setDiscussion_id(String discussion_id) {
            this.discussion_id = discussion_id;
        }
    }

    /**
     * Mixes numeric and text forms for related measures: compare_market, loss_control,
     * avg_curr_ror and total_success_rate_trade are doubles, while pln_success_rate, pln_year_rate
     * and profit_loss_ratio are Strings.
     */
    public static class PlanRankBean implements Serializable {

        private int rank_type;
        private String p_uid;
        private double compare_market;
        private double loss_control;
        /**
         * rank and rank_change are ints that read 0 when unset, so a zero rank_change cannot be
         * told apart from one that was never set.
         */
        private int rank_change;
        /**
         * is_plan and is_new are ints rather than booleans; the class assigns no meaning to their
         * values.
         */
        private int is_plan;
        private String pln_success_rate;
        private String pln_year_rate;
        private double avg_curr_ror;
        private double total_success_rate_trade;
        /**
         * total_trade_num is an int while pln_num is a String, so the two counts need different
         * handling in arithmetic.
         */
        private int total_trade_num;
        private String name;
        private String image;
        private String company_name;
        private String position;
        private int rank;
        private String profit_loss_ratio;
        private String best_choice;
        private String pln_num;
        private int is_new;
        /**
         * grade_info refers to the empty GradeInfoBean, so it can only be present or null and
         * carries no values.
         */
        private GradeInfoBean grade_info;
        /**
         * plan_info is a List<?>, so elements can only be read as Object and callers must check
         * their runtime type; through this reference nothing but null can be added.
         */
        private List<?> plan_info;

        public String getP_uid() {
            return p_uid;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public double getTotal_success_rate_trade() {
            return total_success_rate_trade;
        }

        public void setTotal_success_rate_trade(double total_success_rate_trade) {
            this.total_success_rate_trade = total_success_rate_trade;
        }

        public int getTotal_trade_num() {
            return total_trade_num;
        }

        public void setTotal_trade_num(int total_trade_num) {
            this.total_trade_num = total_trade_num;
        }

        public String getPln_success_rate() {
            return pln_success_rate;
        }

        public void setPln_success_rate(String pln_success_rate) {
            this.pln_success_rate = pln_success_rate;
        }

        public String getPln_num() {
            return pln_num;
        }

        public void setPln_num(String pln_num) {
            this.pln_num = pln_num;
        }

        public double getLoss_control() {
            return loss_control;
        }

        public void setLoss_control(double loss_control) {
            this.loss_control = loss_control;
        }

        public double getCompare_market() {
            return compare_market;
        }

        public void setCompare_market(double compare_market) {
            this.compare_market = compare_market;
        }

        public double getAvg_curr_ror() {
            return avg_curr_ror;
        }

        public void setAvg_curr_ror(double avg_curr_ror) {
            this.avg_curr_ror = avg_curr_ror;
        }

        public GradeInfoBean getGrade_info() {
            return grade_info;
        }

        public void setGrade_info(GradeInfoBean grade_info) {
            this.grade_info = grade_info;
        }

        public String getProfit_loss_ratio() {
            return profit_loss_ratio;
        }

        public void setProfit_loss_ratio(String profit_loss_ratio) {
            this.profit_loss_ratio = profit_loss_ratio;
        }

        public String getBest_choice() {
            return best_choice;
        }

        public void setBest_choice(String best_choice) {
            this.best_choice = best_choice;
        }

        public String getPln_year_rate() {
            return pln_year_rate;
        }

        public void setPln_year_rate(String pln_year_rate) {
            this.pln_year_rate = pln_year_rate;
        }

        public int getIs_plan() {
            return is_plan;
        }

        public void setIs_plan(int is_plan) {
            this.is_plan = is_plan;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getRank_change() {
            return rank_change;
        }

        public void setRank_change(int rank_change) {
            this.rank_change = rank_change;
        }

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public int getRank_type() {
            return rank_type;
        }

        public void setRank_type(int rank_type) {
            this.rank_type = rank_type;
        }

        public List<?> getPlan_info() {
            return plan_info;
        }

        public void setPlan_info(List<?> plan_info) {
            this.plan_info = plan_info;
        }

        /**
         * Declares no fields or methods, so an instance carries no data of its own and serializes
         * with no field values.
         */
        public static class GradeInfoBean implements Serializable {
        }
    }

    /**
     * Wraps a data list of SilkDataBean entries instead of exposing the list directly, so readers
     * go through getSilk_list().getData() and must handle null at either step.
     */
    public static class SilkListBean implements Serializable {

        private List<SilkDataBean> data;

        public List<SilkDataBean> getData() {
            return data;
        }

        public void setData(List<SilkDataBean> data) {
            this.data = data;
        }

        /**
         * All eleven fields are Strings, including subscription_price, expect_num and status, so
         * prices and counts need parsing before arithmetic and no range is checked.
         */
        public static class SilkDataBean implements Serializable {

            private String id;
            private String p_uid;
            private String summary;
            private String target_user;
            private String image;
            private String expect_num;
            private String subscription_price;
            private String start_time;
            private String end_time;
            private String status;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTarget_user() {
                return target_user;
            }

            public void setTarget_user(String target_user) {
                this.target_user = target_user;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getExpect_num() {
                return expect_num;
            }

            public void setExpect_num(String expect_num) {
                this.expect_num = expect_num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSubscription_price() {
                return subscription_price;
            }

            public void setSubscription_price(String subscription_price) {
                this.subscription_price = subscription_price;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }


    /**
     * Same wrapping shape as SilkListBean: a single data list reached through getData, here
     * holding DataBean course entries.
     */
    public static class CourseListBean implements Serializable {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Course entry with 29 fields: 23 Strings, three int values, two Lists of Strings and one
         * Object.
         */
        public static class DataBean implements Serializable {

            private String expect_class_num;
            private String image;
            /**
             * start_date, end_date, u_time, last_utime, order_time and c_time are all unparsed
             * Strings; no order between them is checked.
             */
            private String start_date;
            private String recommend;
            /**
             * is_sub, is_buy and is_comment are ints that read 0 when never set; the class gives
             * their values no meaning.
             */
            private int is_sub;
            private String summary;
            private String u_time;
            /**
             * course_id and id are separate fields; nothing here ties them together, so code must
             * use the one its source fills.
             */
            private String course_id;
            private String id;
            /**
             * video_url and video are likewise independent Strings, each with its own accessors.
             */
            private String video_url;
            private int is_buy;
            private String title;
            private String last_utime;
            /**
             * subscription_price and comment_num are Strings, as in SilkDataBean, so arithmetic on
             * them needs parsing and fails on non-numeric text.
             */
            private String subscription_price;
            private String summary_image;
            private String order_time;
            private String comment_num;
            /**
             * sub_end_date is typed Object and may hold a value of any type; callers must check
             * its runtime type before casting or get a ClassCastException, and serialization needs
             * the held value to be Serializable.
             */
            private Object sub_end_date;
            private String p_uid;
            private String orders;
            private String target_user;
            private String video;
            private String end_date;
            private String c_time;
            private String type;
            /**
             * bz and tags are Lists of Strings stored by reference; a null list and an empty list
             * differ for callers that test for null.
             */
            private List<String> bz;
            private List<String> tags;
            private int is_comment;
            /**
             * class_num and expect_class_num are both Strings, so comparing them numerically needs
             * parsing first.
             */
            private String class_num;

            public String getExpect_class_num() {
                return expect_class_num;
            }

            public void setExpect_class_num(String expect_class_num) {
                this.expect_class_num = expect_class_num;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public int getIs_sub() {
                return is_sub;
            }

            public void setIs_sub(int is_sub) {
                this.is_sub = is_sub;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getU_time() {
                return u_time;
            }

            public void setU_time(String u_time) {
                this.u_time = u_time;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLast_utime() {
                return last_utime;
            }

            public void setLast_utime(String last_utime) {
                this.last_utime = last_utime;
            }

            public String getSubscription_price() {
                return subscription_price;
            }

            public void setSubscription_price(String subscription_price) {
                this.subscription_price = subscription_price;
            }

            public String getSummary_image() {
                return summary_image;
            }

            public void setSummary_image(String summary_image) {
                this.summary_image = summary_image;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getComment_num() {
                return comment_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public Object getSub_end_date() {
                return sub_end_date;
            }

            public void setSub_end_date(Object sub_end_date) {
                this.sub_end_date = sub_end_date;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public String getOrders() {
                return orders;
            }

            public void setOrders(String orders) {
                this.orders = orders;
            }

            public String getTarget_user() {
                return target_user;
            }

            public void setTarget_user(String target_user) {
                this.target_user = target_user;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getC_time() {
                return c_time;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<String> getBz() {
                return bz;
            }

            public void setBz(List<String> bz) {
                this.bz = bz;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public int getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(int is_comment) {
                this.is_comment = is_comment;
            }

            public String getClass_num() {
                return class_num;
            }

            public void setClass_num(String class_num) {
                this.class_num = class_num;
            }
        }
    }
}
