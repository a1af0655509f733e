/*
 * Gathers fixed app configuration in one class: base addresses for the API, WAP, admin, storage,
 * quote and search services, SDK keys, cache directory paths, intent action names, page sizes, and
 * integer codes for empty-state screens and share types. Most members are static final constants,
 * but the SHARE_ fields and CUR_SELECT are public mutable statics. They therefore act as
 * process-wide state: one screen writes them and another reads whatever was written last.
 */
package com.sina.licaishilibrary.constants;

import android.graphics.Bitmap;

import com.pelrezo.framework.AppConfig;

public class Constants extends AppConfig {
    /**
     * A compile-time constant false, so javac leaves code inside if (DEBUG) blocks out of the
     * build.
     */
    public static final boolean DEBUG = false;
    public static final String NEW_TIMES_ADMIN_APP_KEY = "YOUR_NEW_TIMES_ADMIN_APP_KEY";
    public static final String ADMIN_APP_KEY = "YOUR_ADMIN_APP_KEY";
    public static final String XDZQ_ADMIN_APP_KEY = "YOUR_XDZQ_ADMIN_APP_KEY";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * Comma-separated permission list with no spaces, joined at compile time into one string; a
     * new scope needs its own separating comma.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read," +
            "friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";
    public static final String LCS_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.sina.fennenix";
    public static final String FENNENIX_APP_URL = "http://finance.news-portal.example/advisor/app_landing.shtml";


    /**
     * These base addresses end in a slash, so relative endpoint paths are appended without a
     * leading one.
     */
    public static final String BASE_URL = "http://api.wealth-advisor.example/api/";
    public static final String WAP_URL = "http://api.wealth-advisor.example/wap/";
    public static final String BASE_URL_WX = "http://api.wealth-advisor.example/weixin/";
    public static final String BASE_URL_APIC1 = "http://api.wealth-advisor.example/apic1/";
    public static final String BASE_ADMIN_URL = "http://api.wealth-advisor.example/admin/apic1/";
    public static final String BASE_ADMIN3_URL = "http://api.wealth-advisor.example/admin2/apic1/";
    /**
     * Unlike the base addresses around it, this one has no trailing slash, so a path joined to it
     * must start with one.
     */
    public static final String BASE_CLOUD_URL = "http://cloud.news-portal.example";
    public static final String S3_URL = "http://s3.wealth-advisor.example/";
    public static final String SINA_STORAGE_URL = "http://files.cloud-storage.example/advisor/";
    public static final String STOCK_URL = "http://finance.news-portal.example/advisor/hqcard.shtml?";
    public static final String NEW_BASE_URL_FINANCE = "http://trade.broker-partner.example/api/";
    public final static String VIDEO_URL = "http://video.wealth-advisor.example/video.php";
    /**
     * Cache directories start and end with a slash, so they fit between a root path and a file
     * name when concatenated.
     */
    public static final String APP_CACHE_DIR = "/sina/lcs_cache/";
    public static final String APP_IMAGE_CACHE_DIR = "/sina/lcs_image/";
    public static final String DISK_CACHE_DIR = "/sina/lcs/cache/";
    public static final String DISK_IMAGE_CACHE_DIR = "/sina/lcs/image/";
    // 大V主页跳转
    public static final String LCS_FLEXIBLESPACE_ACTIVITY_ACTION = "com.sina.fennenix.ui.activity" +
            ".LcsPersonalHomePageActivity";
    // 固定页面详情跳转
    public static final String LCS_DETAIL_ACTIVITY_ACTION = "com.sina.fennenix.ui.activity.DetailActivity";
    // 计划详情跳转
    public static final String LCS_PLAN_DETAIL_ACTIVITY_ACTION = "com.sina.fennenix.ui.activity" +
            ".PlannerDetailActivity";
    // 组合详情跳转
    public static final String LCS_PKG_DETAIL_ACTIVITY_ACTION = "com.sina.fennenix.ui.activity" +
            ".PkgDetailActivity";

    /**
     * Like the action strings above, this is a fully qualified activity class name split over two
     * literals; the join is folded at compile time, so it stays a constant usable in switch cases.
     */
    public static final String LCS_TOPIC_DETAIL_ACTIVITY_ACTION = "com.sina.fennenix.ui.activity" +
            ".TalkTopicDetailActivity";

    // 分页数
    public static final String CIRCLE_PAGE = "20";
    public static final String ACTION_PUSH = "com.sina.fennenix.push";

    public static final String ACTION_NOTIFICATION = "android.intent.action.oppopush";

    public static final String ACTION_LOGIN = "com.sina.fennenix.login.action";

    /**
     * Empty-state screen codes, numbered 1 to 7 with no gaps or repeats.
     */
    public static final int TYPE_EMPTY_PLAN = 1;
    public static final int TYPE_EMPTY_OBSERVED_PLAN = 2;
    public static final int TYPE_EMPTY_VIEWPOINT = 3;
    public static final int TYPE_EMPTY_OBSERVED_VIEWPOINT = 4;
    public static final int TYPE_EMPTY_QUES_ANSWER = 5;
    public static final int TYPE_EMPTY_ACCOUNT_BROKER_LIST = 6;
    public static final int TYPE_EMPTY_HOME_SEARCH = 7;

    /**
     * Page sizes are kept as strings, as is CIRCLE_PAGE, so they can be concatenated into text
     * without conversion.
     */
    public static final String PER_PAGE = "15";

    public static final int EXPIRTIME = 10;

    public static final int REFRESH_INTERVAL = 5000;

    public static final int VISITOR_CODE = -1001;

    //交易数据过滤参数
    public static final int MAX_FILTER_ITEM = 6;

    public static final String ACTION_TO_LOGIN = "com.sina.fennenix.to.login.action";

    //销毁Activity
    public static final String ACTION_TO_FINISH = "com.sina.fennenix.to.finish.action";

    /**
     * Suggestion addresses end in "key=", so the search text is appended as the last parameter;
     * the A_, SF_ and SFL_ values are identical strings, so a change to one is not seen through
     * the others.
     */
    public static final String A_SUGGEST_URL = "http://suggest.quote-feed.example/suggest/type=11&name=suggestData&key=";
    public static final String SF_SUGGEST_URL = "http://suggest.quote-feed.example/suggest/type=11&name=suggestData&key=";
    public static final String SFL_SUGGEST_URL = "http://suggest.quote-feed.example/suggest/type=11&name=suggestData&key=";
    public static final String F_SUGGEST_URL = "http://suggest.quote-feed.example/suggest/type=21&name=suggestData&key=";
    public static final String SUGGEST_URL = "http://suggest.quote-feed.example/suggest/type=11,31,41&name=suggestData&key=";
    // 行情url
    public static final String HQ_URL = "http://hq.quote-feed.example?format=text&list=";
    // 行情接口的基本url
    public static final String STOCKSUGGEST_URL = "http://stockhq.market-data.example/stockbase/searchInstCodeByKey";


    /**
     * Timestamp text in year-month-day hour:minute:second layout; anything parsing it has to use
     * that same pattern.
     */
    public static final String REFRENCE_TIME = "2115-04-01 10:33:39";

    //讯飞语音
    public static final String XF_APP_KEY = "=YOUR_XF_APP_ID";

    public static final String PREFER_NAME = "com.iflytek.setting";
    //优先级（开关）
    public static final String SWITCH_QUES_ANSWER = "switch_ques_answer";
    public static final String SWITCH_PURCHASED_PLAN = "switch_purchased_plan";
    public static final String SWITCH_OBSERVED_PLAN = "switch_observed_plan";
    public static final String SWITCH_SERVICE_NOTIFICATION = "switch_service_notify";
    public static final String SWITCH_FINANCE_GIRL = "switch_finance_girl";
    public static final String SWITCH_PURCHASED_VIEWPOINT = "switch_purchased_viewpoint";
    public static final String SWITCH_OBSERVED_VIEWPOINT = "switch_observed_viewpoint";

    /**
     * Each priority key pairs with the switch key above whose value is "switch_" plus this value,
     * for example switch_ques_answer and ques_answer, across all seven pairs; keep both lists in
     * step when adding an entry.
     */
    public static final String PRIORITY_QUES_ANSWER = "ques_answer";
    public static final String PRIORITY_PURCHASED_PLAN = "purchased_plan";
    public static final String PRIORITY_OBSERVED_PLAN = "observed_plan";
    public static final String PRIORITY_SERVICE_NOTIFICATION = "service_notify";
    public static final String PRIORITY_FINANCE_GIRL = "finance_girl";
    public static final String PRIORITY_PURCHASED_VIEWPOINT = "purchased_viewpoint";
    public static final String PRIORITY_OBSERVED_VIEWPOINT = "observed_viewpoint";

    /**
     * These mutable statics carry one pending share between screens; each new share overwrites the
     * previous values, and the Bitmap stays referenced until the field is reassigned.
     */
    public static Bitmap SHARE_BITMAP; //分享内容的图片
    public static String SHARE_WEIBO_DESCRIPTION; //分享内容的描述
    public static String SHARE_URL; //分享内容的URL
    public static int SHARE_TYPE;
    public static String SHART_TITLE;
    public static String SHARE_RELATION_ID;
    public static String SHARE_SUMMARY;

    /**
     * Share type codes; values 1 to 3 are the same numbers as the TYPE_SHARE_STATUS_ codes, so an
     * int alone does not tell which set it belongs to.
     */
    public static final int TYPE_SHARE_PLAN = 0x1;//点金计划
    public static final int TYPE_SHARE_VIEWPOINT = 0x2;//大V观点
    public static final int TYPE_SHARE_PACKAGE = 0x3;//组合
    public static final int TYPE_SHARE_ASK = 0x4;//问答
    public static final int TYPE_SHARE_LCS = 0x5;//大V
    public static final int TYPE_SHARE_TRADE = 0x7;//交易
    public static final int TYPE_SHARE_NORMAL = 0x8;//普通连接

    public static final int TYPE_SHARE_STATUS_OBSERVED = 0x1;//观察
    public static final int TYPE_SHARE_STATUS_BUY = 0x2;//买入
    public static final int TYPE_SHARE_STATUS_SHARE = 0x3;//分享

    public static final String H5BUNDLE = "ctrip_android";

    /**
     * Ends with a dot, so appending a callback name yields a member path under this prefix.
     */
    public static final String JS_CALLBACK_PREFIX = "jsBridge.CBS.";

    /**
     * Shared mutable index starting at 0; it keeps its value across screens until reassigned.
     */
    public static int CUR_SELECT = 0;  // 选中的是第几个

    //买入服务H5地址
    public static final String H5_COURSE = "https://h5.wealth-advisor.example/wechat-service-area-frontend/index.html?fr=";
}
