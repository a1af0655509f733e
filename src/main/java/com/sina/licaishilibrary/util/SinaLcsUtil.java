/*
 * Shared static helpers. They classify a quote model's trading state from its state type or raw
 * state code, and shorten counts with 万. They copy to and read from the system clipboard on both
 * older and newer Android APIs, initialize the ImageLoader singleton, and turn timestamps into
 * relative labels such as 分钟前 or 昨天. The ByQuote variants read only the state code and stock type;
 * the others rely on state_type.
 */
package com.sina.licaishilibrary.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.pelrezo.framework.util.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 提供共有方法
 *
 */
public class SinaLcsUtil {

    private static final String PREFERENCES_NAME = "com_sina_fennenix_android";

    /**
     * 获得股票状态 state_type小于0，或为1且状态码为00时表示正常交易
     *
     * @param stock 股票
     * @return true 正常交易
     */
    public static boolean isStockNormal(MOptionalModel stock) {
        if (stock != null) {
            String state_code = stock.getState_code();
            int state_type = stock.getState_type();
            // Any negative state_type counts as trading, and type 1 counts only with code "00". So
            // (-1, any) → true, (1, "00") → true, (1, "01") → false, (2, "00") → false; a null
            // model gives false.
            if (state_type < 0 || (state_type == 1 && "00".equals(state_code))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据行情状态码获得股票状态
     *
     * @param stock 股票
     * @return true 正常交易
     */
    public static boolean isStockNormalByQuote(MOptionalModel stock) {
        boolean b = false;
        if (stock != null) {
            String state_code = stock.getState_code();
            // Stock type 1 uses two-digit codes, where only "00" is normal. Every other type uses
            // numeric codes, where 2–5 and 7–15 are normal, so "1", "6" and anything above 15 are
            // not.
            if (stock.getStockType() == 1) {//bond  00  正常
                if (!TextUtils.isEmpty(state_code)) {
                    if (state_code.equals("00")) {
                        b = true;//正常
                    }
                }
            } else {//非债券，以下状态码视为正常
                if (!TextUtils.isEmpty(state_code)) {
                    if (state_code.equals("2") || state_code.equals("3") || state_code.equals("4") || state_code.equals("5")
                            || state_code.equals("7") || state_code.equals("8") || state_code.equals("9") || state_code.equals("10")
                            || state_code.equals("11") || state_code.equals("12") || state_code.equals("13") || state_code.equals("14")
                            || state_code.equals("15")) {
                        b = true;//股票正常
                    }
                }
            }
        }
        return b;
    }

    /**
     * 股票状态 正常 无记录 停牌 未上市 退市
     */
    public static String getStockInfo(MOptionalModel stock) {
        String info = "--";
        if (stock != null) {
            String state_code = stock.getState_code();
            int state_type = stock.getState_type();
            // state_type -1 gives 正常, and type 1 with "00" does too. Type 1 with any other
            // non-null code gives 停牌. Type 1 with a null code and any type outside -1..3 keep
            // "--".
            if (state_type == -1) {
                info = "正常";
            } else if (state_type == 0) {
                info = "无记录";
            } else if (state_type == 1) {
                if ("00".equals(state_code)) {
                    info = "正常";
                } else {
                    if (state_code != null) {
                        info = "停牌";
                    }
                }
            } else if (state_type == 2) {
                info = "未上市";
            } else if (state_type == 3) {
                info = "退市";
            }
        }
        return info;
    }

    /**
     * 根据行情状态码获取股票状态
     */

    public static String getStockInfoByQuote(MOptionalModel stock) {
        String info = "--";
        if (stock != null) {
            String state_code = stock.getState_code();
            if (!TextUtils.isEmpty(state_code)) {
                // Only 正常, 停牌 or "--" can result. For type 1, "00" is normal and 01–05 or 07 are
                // suspended. For other types, only 6 and 16–21 map to 停牌, and every other code,
                // normal ones included, returns "--".
                if (stock.getStockType() == 1) {//bond  00  正常
                    if (state_code.equals("00")) {
                        info = "正常";
                    } else if (state_code.equals("01") || state_code.equals("02") || state_code.equals("03")
                            || state_code.equals("04") || state_code.equals("05") || state_code.equals("07")) {
                        info = "停牌";
                    }

                } else {//除bond之外的 传 停牌信息
                    if (state_code.equals("6") ||
                            state_code.equals("16") ||
                            state_code.equals("17") ||
                            state_code.equals("18") ||
                            state_code.equals("19") ||
                            state_code.equals("20") ||
                            state_code.equals("21")) {
                        info = "停牌";
                    }
                }
            }
        }
        return info;
    }


    /**
     * 大于10000 转换成万
     *
     * @param countNum 数量
     */
    public static String NumberFormat(int countNum) {
        // Example: 25000 → "2.5万", and 9999 → "9999".
        if (countNum >= 10000) {
            DecimalFormat df = new DecimalFormat("#.#");
            return df.format(countNum / 10000.0) + "万";
        } else {
            return String.valueOf(countNum);
        }
    }

    /**
     * 复制内容到剪切板
     */
    public static boolean copyPlainTextInfoToClipboard(Context context, String text) {
        boolean result = false;

        if (context != null) {
            // The test is strictly greater than HONEYCOMB, so API 11 itself takes the older
            // android.text.ClipboardManager branch.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("label", text));
                    result = true;
                }
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                if (cmb != null) {
                    cmb.setText(text);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * 从剪切板复制内容
     */
    public static String pastePlainTextInfoFromClipboard(Context context) {
        String content = null;

        if (context != null) {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                // Only the first item of the primary clip is read. An empty clipboard returns
                // null, and so does a first item without text, such as a URI or intent.
                if (cmb != null && cmb.getPrimaryClip() != null
                        && cmb.getPrimaryClip().getItemCount() >= 1) {
                    ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);

                    if (item != null && item.getText() != null) {
                        content = item.getText().toString();
                        content = item.getText().toString();
                    }
                }
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                if (cmb != null && cmb.getText() != null) {
                    content = cmb.getText().toString();
                }
            }
        }

        return content;
    }

    /**
     * 将剪切板的文本清空
     */
    public static void clearSystemClipboardPlainTextInfo(Context context) {
        // Clears by sending null text through the copy path; the copy result is dropped.
        copyPlainTextInfoToClipboard(context, null);
    }

    /**
     * 初始化image load 组件
     */
    public static ImageLoader initImageLoader(Context context) {
        // Loader threads run two steps below normal priority, and LIFO order loads the most
        // recently requested image first. Disk cache files are named by the MD5 of the URI, and
        // the memory cache keeps one decoded size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        return imageLoader;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimeline(String time) {
        String timeline = "";
        SimpleDateFormat format_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(time)) {
            try {
                Calendar c1, c2;
                c1 = Calendar.getInstance();
                c2 = Calendar.getInstance();
                // Parsing happens before the all-zero check. The default lenient SimpleDateFormat
                // accepts that text, so it still reaches the "--" branch. Unparsable text leaves
                // "".
                Date mTime = format_date.parse(time);
                c1.setTime(mTime);
                c2.setTime(new Date());
                if (time.equals("0000-00-00 00:00:00")) {
                    timeline = "--";
                } else if (c2.before(c1)) {
                    timeline = new SimpleDateFormat("yyyy-MM-dd").format(mTime);
                } else if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
                    int day1 = c1.get(Calendar.DAY_OF_YEAR);
                    int day2 = c2.get(Calendar.DAY_OF_YEAR);
                    // Same hour: the minute difference, at least 1 (10:05 seen at 10:05 → 1分钟前).
                    // One hour apart: 1小时前 once the minute has passed again, otherwise minutes
                    // across the boundary, so 10:50 to 11:20 → 60 − 50 + 20 = 30分钟前. Otherwise the
                    // plain hour difference: 09:59 to 12:00 → 3小时前.
                    if (day1 == day2) {
                        int tem1 = c1.get(Calendar.HOUR_OF_DAY);
                        int tem2 = c2.get(Calendar.HOUR_OF_DAY);
                        if (tem2 - tem1 == 0) {
                            tem1 = c1.get(Calendar.MINUTE);
                            tem2 = c2.get(Calendar.MINUTE);
                            if (tem2 - tem1 <= 0) {
                                timeline = "1分钟前";
                            } else {
                                timeline = tem2 - tem1 + "分钟前";
                            }
                        } else if (tem2 - tem1 == 1) {
                            tem1 = c1.get(Calendar.MINUTE);
                            tem2 = c2.get(Calendar.MINUTE);
                            if (tem2 - tem1 >= 0) {
                                timeline = (c2.get(Calendar.HOUR_OF_DAY) - c1.get(Calendar.HOUR_OF_DAY)) + "小时前";
                            } else {
                                timeline = (60 - tem1 + tem2) + "分钟前";
                            }
                        } else {
                            timeline = (c2.get(Calendar.HOUR_OF_DAY) - c1.get(Calendar.HOUR_OF_DAY)) + "小时前";
                        }
                    } else if (day2 - day1 == 1) {
                        timeline = "昨天 " + new SimpleDateFormat("HH:mm").format(mTime);
                    } else {
                        timeline = new SimpleDateFormat("MM-dd HH:mm").format(mTime);
                    }
                } else {
                    timeline = new SimpleDateFormat("yyyy-MM-dd").format(mTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeline;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(String time) {
        String timeline = "";
        SimpleDateFormat format_date = new SimpleDateFormat("MM月dd日");
        if (TextUtils.isEmpty(time)) {
            return timeline;
        } else {
            try {
                // DateUtils.dateFormat decides which input is accepted. The output is month and
                // day only, e.g. 03月05日, and a parse failure returns "".
                return format_date.format(DateUtils.dateFormat.parse((time)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return timeline;
    }
}
