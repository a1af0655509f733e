/*
 * Decides whether each one-time guide overlay should be shown, keeping one flag per guide in the
 * com_sina_fennenix_nav_info preferences file. Almost every check is the same one-shot test. The
 * first call for a key finds it missing, writes it through putBooleanValue and returns true; every
 * later call returns false because the key now exists. Only the key's presence matters and the
 * stored boolean is never read back, so removing a key shows its guide again. isRankGuide instead
 * stores the day of the year and returns true once per day, and isfindCouponGuide also depends on
 * the user's coupon count.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;

import java.util.Calendar;
import java.util.Date;

public class GuideUtils {

    /**
     * commit writes synchronously, so a check made straight afterwards already sees the key.
     */
    public static void putBooleanValue(Context context, String parmas, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                "com_sina_fennenix_nav_info", Context.MODE_APPEND);
        sp.edit().putBoolean(parmas, value).commit();
    }

    /**
     * 新手指引是否是第一次显示  true 显示 false 不显示
     */
    public static boolean isGradeGuide(Context context) {
        // Returns true only on the very first call, because the same call that finds isGradeGuide
        // missing also writes it. A caller that asks without then showing the guide uses up its
        // one chance.
        boolean isGradeGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (!sharedPreferences.contains("isGradeGuide")) {
            isGradeGuide = true;
            putBooleanValue(context, "isGradeGuide", isGradeGuide);
        } else {
            isGradeGuide = false;
        }
        return isGradeGuide;
    }

    /**
     * @return true 显示 false 不显示
     */
    public static boolean isFindValueNeedSwipe(Context context) {
        // Same one-shot check on the findvalue key: true on the first call, false after that.
        boolean isFindValueNeedSwipe = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info", Context.MODE_APPEND);
        if (!sharedPreferences.contains("findvalue")) {
            isFindValueNeedSwipe = true;
            putBooleanValue(context, "findvalue", isFindValueNeedSwipe);
        } else {
            isFindValueNeedSwipe = false;
        }
        return isFindValueNeedSwipe;
    }

    /**
     * @return true 显示 false 不显示
     */
    public static boolean isMainTabNeedSwipe(Context context) {
        // One-shot check on the mainTab key: true on the first call only.
        boolean isMainTabNeedSwipe = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info", Context.MODE_APPEND);
        if (!sharedPreferences.contains("mainTab")) {
            isMainTabNeedSwipe = true;
            GuideUtils.putBooleanValue(context, "mainTab", isMainTabNeedSwipe);
        } else {
            isMainTabNeedSwipe = false;
        }
        return isMainTabNeedSwipe;
    }

    /**
     * @param context
     *            获取 是否是买入页面的引导页打开状态
     */
    public static boolean isBuyFragmentSwipe(Context context) {
        // One-shot check on the BuyFragment key: true the first time, false on every later call.
        boolean isBuyFragmentSwipe = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info", Context.MODE_APPEND);
        if (!sharedPreferences.contains("BuyFragment")) {
            isBuyFragmentSwipe = true;
            GuideUtils.putBooleanValue(context, "BuyFragment", isBuyFragmentSwipe);
        } else {
            isBuyFragmentSwipe = false;
        }
        return isBuyFragmentSwipe;
    }

    /**
     * @param context
     *            获取个人中心的引导页打开状态 true显示 : false 不显示
     */
    public static boolean isUserFragmentGuide(Context context) {
        // One-shot check on the UserFragment key: true the first time, false afterwards.
        boolean isUserFragmentGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (!sharedPreferences.contains("UserFragment")) {
            isUserFragmentGuide = true;
            GuideUtils.putBooleanValue(context, "UserFragment", isUserFragmentGuide);
        } else {
            isUserFragmentGuide = false;
        }
        return isUserFragmentGuide;
    }

    /**
     * @param context
     *            是否能看到圈子的发帖 引导页 (false 不可看到，true 可以看到)
     */
    public static boolean isCircleFragmentGuide(Context context) {
        // One-shot check on the isCircleFragmentGuide key: true on the first call only.
        boolean isCircleFragmentGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (!sharedPreferences.contains("isCircleFragmentGuide")) {
            isCircleFragmentGuide = true;
            GuideUtils.putBooleanValue(context, "isCircleFragmentGuide", isCircleFragmentGuide);
        } else {
            isCircleFragmentGuide = false;
        }
        return isCircleFragmentGuide;
    }

    /**
     * @param context
     *            是否显示圈子的创建圈子按钮的引导 false：不显示 true：显示第一次默认显示
     */
    public static boolean isCircleGuide(Context context) {
        // One-shot check on the isCircleGuide key: true the first time, then false.
        boolean isCircleGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (!sharedPreferences.contains("isCircleGuide")) {
            isCircleGuide = true;
            GuideUtils.putBooleanValue(context, "isCircleGuide", isCircleGuide);
        } else {
            isCircleGuide = false;
        }
        return isCircleGuide;
    }

    /**
     * @param context
     *            限免的引导标志 true:需要显示 , false:不需要显示
     */
    public static boolean isLimitGuide(Context context) {
        // One-shot check on the isLimitGuide key: true on the first call only.
        boolean isLimitGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (!sharedPreferences.contains("isLimitGuide")) {
            isLimitGuide = true;
            GuideUtils.putBooleanValue(context, "isLimitGuide", isLimitGuide);
        } else {
            isLimitGuide = false;
        }
        return isLimitGuide;
    }

    /**
     * @param context
     *            是否显示创建直播按钮的引导 true:显示 false:不显示
     */
    public static boolean isMsgGuide(Context context) {
        // One-shot check on the isMsgGuide key: true the first time, then false.
        boolean isMsgGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (!sharedPreferences.contains("isMsgGuide")) {
            isMsgGuide = true;
            GuideUtils.putBooleanValue(context, "isMsgGuide", isMsgGuide);
        } else {
            isMsgGuide = false;
        }
        return isMsgGuide;
    }

    /**
     * @param context
     *            是否显示直播计划 true:显示 false:不显示
     */
    public static boolean isMsgPlanNeedGuide(Context context) {
        // One-shot check on the isMsgPlanNeedGuide key: true on the first call only.
        boolean isMsgPlanNeedGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (!sharedPreferences.contains("isMsgPlanNeedGuide")) {
            isMsgPlanNeedGuide = true;
            GuideUtils.putBooleanValue(context, "isMsgPlanNeedGuide", isMsgPlanNeedGuide);
        } else {
            isMsgPlanNeedGuide = false;
        }
        return isMsgPlanNeedGuide;
    }

    /**
     * @param context
     *            是否显示引导 true:显示 false:不显示
     */
    public static boolean isMsgPkgNeedGuide(Context context) {
        // The key here is isMsgPkgNeedGuide, separate from the one isMsgPlanNeedGuide uses, so
        // each guide shows once independently.
        boolean isMsgPlanNeedGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (!sharedPreferences.contains("isMsgPkgNeedGuide")) {
            isMsgPlanNeedGuide = true;
            GuideUtils.putBooleanValue(context, "isMsgPkgNeedGuide", isMsgPlanNeedGuide);
        } else {
            isMsgPlanNeedGuide = false;
        }
        return isMsgPlanNeedGuide;
    }

    /**
     * @param context
     *            交易时间引导 index 取 0 到 4，其余值不显示 true:显示 false:不显示
     */
    public static boolean isTradeTimeFragment(int index, Context context) {
        // Each index from 0 to 4 has its own key, so each of the five guides shows once on its
        // own. For example, index 2 returns true the first time and false afterwards, while index
        // 5 or -1 returns false and writes nothing.
        boolean isTradeTimeFragment = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        if (index == 0) {
            if (!sharedPreferences.contains("isTradeTimeFragment0")) {
                isTradeTimeFragment = true;
                GuideUtils.putBooleanValue(context, "isTradeTimeFragment0", isTradeTimeFragment);
            } else {
                isTradeTimeFragment = false;
            }
        } else if (index == 1) {
            if (!sharedPreferences.contains("isTradeTimeAFragment1")) {
                isTradeTimeFragment = true;
                GuideUtils.putBooleanValue(context, "isTradeTimeAFragment1", isTradeTimeFragment);
            } else {
                isTradeTimeFragment = false;
            }
        } else if (index == 2) {
            if (!sharedPreferences.contains("isTradeTimeAFragment2")) {
                isTradeTimeFragment = true;
                GuideUtils.putBooleanValue(context, "isTradeTimeAFragment2", isTradeTimeFragment);
            } else {
                isTradeTimeFragment = false;
            }
        } else if (index == 3) {
            if (!sharedPreferences.contains("isTradeTimeGoldFragment3")) {
                isTradeTimeFragment = true;
                GuideUtils.putBooleanValue(context, "isTradeTimeGoldFragment3", isTradeTimeFragment);
            } else {
                isTradeTimeFragment = false;
            }
        } else if (index == 4) {
            String tag = "isTradeTimeGoldFragment4";
            if (!sharedPreferences.contains(tag)) {
                isTradeTimeFragment = true;
                GuideUtils.putBooleanValue(context, tag, isTradeTimeFragment);
            } else {
                isTradeTimeFragment = false;
            }
        } else {
            isTradeTimeFragment = false;
        }
        return isTradeTimeFragment;
    }

    /**
     * Returns true once, the first time a logged-in user has a positive coupon count. The key is
     * written only in that case, so a user with zero coupons keeps the chance and sees the guide
     * later when the count rises above zero. It returns false when there is no user, no count, or
     * an existing key, and also on any exception, such as parseInt throwing on a non-numeric
     * count.
     */
    public static boolean isfindCouponGuide(Context context) {
        boolean isfindCouponGuide = false;
        String tag = "isfindCouponGuide";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                    , Context.MODE_APPEND);
            VMLUserModel vmlUserModel = UserUtil.getUserInfo(context);
            if (vmlUserModel != null) {
                WbUserModel wbUserModel = vmlUserModel.getUser();
                if (wbUserModel != null && !TextUtils.isEmpty(wbUserModel.getCoupon_num())) {
                    if (sharedPreferences.contains(tag)) {
                        isfindCouponGuide = false;
                    } else if (Integer.parseInt(wbUserModel.getCoupon_num()) > 0) {
                        isfindCouponGuide = true;
                        GuideUtils.putBooleanValue(context, tag, isfindCouponGuide);
                    } else {
                        isfindCouponGuide = false;
                    }
                } else {
                    isfindCouponGuide = false;
                }
            }
        } catch (Exception e) {
            Log.i("", String.valueOf(e.getMessage()));
        }
        return isfindCouponGuide;
    }

    /**
     * One-shot check on the isfindGuideFund key: true on the first call only.
     */
    public static boolean isfindGuide(Context context) {
        String fundTag = "isfindGuideFund";
        boolean isFinguideFund = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info", Context.MODE_APPEND);
        if (!sharedPreferences.contains(fundTag)) {
            isFinguideFund = true;
            GuideUtils.putBooleanValue(context, fundTag, isFinguideFund);
        } else {
            isFinguideFund = false;
        }
        return isFinguideFund;
    }

    /**
     * Stores Calendar.DAY_OF_YEAR and returns true on the first call of each day. For example, if
     * the stored value is 45 and today is 46, it writes 46 and returns true; a second call the
     * same day finds 46 and returns false. Only the day of the year is compared, so the same day
     * number in a later year counts as already shown.
     */
    public static boolean isRankGuide(Context context) {
        String keyTag = "isRankGuide";
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info"
                , Context.MODE_APPEND);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        if (!sharedPreferences.contains(keyTag)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(keyTag, calendar.get(Calendar.DAY_OF_YEAR));
            editor.commit();
            return true;
        } else {
            int oldDay = sharedPreferences.getInt(keyTag, -1);
            if (oldDay == calendar.get(Calendar.DAY_OF_YEAR)) {
                return false;
            } else {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(keyTag, calendar.get(Calendar.DAY_OF_YEAR));
                editor.commit();
                return true;
            }
        }
    }

    /**
     * One-shot check on the isxiaomeiGuide key: true the first time, then false.
     */
    public static boolean isxiaomeiGuide(Context context) {
        String fundTag = "isxiaomeiGuide";
        boolean isFinguideFund = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info", Context.MODE_APPEND);
        if (!sharedPreferences.contains(fundTag)) {
            isFinguideFund = true;
            GuideUtils.putBooleanValue(context, fundTag, isFinguideFund);
        } else {
            isFinguideFund = false;
        }
        return isFinguideFund;
    }

    /**
     * One-shot check on the isTalkGuide key: true on the first call only.
     */
    public static boolean isTalkGuide(Context context) {
        String fundTag = "isTalkGuide";
        boolean isTalkGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info", Context.MODE_APPEND);
        if (!sharedPreferences.contains(fundTag)) {
            isTalkGuide = true;
            GuideUtils.putBooleanValue(context, fundTag, isTalkGuide);
        } else {
            isTalkGuide = false;
        }
        return isTalkGuide;
    }
    /**
     * One-shot check on the isPlanCollectionGuide key: true the first time, then false.
     */
    public static boolean isPlanCollectionGuide(Context context) {
        String fundTag = "isPlanCollectionGuide";
        boolean isisPlanCollectionGuide = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com_sina_fennenix_nav_info", Context.MODE_APPEND);
        if (!sharedPreferences.contains(fundTag)) {
            isisPlanCollectionGuide = true;
            GuideUtils.putBooleanValue(context, fundTag, isisPlanCollectionGuide);
        } else {
            isisPlanCollectionGuide = false;
        }
        return isisPlanCollectionGuide;
    }
}
