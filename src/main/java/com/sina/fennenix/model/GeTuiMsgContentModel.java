/*
 * Flat, mutable holder for the many fields of one message content object, mixing String, int and
 * float values in a single class. Each field has a plain getter and setter that store and return
 * the value unchanged, with no validation and no derived state. Nothing ties the fields together:
 * no setter reads, checks or clears another field. The discriminator-like fields type, type2,
 * sub_type, cmn_type, comment_type and u_type are stored as given, and this class gives their
 * values no meaning.
 */
package com.sina.fennenix.model;

/**
 * Does not implement Serializable, so writing an instance with Java object serialization throws
 * NotSerializableException.
 */
public class GeTuiMsgContentModel {
    /**
     * Fields have package access, so any class in com.sina.fennenix.model can read or write them
     * directly and bypass the accessors; unset String fields read as null.
     */
    String q_id;
    String p_uid;
    String u_name;
    String planner_image;
    String planner_name;
    String u_image;
    String name;
    String image;
    String company;
    String content;
    String time;

    /**
     * An unset int reads as 0, so a payload that omits status cannot be told apart from one that
     * sends 0.
     */
    int status;
    String answer_content;
    String response_time;
    String add_content;

    /**
     * title is independent of view_title and package_title below; each has its own accessor, and
     * setting one leaves the others untouched.
     */
    String title;

    //类型
    int type;

    /**
     * score and score_reason are both text; nothing checks that score holds a number.
     */
    String score_reason;

    String score;

    String view_title;
    String package_title;
    String cmn_id;

    String summary;

    /**
     * ind_id is an int, while the other id fields here (q_id, cmn_id, pkg_id, pln_id, coupon_id
     * and more) are Strings; an absent ind_id reads as 0.
     */
    int ind_id;

    /**
     * order_no and the time-like fields charge_time, start_time, end_time and e_time are kept as
     * raw text with no date parsing or ordering check, so an end_time earlier than start_time is
     * stored as is.
     */
    String order_no;
    String uid;
    String plan_name;
    String charge_time;
    String day;
    String pkg_id;
    String pkg_name;
    String start_time;
    String end_time;
    String pln_id;
    String pln_name;
    /**
     * coupon_type and type2 are ints that default to 0 when unset; their values are not
     * interpreted here.
     */
    int coupon_type;
    int type2;
    String coupon_id;
    /**
     * As a float, coupon_price keeps about seven significant digits: setCoupon_price(123456.789f)
     * reads back as 123456.79.
     */
    float coupon_price;
    String e_time;

    /**
     * trans_type is an int that defaults to 0, while the trade figures after it (deal_price,
     * deal_amount, total_price, wgt_before, wgt_after) are Strings, so any arithmetic on them
     * needs parsing by the caller.
     */
    int trans_type;
    String stock_name;
    String symbol;

    String deal_price;
    String deal_amount;
    String total_price;
    String wgt_before;
    String wgt_after;

    /**
     * profit is text, unlike price further down, which is a float.
     */
    String profit;

    /**
     * Ratios come in plain and c_-prefixed pairs: single_ratio and c_single_ratio, profit_ratio
     * and c_profit_ratio, and later target_ror, curr_ror and today_ror with their c_ twins. Each
     * member of a pair is set and read on its own, and nothing keeps the two consistent.
     */
    String single_ratio;
    String profit_ratio;
    String c_single_ratio;
    String c_profit_ratio;

    String reason;
    String target_ror;
    String curr_ror;

    String c_target_ror;
    String c_curr_ror;

    /**
     * min_profit and stop_loss are text, with no range or ordering check between them.
     */
    String min_profit;
    String stop_loss;

    String industry;
    /**
     * price is a float that defaults to 0.0f when unset; the same precision limit as coupon_price
     * applies.
     */
    float price;

    /**
     * cmn_type is an int, while cmn_id and r_cmn_id are Strings.
     */
    int cmn_type;
    /**
     * The r_-prefixed name, image, company and content form another group beside u_name/u_image,
     * planner_name/planner_image and name/image/company. These are separate fields, and setting
     * one never fills another.
     */
    String r_name;
    String r_image;
    String r_company;
    String r_content;

    String today_ror;
    String c_today_ror;
    String prev_weight;
    String curr_weight;
    /**
     * buy_count and sell_count are ints that default to 0; nothing rejects negative values.
     */
    int buy_count;
    int sell_count;

    /**
     * sub_type is a String, unlike the int type and type2, so comparisons on it must use equals
     * rather than ==.
     */
    String sub_type;

    String r_cmn_id;
    String from;
    String from_id;
    /**
     * cur_status is a second int status next to status; both default to 0 and are set separately.
     */
    int cur_status;

    int comment_type;

    /**
     * u_type is an int that defaults to 0, like comment_type above it.
     */
    int u_type;


    /**
     * Accessor names follow the field names exactly, underscores included, so getQ_id pairs with
     * q_id and a bean property derived from it is named q_id.
     */
    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getU_image() {
        return u_image;
    }

    public void setU_image(String u_image) {
        this.u_image = u_image;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCur_status() {
        return cur_status;
    }

    public void setCur_status(int cur_status) {
        this.cur_status = cur_status;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPlanner_name() {
        return planner_name;
    }

    public void setPlanner_name(String planner_name) {
        this.planner_name = planner_name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getPlanner_image() {
        return planner_image;
    }

    public void setPlanner_image(String planner_image) {
        this.planner_image = planner_image;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getResponse_time() {
        return response_time;
    }

    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }

    public String getAdd_content() {
        return add_content;
    }

    public void setAdd_content(String add_content) {
        this.add_content = add_content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore_reason() {
        return score_reason;
    }

    public void setScore_reason(String score_reason) {
        this.score_reason = score_reason;
    }

    public String getPackage_title() {
        return package_title;
    }

    public void setPackage_title(String package_title) {
        this.package_title = package_title;
    }

    public String getView_title() {
        return view_title;
    }

    public void setView_title(String view_title) {
        this.view_title = view_title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getCharge_time() {
        return charge_time;
    }

    public void setCharge_time(String charge_time) {
        this.charge_time = charge_time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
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

    public String getPln_id() {
        return pln_id;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public String getPln_name() {
        return pln_name;
    }

    public void setPln_name(String pln_name) {
        this.pln_name = pln_name;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    /**
     * getType2 and setType2 cover type2, while the field type uses getType and setType.
     */
    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public float getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(float coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getE_time() {
        return e_time;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public int getTrans_type() {
        return trans_type;
    }

    public void setTrans_type(int trans_type) {
        this.trans_type = trans_type;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    public void setDeal_amount(String deal_amount) {
        this.deal_amount = deal_amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getWgt_before() {
        return wgt_before;
    }

    public void setWgt_before(String wgt_before) {
        this.wgt_before = wgt_before;
    }

    public String getWgt_after() {
        return wgt_after;
    }

    public void setWgt_after(String wgt_after) {
        this.wgt_after = wgt_after;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getSingle_ratio() {
        return single_ratio;
    }

    public void setSingle_ratio(String single_ratio) {
        this.single_ratio = single_ratio;
    }

    public String getC_single_ratio() {
        return c_single_ratio;
    }

    public void setC_single_ratio(String c_single_ratio) {
        this.c_single_ratio = c_single_ratio;
    }

    public String getProfit_ratio() {
        return profit_ratio;
    }

    public void setProfit_ratio(String profit_ratio) {
        this.profit_ratio = profit_ratio;
    }

    public String getC_profit_ratio() {
        return c_profit_ratio;
    }

    public void setC_profit_ratio(String c_profit_ratio) {
        this.c_profit_ratio = c_profit_ratio;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTarget_ror() {
        return target_ror;
    }

    public void setTarget_ror(String target_ror) {
        this.target_ror = target_ror;
    }

    public String getC_target_ror() {
        return c_target_ror;
    }

    public void setC_target_ror(String c_target_ror) {
        this.c_target_ror = c_target_ror;
    }

    public String getCurr_ror() {
        return curr_ror;
    }

    public void setCurr_ror(String curr_ror) {
        this.curr_ror = curr_ror;
    }

    public String getC_curr_ror() {
        return c_curr_ror;
    }

    public void setC_curr_ror(String c_curr_ror) {
        this.c_curr_ror = c_curr_ror;
    }

    public String getMin_profit() {
        return min_profit;
    }

    public void setMin_profit(String min_profit) {
        this.min_profit = min_profit;
    }

    public String getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(String stop_loss) {
        this.stop_loss = stop_loss;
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

    public int getU_type() {
        return u_type;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getToday_ror() {
        return today_ror;
    }

    public void setToday_ror(String today_ror) {
        this.today_ror = today_ror;
    }

    public String getC_today_ror() {
        return c_today_ror;
    }

    public void setC_today_ror(String c_today_ror) {
        this.c_today_ror = c_today_ror;
    }

    public String getPrev_weight() {
        return prev_weight;
    }

    public void setPrev_weight(String prev_weight) {
        this.prev_weight = prev_weight;
    }

    public String getCurr_weight() {
        return curr_weight;
    }

    public void setCurr_weight(String curr_weight) {
        this.curr_weight = curr_weight;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public int getSell_count() {
        return sell_count;
    }

    public void setSell_count(int sell_count) {
        this.sell_count = sell_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public int getCmn_type() {
        return cmn_type;
    }

    public void setCmn_type(int cmn_type) {
        this.cmn_type = cmn_type;
    }

    public String getCmn_id() {
        return cmn_id;
    }

    public void setCmn_id(String cmn_id) {
        this.cmn_id = cmn_id;
    }

    public String getR_cmn_id() {
        return r_cmn_id;
    }

    public void setR_cmn_id(String r_cmn_id) {
        this.r_cmn_id = r_cmn_id;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getR_image() {
        return r_image;
    }

    public void setR_image(String r_image) {
        this.r_image = r_image;
    }

    public String getR_company() {
        return r_company;
    }

    public void setR_company(String r_company) {
        this.r_company = r_company;
    }

    public String getR_content() {
        return r_content;
    }

    public void setR_content(String r_content) {
        this.r_content = r_content;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }
}
