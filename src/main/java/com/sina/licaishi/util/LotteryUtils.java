/*
 * Turns lottery draw results into display text and fills the lottery card views. Each result has a
 * draw type: nothing, coupon, experience-card prop or invite code. Coupons carry a string subtype,
 * while props carry a numeric code that getPropType(int) normalizes to one of four prop constants
 * before any switch reads it. The text helpers build one broadcast line per winner by joining a
 * label and a price as "label,price" and splitting that string again. The render methods set text,
 * visibility and a SparseArray click tag on small-card and big-card view holders. On the big card,
 * a selectPosition of 1 marks the picked card, and any other value shows the unselected wording
 * and hides the look-now controls.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.android.uilib.util.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.model.ExperienceCardModel;
import com.sina.licaishi.model.InviteCodeModel;
import com.sina.licaishi.model.LotteryModel;
import com.sina.licaishi.ui.view.VerticalImageSpan;
import com.sina.licaishi.ui.viewHolder.LotteryBigCardViewHolder;
import com.sina.licaishi.ui.viewHolder.LotteryPropBaseViewHolder;
import com.sina.licaishi.ui.viewHolder.LotteryPropPlanViewHolder;
import com.sina.licaishi.ui.viewHolder.LotteryPropViewpointViewHolder;
import com.sina.licaishi.ui.viewHolder.LotterySmallCardViewHolder;
import com.sina.licaishilibrary.model.ContentData;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MCouPonModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewBaseModel;
import com.sina.licaishilibrary.model.PlannerGroupModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * All members are static and the class keeps no state besides constants, so each call depends only
 * on its arguments, the resources and the LCSApp instance.
 */
public class LotteryUtils {

    /**
     * Draw result types compared against LotteryModel.getType() in getLotteryType and
     * renderSmallCard; TYPE_COUPON and TYPE_INVITE_CODE are also stored as the CLICK_TYPE tag
     * value.
     */
    public static final int TYPE_NOTHING = 0;
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_PROP = 2;
    public static final int TYPE_INVITE_CODE = 3;

    /**
     * Normalized prop types as returned by getPropType(int): ask and plan are the raw code divided
     * by 100, while package and viewpoint are matched exactly; for props this normalized value,
     * not TYPE_PROP, goes into the CLICK_TYPE tag.
     */
    public static final int PROP_TYPE_ASK = 10;
    public static final int PROP_TYPE_PLAN = 20;
    public static final int PROP_TYPE_PACKAGE = 3001;
    public static final int PROP_TYPE_VIEWPOINT = 3002;


    /**
     * Keys into the SparseArray set as the tag of tv_look_now: CLICK_TYPE maps to the draw or prop
     * type and CLICK_ID to the coupon id or relation id string.
     */
    public static final int CLICK_TYPE = 1;
    public static final int CLICK_ID = 2;

    /**
     * Maps each result to its broadcast line through getLotteryType, keeping list order; the
     * returned list is never empty because a missing or empty result list yields a single
     * placeholder line instead.
     */
    public static List<String> generateWinnerList(Context context, ContentData<List<LotteryModel>> contentData) {
        String winnerText;
        List<String> winnerList = new ArrayList<>();

        // A null contentData is treated the same as a null or empty data list.
        List<LotteryModel> lotteryModelList = contentData == null ? null : contentData.data;
        if (lotteryModelList == null || lotteryModelList.size() <= 0) {
            winnerText = "暂时请求不到获奖信息";
            winnerList.add(winnerText);
        } else {
            for (LotteryModel lotteryModel : lotteryModelList) {
                String content = getLotteryType(context, lotteryModel);
                winnerList.add(content);
            }
        }

        return winnerList;
    }


    /**
     * 获取中奖播报文案
     *
     * @return 中奖播报文案
     */
    public static String getLotteryType(Context context, LotteryModel lotteryModel) {
        // This fallback is also what TYPE_NOTHING and any unknown type return, since those cases
        // leave it unchanged.
        String winnerText = "暂时请求不到获奖信息";
        String name = lotteryModel.getName();
        int type = lotteryModel.getType();

        switch (type) {
            case TYPE_NOTHING:
                break;
            case TYPE_COUPON:
                MCouPonModel mCouPonModel = lotteryModel.getCouponInfo();
                String couponTypePrice = getCouponTypeWithPrice(mCouPonModel);
                // The helper returns "label,price", so index 0 is the label and index 1 the price;
                // for example a coupon of subtype "10" priced "50" gives the question-coupon label
                // and "50", passed to the format as name, price, label in that order.
                String[] couponTypePriceSplit = couponTypePrice.split(",");
                String couponType = couponTypePriceSplit[0];
                String price = couponTypePriceSplit[1];
                winnerText = context.getString(R.string.tv_lottery_banner, name, price, couponType);
                break;
            case TYPE_PROP:
                ExperienceCardModel mPropModel = lotteryModel.getPropInfo();
                String propTypePrice = getPropTypeWithPrice(mPropModel);
                String[] propTypePriceSplit = propTypePrice.split(",");
                String propType = propTypePriceSplit[0];
                String price2 = propTypePriceSplit[1];
                winnerText = context.getString(R.string.tv_lottery_banner, name, price2, propType);
                break;
            case TYPE_INVITE_CODE:
                // Invite codes carry no price, so the shorter format takes only the winner name
                // and a fixed label.
                winnerText = context.getString(R.string.tv_lottery_banner_simplify, name, "计划邀请码");
                break;
            default:
                break;
        }
        return winnerText;
    }

    /**
     * 获取优惠券类型和价格
     *
     * @return 优惠券类型,金额
     */
    public static String getCouponTypeWithPrice(MCouPonModel mCouPonModel) {
        String type = "--";
        String price = "0";
        if (mCouPonModel != null) {
            price = "" + TextFormatUtils.formatFloatToInt(mCouPonModel.getPrice());
            type = getCouponType(mCouPonModel);
        }

        return type + "," + price;
    }

    /**
     * 获取优惠券类型名称，未知类型返回 "--"
     */
    public static String getCouponType(MCouPonModel mCouPonModel) {
        String couponType = "--";
        if (mCouPonModel != null) {
            String type = mCouPonModel.getType();
            switch (type) {
                case "0":
                    couponType = "现金券丨通用";
                    break;
                case "10":
                    couponType = "问答券";
                    break;
                case "21":
                    couponType = "观点包券";
                    break;
                case "30":
                    couponType = "计划券";
                    break;
                default:
                    break;
            }
        }
        return couponType;
    }

    /**
     * 获取体验卡类型和价格
     *
     * @return 体验卡类型,金额(免费体验卡丨问答,100)
     */
    public static String getPropTypeWithPrice(ExperienceCardModel mPropModel) {
        String type = "--";
        String price = "0";
        if (mPropModel != null) {
            price = "" + TextFormatUtils.formatFloatToInt(mPropModel.getRelation_price());
            type = getPropType(mPropModel);
        }
        return type + "," + price;
    }

    /**
     * 获取体验卡类型名称（问答、计划、观点包、观点），未知类型返回 "--"
     */
    public static String getPropType(ExperienceCardModel mPropModel) {
        String propType = "--";
        if (mPropModel != null) {
            // The raw card code is normalized first, so a code such as 1001 matches PROP_TYPE_ASK
            // here.
            int type = getPropType(mPropModel.getType());
            switch (type) {
                case PROP_TYPE_ASK:
                    propType = "免费体验卡丨问答";
                    break;
                case PROP_TYPE_PLAN:
                    propType = "免费体验卡丨计划";
                    break;
                case PROP_TYPE_PACKAGE:
                    propType = "免费体验卡丨观点包";
                    break;
                case PROP_TYPE_VIEWPOINT:
                    propType = "免费体验卡丨观点";
                    break;
                default:
                    break;
            }
        }

        return propType;
    }

    /**
     * 奖品位置
     */
    public static String getPropLocation(ExperienceCardModel mPropModel) {
        String location = "--";
        if (mPropModel != null) {
            int type = getPropType(mPropModel.getType());
            switch (type) {
                case PROP_TYPE_ASK:
                    location = "“我的_我的问答”";
                    break;
                case PROP_TYPE_PLAN:
                    location = "“我的_我的计划”";
                    break;
                case PROP_TYPE_PACKAGE:
                    location = "“我的_我的观点”";
                    break;
                case PROP_TYPE_VIEWPOINT:
                    location = "“我的_我的观点”";
                    break;
                default:
                    break;
            }
        }
        return location;
    }

    // 问答、计划类型取除以 100 后的值，观点包、观点类型原样返回，其余返回 -1
    public static int getPropType(int type) {
        int propType = -1;
        // Integer division drops the last two digits, so a raw 10 becomes 0 and ends up as -1
        // rather than PROP_TYPE_ASK.
        if (type / 100 == PROP_TYPE_ASK
                || type / 100 == PROP_TYPE_PLAN) {
            propType = type / 100;
            return propType;
        }

        if (type == PROP_TYPE_PACKAGE
                || type == PROP_TYPE_VIEWPOINT) {
            propType = type;
        }

        return propType;
    }

    /**
     * Returns the six card colour drawables in a new random order on each call.
     */
    public static List<Integer> generateCardRes() {
        List<Integer> cardResList = new ArrayList<>();
        cardResList.add(R.drawable.lottery_card_blue);
        cardResList.add(R.drawable.lottery_card_purple);
        cardResList.add(R.drawable.lottery_card_green);
        cardResList.add(R.drawable.lottery_card_orange);
        cardResList.add(R.drawable.lottery_card_yellow);
        cardResList.add(R.drawable.lottery_card_red);

        Collections.shuffle(cardResList);

        return cardResList;
    }

    /**
     * Renders the result at index i into cardHolders[i], so the holder array must be at least as
     * long as the result list; a result of an unknown type leaves its holder untouched.
     */
    public static void renderSmallCard(LotterySmallCardViewHolder[] cardHolders, List<LotteryModel> lotteryModelList) {
        for (int i = 0; i < lotteryModelList.size(); i++) {
            LotteryModel lotteryModel = lotteryModelList.get(i);
            switch (lotteryModel.getType()) {
                case TYPE_NOTHING:
                    // The empty-draw card shows the lip image and hides every content, code,
                    // divider and subtitle view.
                    cardHolders[i].tv_title.setText(R.string.tv_memeda);
                    cardHolders[i].iv_lip.setVisibility(View.VISIBLE);
                    ViewUtil.setViewVisibility(View.GONE, cardHolders[i].tv_content, cardHolders[i].tv_content_code, cardHolders[i].view_title_div, cardHolders[i].tv_sub_title);
                    break;
                case TYPE_COUPON:
                    MCouPonModel mCouPonModel = lotteryModel.getCouponInfo();
                    renderSmallCouponCard(cardHolders[i], mCouPonModel);
                    break;
                case TYPE_PROP:
                    renderSmallPropCard(cardHolders[i], lotteryModel);
                    break;
                case TYPE_INVITE_CODE:
                    renderSmallInviteCodeCard(cardHolders[i], lotteryModel.getInvitationCodeInfo());
                    break;
            }
        }

    }


    private static void renderSmallCouponCard(LotterySmallCardViewHolder cardHolder, MCouPonModel mCouPonModel) {
        // Each small-card renderer first hides all optional views and then shows only what its
        // type needs, so a holder earlier filled as another type keeps no stray views.
        ViewUtil.setViewVisibility(View.GONE, cardHolder.iv_lip, cardHolder.tv_content_code, cardHolder.view_title_div, cardHolder.tv_sub_title);
        cardHolder.tv_content.setVisibility(View.VISIBLE);
        String type = mCouPonModel.getType();
        String price = mCouPonModel.getPrice();

        // The price is styled in two passes; for "¥50" the first call styles index 0 to 1, the yen
        // sign, with the 16 style, and the second call takes that result and styles index 1 to 3,
        // the digits, with the 30 style.
        SpannableString priceSpannableString = LcsUtil.setDiffStyleText(LCSApp.getInstance().getApplicationContext(),
                "¥" + TextFormatUtils.formatFloatToInt(price), R.style.lcs_red_16_style, 0, 1);
        SpannableString formatPrice = LcsUtil.setDiffStyleText(LCSApp.getInstance().getApplicationContext(),
                priceSpannableString, R.style.lcs_red_30_style, 1, priceSpannableString.length());
        cardHolder.tv_content.setText(formatPrice);

        switch (type) {
            case "10":
                cardHolder.tv_title.setText(R.string.ask_volume);
                break;
            case "30":
                cardHolder.tv_title.setText(R.string.plan_volume);
                break;
            case "21":
                cardHolder.tv_title.setText(R.string.pkg_volume);
                break;
            case "0":
                // Only the cash coupon brings back the divider and subtitle that were hidden at
                // the top of this method.
                ViewUtil.setViewVisibility(View.VISIBLE, cardHolder.view_title_div, cardHolder.tv_sub_title);
                cardHolder.tv_title.setText(R.string.tv_cash_coupon);
                cardHolder.tv_sub_title.setText(R.string.comment_coupon);
                break;
            default:
                break;
        }
    }

    /**
     * Plan and package cards show a day count derived by DateUtils.toDays from getEfficient, while
     * ask and viewpoint cards show the unlock text; an unknown type sets only the visibility.
     */
    private static void renderSmallPropCard(LotterySmallCardViewHolder cardHolder, LotteryModel lotteryModel) {
        ViewUtil.setViewVisibility(View.GONE, cardHolder.iv_lip, cardHolder.tv_content_code, cardHolder.view_title_div, cardHolder.tv_sub_title);
        cardHolder.tv_content.setVisibility(View.VISIBLE);
        ExperienceCardModel expCardModel = lotteryModel.getPropInfo();
        int type = getPropType(expCardModel.getType());
        long endTimeStamp = expCardModel.getEfficient();
        switch (type) {
            case PROP_TYPE_ASK:
                cardHolder.tv_title.setText(R.string.tv_free_card_ask);
                cardHolder.tv_content.setText(R.string.tv_free_unlock);
                break;
            case PROP_TYPE_PLAN:
                cardHolder.tv_title.setText(R.string.tv_free_card_plan);
                cardHolder.tv_content.setText(LCSApp.getInstance().getString(R.string.tv_free_days, "" + DateUtils.toDays(endTimeStamp)));
                break;
            case PROP_TYPE_PACKAGE:
                cardHolder.tv_title.setText(R.string.tv_free_card_package);
                cardHolder.tv_content.setText(LCSApp.getInstance().getString(R.string.tv_free_days, "" + DateUtils.toDays(endTimeStamp)));
                break;
            case PROP_TYPE_VIEWPOINT:
                cardHolder.tv_title.setText(R.string.tv_free_card_view);
                cardHolder.tv_content.setText(R.string.tv_free_unlock);
                break;
            default:
                break;
        }

    }

    private static void renderSmallInviteCodeCard(LotterySmallCardViewHolder cardHolder, InviteCodeModel invitationCodeInfo) {
        // The masked placeholder stays when there is no invite info; otherwise the real code is
        // shown and also copied to the clipboard as a side effect of rendering.
        String code = "******";
        cardHolder.tv_title.setText(R.string.tv_plan_invite_code);
        ViewUtil.setViewVisibility(View.GONE,
                cardHolder.iv_lip,
                cardHolder.tv_content,
                cardHolder.view_title_div,
                cardHolder.tv_sub_title);
        cardHolder.tv_content_code.setVisibility(View.VISIBLE);

        if (invitationCodeInfo != null) {
            code = invitationCodeInfo.getCode();
            SinaLcsUtil.copyPlainTextInfoToClipboard(LCSApp.getInstance(), code);
        }

        cardHolder.tv_content_code.setText(code);

    }

    /**
     * Applies the same visibility to the iv_default view of every holder in the array.
     */
    public static void setSmallCardDefaultVisibility(LotterySmallCardViewHolder[] mLotterySmallCardViewHolders, int visibility) {
        for (LotterySmallCardViewHolder lotterySmallCardViewHolder :
                mLotterySmallCardViewHolders) {
            lotterySmallCardViewHolder.iv_default.setVisibility(visibility);
        }
    }

    public static void setCardClickable(View[] views, boolean clickable) {
        for (View view : views) {
            view.setClickable(clickable);
        }
    }

    /**
     * Fills the big card for an empty draw; a random line from girl_talk_detail is picked on every
     * call but only shown when selectPosition is 1, while other positions hide the description
     * line.
     */
    public static void renderNothingData(LotteryBigCardViewHolder cardHolder, int selectPosition) {
        String[] girlTalk = LCSApp.getInstance()
                .getResources()
                .getStringArray(R.array.girl_talk_detail);
        Random random = new Random();
        int index = random.nextInt(girlTalk.length);

        if (selectPosition == 1) {
            // setTextSize with a single argument uses sp units, so the selected card's hint is
            // 14sp and the others are 16sp.
            cardHolder.tv_empty_hint.setTextSize(14);
            cardHolder.tv_empty_hint.setText(R.string.tv_girl_memeda_selected);
            cardHolder.tv_content.setText(R.string.tv_girl_talk);
            cardHolder.tv_content_desc.setText(girlTalk[index]);
        } else {
            cardHolder.tv_empty_hint.setTextSize(16);
            cardHolder.tv_empty_hint.setText(R.string.tv_girl_memeda);
            cardHolder.tv_content.setText(R.string.tv_girl_memeda_detail);
            cardHolder.tv_content_desc.setVisibility(View.GONE);
        }

    }


    /**
     * Fills the big card for a coupon; a null coupon skips all content and the click tag but still
     * applies the unselected treatment below.
     */
    public static void renderCouponData(Context context, LotteryBigCardViewHolder cardHolder, MCouPonModel mCouPonModel, int selectPosition) {
        if (mCouPonModel != null) {
            String couponId = mCouPonModel.getCoupon_id();
            String type = mCouPonModel.getType();
            String price = mCouPonModel.getPrice();
            String startTime = DateUtils.formatDotDate(mCouPonModel.getStart_time());
            String endTime = DateUtils.formatDotDate(mCouPonModel.getValidity_date());
            MUserModel lcsUser = mCouPonModel.getPlanner_info();
            PlannerGroupModel relationUser = mCouPonModel.getGroup_info();

            List<MUserModel> relationUserModel = null;
            if (relationUser != null) {
                relationUserModel = relationUser.getRelation_info();
            }

            // The relation name comes from the first entry of the group's relation list and is
            // "--" when the group or list is missing or empty; the planner name falls back to "--"
            // the same way.
            int size = relationUserModel == null ? 0 : relationUserModel.size();
            String mRelationName = size == 0 ? "--" : relationUserModel.get(0).getName();
            String mLcsName = lcsUser == null ? "--" : lcsUser.getName();

            // Only the leading yen sign, index 0 to 1, gets the red 20 style here, unlike the
            // two-pass styling on the small card.
            SpannableString priceSpannableString = LcsUtil.setDiffStyleText(context,
                    "¥" + TextFormatUtils.formatFloatToInt(price), R.style.lcs_red_20_style, 0, 1);
            cardHolder.tv_coupon_value.setText(priceSpannableString);

            cardHolder.tv_use_deadline.setText(context.getString(R.string.tv_use_deadline, startTime, endTime));

            switch (type) {
                case "10":
                    cardHolder.tv_card_type.setText(R.string.tv_coupon_title_ask);
                    cardHolder.tv_content.setText(Html.fromHtml(context.getString(R.string.tv_content_coupon_ask, mLcsName)));
                    break;
                case "30":
                    cardHolder.tv_card_type.setText(R.string.tv_coupon_title_plan);
                    cardHolder.tv_content.setText(Html.fromHtml(context.getString(R.string.tv_content_coupon_plan, mLcsName)));
                    break;
                case "21":
                    cardHolder.tv_card_type.setText(R.string.tv_coupon_title_package);
                    cardHolder.tv_content.setText(Html.fromHtml(context.getString(R.string.tv_content_coupon_package, mLcsName)));
                    break;
                // The cash coupon names the first relation user rather than the planner, and it
                // reveals the left type label and the top divider.
                case "0":
                    cardHolder.tv_card_type.setText(R.string.tv_coupon_cash_title_common);
                    cardHolder.tv_coupon_value_desc.setText(R.string.tv_cut_now);
                    ViewUtil.setViewVisibility(View.VISIBLE, cardHolder.tv_card_type_left, cardHolder.view_top_div);

                    cardHolder.tv_content.setText(Html.fromHtml(context.getString(R.string.tv_content_coupon_all, mRelationName)));

                    break;
                default:
                    break;
            }

            // The coupon id goes under CLICK_ID next to TYPE_COUPON, so whatever reads the tag can
            // tell the coupon apart from a prop or invite code.
            SparseArray<Object> idSpare = new SparseArray<>();
            idSpare.put(CLICK_TYPE, TYPE_COUPON);
            idSpare.put(CLICK_ID, couponId);

            cardHolder.tv_look_now.setTag(idSpare);

        }

        // Any position other than 1 shows the pity text and hides the look-now button, the bottom
        // divider and the description.
        if (selectPosition != 1) {
            cardHolder.tv_noted.setText(R.string.tv_pity);
            ViewUtil.setViewVisibility(View.GONE,
                    cardHolder.tv_look_now,
                    cardHolder.view_bottom_div,
                    cardHolder.tv_content_desc);
        }
    }

    /**
     * Fills the invite-code big card; there is no selectPosition here, and a null model alone
     * triggers the pity text and hidden controls. The tag carries only CLICK_TYPE, with no id.
     */
    public static void renderInviteCodeData(LotteryBigCardViewHolder cardHolder, InviteCodeModel mInviteCodeModel) {
        String code = "******";
        if (mInviteCodeModel != null) {
            code = mInviteCodeModel.getCode();
        } else {
            cardHolder.tv_noted.setText(R.string.tv_pity);
            ViewUtil.setViewVisibility(View.GONE,
                    cardHolder.tv_look_now,
                    cardHolder.view_bottom_div,
                    cardHolder.tv_content_desc);
        }


        SparseArray<Object> idSpare = new SparseArray<>();
        idSpare.put(CLICK_TYPE, TYPE_INVITE_CODE);
        cardHolder.tv_look_now.setTag(idSpare);

        cardHolder.tv_invite_code.setText(code);

    }


    /**
     * Fills the prop big card by inflating the viewpoint stub for ask and viewpoint cards or the
     * plan stub for plan and package cards, then rendering the related user and the type-specific
     * details into the inflated holder.
     */
    public static void renderPropData(Context context, LotteryBigCardViewHolder cardHolder, ExperienceCardModel mPropModel, int selectPosition) {
        LotteryPropBaseViewHolder baseHolder;

        if (mPropModel != null) {

            int type = getPropType(mPropModel.getType());
            String relationId = mPropModel.getRelation_id();
            long endTimeStamp = mPropModel.getEfficient();

            switch (type) {
                case PROP_TYPE_ASK:
                    cardHolder.tv_card_type.setText(R.string.menu_answer);
                    // Ask and viewpoint cards hide the horizontal divider and ll_content, since
                    // their details are shown in the inflated viewpoint layout.
                    ViewUtil.setViewVisibility(View.GONE, cardHolder.view_horizontal_div, cardHolder.ll_content);
                    // ViewStub.inflate removes the stub from its parent, so a second call on the
                    // same card holder throws; this method should run once per holder.
                    LotteryPropViewpointViewHolder viewPoint1 = new LotteryPropViewpointViewHolder(cardHolder.view_stub_viewpoint.inflate());

                    baseHolder = viewPoint1;
                    renderLcsInfo(baseHolder, mPropModel.getRelation_p_info());
                    renderPropAskData(context, (LotteryPropViewpointViewHolder) baseHolder, mPropModel.getAsk_info(), selectPosition);
                    break;
                case PROP_TYPE_PLAN:
                    cardHolder.tv_card_type.setText(R.string.plan);
                    LotteryPropPlanViewHolder planHolder = new LotteryPropPlanViewHolder(cardHolder.view_stub_plan.inflate());
                    baseHolder = planHolder;
                    renderLcsInfo(baseHolder, mPropModel.getRelation_p_info());
                    renderPropPlanData(context, (LotteryPropPlanViewHolder) baseHolder, mPropModel.getPlan_info());
                    // Plan and package cards show a day count computed by DateUtils.toDays from
                    // getEfficient inside an HTML-formatted string.
                    cardHolder.tv_content.setText(Html.fromHtml(context.getString(R.string.tv_free_experience, "" + DateUtils.toDays(endTimeStamp))));
                    if (selectPosition == 1) {
                        cardHolder.tv_content_desc.setText(R.string.tv_prop_plan_card_select);
                    }
                    break;
                case PROP_TYPE_PACKAGE:
                    cardHolder.tv_card_type.setText(R.string.user_menu_pkg);
                    LotteryPropPlanViewHolder pkgHolder = new LotteryPropPlanViewHolder(cardHolder.view_stub_plan.inflate());
                    baseHolder = pkgHolder;
                    renderLcsInfo(baseHolder, mPropModel.getRelation_p_info());
                    renderPropPackageData(context, (LotteryPropPlanViewHolder) baseHolder, mPropModel.getPackage_info());
                    cardHolder.tv_content.setText(Html.fromHtml(context.getString(R.string.tv_free_subscribe, "" + DateUtils.toDays(endTimeStamp))));
                    if (selectPosition == 1) {
                        cardHolder.tv_content_desc.setText(R.string.tv_prop_viewpoint_card_select);
                    }
                    break;
                case PROP_TYPE_VIEWPOINT:
                    cardHolder.tv_card_type.setText(R.string.tv_viewpoint);
                    ViewUtil.setViewVisibility(View.GONE, cardHolder.view_horizontal_div, cardHolder.ll_content);
                    LotteryPropViewpointViewHolder viewPoint = new LotteryPropViewpointViewHolder(cardHolder.view_stub_viewpoint.inflate());

                    baseHolder = viewPoint;
                    renderLcsInfo(baseHolder, mPropModel.getRelation_p_info());
                    renderPropViewpointData(context, (LotteryPropViewpointViewHolder) baseHolder, mPropModel.getView_info(), selectPosition);
                    break;
                default:
                    break;
            }

            SparseArray<Object> idSpare = new SparseArray<>();
            // The normalized prop type is stored as CLICK_TYPE, so an unknown code is tagged as -1
            // together with its relation id.
            idSpare.put(CLICK_TYPE, type);
            idSpare.put(CLICK_ID, relationId);

            cardHolder.tv_look_now.setTag(idSpare);
        }


        if (selectPosition != 1) {
            cardHolder.tv_noted.setText(R.string.tv_pity);
            ViewUtil.setViewVisibility(View.GONE,
                    cardHolder.tv_look_now,
                    cardHolder.view_bottom_div,
                    cardHolder.tv_content_desc);
        }
    }

    /**
     * Fills an ask card: the title gets the ask icon prefix, and selectPosition 1 switches the
     * lock line to the unlocked icon and text.
     */
    public static void renderPropAskData(Context context, LotteryPropViewpointViewHolder viewpointViewHolder, MAskModel mViewAskModel, int selectPosition) {
        String content = mViewAskModel.getContent();
        String a_summary = mViewAskModel.getA_summary();
        float price = mViewAskModel.getPrice();

        viewpointViewHolder.tv_relation_title.setText(formatAskViewTitleText(context, PROP_TYPE_ASK, content));
        viewpointViewHolder.tv_relation_title_desc.setText(a_summary);

        // The price is wrapped in the tv_price_red string and parsed as HTML, with the yen sign
        // prepended to the formatted number.
        viewpointViewHolder.tv_relation_value.setText(Html.fromHtml(context.getString(R.string.tv_price_red, "¥" + TextFormatUtils.formatFloatToInt(price))));
        if (selectPosition == 1) {
            viewpointViewHolder.tv_lock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unlock, 0, 0, 0);
            viewpointViewHolder.tv_lock.setText(R.string.tv_already_unlock);
            viewpointViewHolder.tv_prop_card_desc.setText(R.string.tv_prop_ask_card_select);
        } else {
            viewpointViewHolder.tv_lock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lock_diagnosis, 0, 0, 0);
            viewpointViewHolder.tv_lock.setText(R.string.tv_still_lock);
            viewpointViewHolder.tv_prop_card_desc.setText(R.string.tv_prop_card_unselect);
        }

    }


    /**
     * Fills a plan card; the stored rates are fractions scaled by 100 and formatted with two
     * decimals, so a target_ror of 0.125 shows as "12.50%".
     */
    public static void renderPropPlanData(Context context, LotteryPropPlanViewHolder mPlanViewHolder, MPlanBaseModel mPlanBaseModel) {

        String name = mPlanBaseModel.getName();
        int status = mPlanBaseModel.getStatus();
        float expectedRor = mPlanBaseModel.getTarget_ror() * 100;
        float currentRor = mPlanBaseModel.getCurr_ror() * 100;
        int runningDays = mPlanBaseModel.getRun_days();
        int investDays = mPlanBaseModel.getInvest_days();
        float price = mPlanBaseModel.getSubscription_price();

        DecimalFormat df = new DecimalFormat("0.00");
        mPlanViewHolder.tv_relation_title.setText(name);

        // Status 2 shows the target return and the investment days, and status 3 shows the current
        // return and the days already run; any other status leaves the status tag and position
        // fields as they were.
        switch (status) {
            case 2:
                mPlanViewHolder.tv_plan_status.setBackgroundResource(R.drawable.tag_yellow_ff9b2f_bg);
                mPlanViewHolder.tv_plan_status.setText(Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow)));
                mPlanViewHolder.tv_position_one_desc.setText(R.string.plan_aim);
                mPlanViewHolder.tv_position_one.setText(df.format(expectedRor) + "%");
                mPlanViewHolder.tv_position_two_desc.setText(R.string.time_end);
                mPlanViewHolder.tv_position_two.setText(context.getString(R.string.plan_running, investDays));
                mPlanViewHolder.tv_position_three_desc.setText(R.string.all_price);
                mPlanViewHolder.tv_position_three.setText("¥" + TextFormatUtils.formatFloatToInt(price));

                break;
            case 3:
                mPlanViewHolder.tv_plan_status.setBackgroundResource(R.drawable.tag_red_light_bg);
                mPlanViewHolder.tv_plan_status.setText(Html.fromHtml(context.getString(R.string.msg_plan_running_red)));
                mPlanViewHolder.tv_position_one_desc.setText(R.string.plan_currentget);
                mPlanViewHolder.tv_position_one.setText(df.format(currentRor) + "%");
                mPlanViewHolder.tv_position_two_desc.setText(R.string.tv_already_run);
                mPlanViewHolder.tv_position_two.setText(runningDays + "天");
                mPlanViewHolder.tv_position_three_desc.setText(R.string.all_price);
                mPlanViewHolder.tv_position_three.setText("¥" + TextFormatUtils.formatFloatToInt(price));

                break;
        }

    }

    /**
     * Fills a package card, hiding the status tag that plan cards use and reusing the three
     * position slots for view count, people count and price.
     */
    public static void renderPropPackageData(Context context, LotteryPropPlanViewHolder mPlanViewHolder, MPkgBaseModel mPkgBaseModel) {
        mPlanViewHolder.tv_plan_status.setVisibility(View.GONE);

        String title = mPkgBaseModel.getTitle();
        String viewNumber = mPkgBaseModel.getView_num();
        String price = mPkgBaseModel.getSubscription_price();
        String subscriptionPeople = mPkgBaseModel.getSub_num();
        String collectPeople = mPkgBaseModel.getCollect_num();

        // Empty counts count as 0; otherwise the strings are parsed as integers, so "12"
        // subscribers and "3" collectors display 15 people.
        int subscriptionNum = TextUtils.isEmpty(subscriptionPeople) ? 0 : Integer.valueOf(subscriptionPeople);
        int collectNum = TextUtils.isEmpty(collectPeople) ? 0 : Integer.valueOf(collectPeople);

        mPlanViewHolder.tv_relation_title.setText(TextUtils.isEmpty(title) ? "" : title);
        mPlanViewHolder.tv_position_one_desc.setText(R.string.tv_viewpoint);
        mPlanViewHolder.tv_position_one.setText(context.getString(R.string.slip, viewNumber));
        mPlanViewHolder.tv_position_two_desc.setText(R.string.optional);
        mPlanViewHolder.tv_position_two.setText(context.getString(R.string.people_count, "" + (subscriptionNum + collectNum)));
        mPlanViewHolder.tv_position_three_desc.setText(R.string.all_price);
        mPlanViewHolder.tv_position_three.setText("¥" + TextFormatUtils.formatFloatToInt(price));
    }


    /**
     * Fills a viewpoint card in the same way as renderPropAskData, but with the viewpoint icon
     * prefix, the view summary and the viewpoint selected text.
     */
    public static void renderPropViewpointData(Context context, LotteryPropViewpointViewHolder viewpointViewHolder, MViewBaseModel mViewBaseModel, int selectPosition) {
        String title = mViewBaseModel.getTitle();
        String summary = mViewBaseModel.getSummary();
        float price = mViewBaseModel.getSubscription_price();

        viewpointViewHolder.tv_relation_title.setText(formatAskViewTitleText(context, PROP_TYPE_VIEWPOINT, title));
        viewpointViewHolder.tv_relation_title_desc.setText(summary);

        viewpointViewHolder.tv_relation_value.setText(Html.fromHtml(context.getString(R.string.tv_price_red, "¥" + TextFormatUtils.formatFloatToInt(price))));
        if (selectPosition == 1) {
            viewpointViewHolder.tv_lock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unlock, 0, 0, 0);
            viewpointViewHolder.tv_lock.setText(R.string.tv_already_unlock);
            viewpointViewHolder.tv_prop_card_desc.setText(R.string.tv_prop_viewpoint_card_select);
        } else {
            viewpointViewHolder.tv_lock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lock_diagnosis, 0, 0, 0);
            viewpointViewHolder.tv_lock.setText(R.string.tv_still_lock);
            viewpointViewHolder.tv_prop_card_desc.setText(R.string.tv_prop_card_unselect);
        }
    }


    /**
     * Fills the avatar, name and company of the related user; an empty name or company shows "--",
     * and an empty avatar URL leaves the image view as it was.
     */
    public static void renderLcsInfo(LotteryPropBaseViewHolder baseHolder, MUserModel mUserModel) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        String lcsAvatar = mUserModel.getImage();
        String lcsName = mUserModel.getName();
        String lcsCompany = mUserModel.getCompany();

        if (!TextUtils.isEmpty(lcsAvatar))
            imageLoader.displayImage(lcsAvatar, baseHolder.iv_avatar, AppConfig.radiu_90_options);
        baseHolder.tv_name.setText(TextUtils.isEmpty(lcsName) ? "--" : lcsName);
        baseHolder.tv_company.setText(TextUtils.isEmpty(lcsCompany) ? "--" : lcsCompany);

    }


    /**
     * Prepends a two-character label and a space for ask or viewpoint titles, then covers index 0
     * to 2, the label, with an image span so the icon takes its place; any other type keeps the
     * ask icon and no prefix, so the icon covers the title's first two characters.
     */
    public static SpannableString formatAskViewTitleText(Context context, int type, String title) {
        SpannableString spannableString;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_lottery_ask_small);

        if (type == PROP_TYPE_ASK) {
            title = "问答 " + title;
            drawable = ContextCompat.getDrawable(context, R.drawable.icon_lottery_ask_small);
        } else if (type == PROP_TYPE_VIEWPOINT) {
            title = "观点 " + title;
            drawable = ContextCompat.getDrawable(context, R.drawable.icon_viewpoint_small);
        }

        spannableString = new SpannableString(title);
        // An ImageSpan takes its size from the drawable's bounds, so the intrinsic size must be
        // set before the span is built.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


}
