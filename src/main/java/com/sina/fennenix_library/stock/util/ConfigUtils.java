package com.sina.fennenix_library.stock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置的存取类
 */
public class ConfigUtils {
    // 数据缓存的总文件名称
    private final static String SinaFinance_Config = "SinaFinance_Config";
    private final static int RefreshSeconds=3;

	/**
	 * Every getter and setter here uses the one private preferences file named above, keyed by
	 * type.toString(). Changing what toString() returns for a type leaves its old value
	 * unreachable.
	 */
	public static int getIntSharedPreferences(Context context, ConfigType type,
			int defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(SinaFinance_Config,
				Context.MODE_PRIVATE);
		int myInt=0;
		try {
			// A value stored under this key with another type throws ClassCastException here.
			myInt = pref.getInt(type.toString(), defaultValue);
		}catch (ClassCastException e){
			e.printStackTrace();
		}
		return myInt;
	}

	public static void setIntSharedPreferences(Context context, ConfigType type,
			int value) {
		SharedPreferences pref = context.getSharedPreferences(SinaFinance_Config,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(type.toString(), value);
		// commit() writes to disk synchronously on the calling thread, and its boolean result is
		// not checked.
		editor.commit();
	}

	private static boolean getBooleanSharedPreferences(Context context, ConfigType type,
			boolean defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(SinaFinance_Config,
				Context.MODE_PRIVATE);
		return pref.getBoolean(type.toString(), defaultValue);
	}

	public static void setBooleanSharedPreferences(Context context,
			ConfigType type, boolean value) {
		// A null type is ignored here, which the int setter does not do.
		if (type != null) {
			SharedPreferences pref = context.getSharedPreferences(SinaFinance_Config,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(type.toString(), value);
			editor.commit();
		}
	}

	/**
	 * 是不是显示所有的华尔街LD消息
	 * 
	 * @return
	 */
	public static boolean isAllHZLD(Context context) {
		return getBooleanSharedPreferences(context, ConfigType.AllHZLD,true);
		
	}

	/**
	 * 是否开启头条提醒
	 * 
	 * @return
	 */
	public static boolean isOpenHeadLine(Context context) {
		return getBooleanSharedPreferences(context, ConfigType.HeadLine,true);
	}
	
	/**
	 * 是否开启股票提醒
	 * 
	 * @return
	 */
	public static boolean isStockAlert(Context context){
		return getBooleanSharedPreferences(context, ConfigType.StockAlert,false);
	}

	/**
	 * 是不是开启微博通知
	 *
	 * @return
	 */
	public static boolean isOpenWeiboNotice(Context context) {
		return getBooleanSharedPreferences(context, ConfigType.WeiboNotice,true);
	}

	/**
	 * 获取刷新时间
	 * @param context
	 * @return
	 */
	public static int getResfreshSecend(Context context){
		// Falls back to RefreshSeconds (3) until a refresh time has been stored.
		return getIntSharedPreferences(context, ConfigType.RefreshTime,RefreshSeconds);
	}

	public static void setRefreshTime(Context context,int refreshTime){
		setIntSharedPreferences(context, ConfigType.RefreshTime,refreshTime);
	}

	/**
	 * 获取新闻字体大小
	 * @param context
	 * @param defaultId
	 * @return
	 */
	public static int getNewsTextSize(Context context, int defaultId) {
		// The caller supplies the fallback, so the default size is decided outside this class.
		return getIntSharedPreferences(context, ConfigType.NewsTextSize, defaultId);
	}

	public static void setNewsTextSize(Context context, int textSize) {
		setIntSharedPreferences(context, ConfigType.NewsTextSize, textSize);
	}

	/**
	 * 是否第一次打开
	 * @param context
	 * @return
	 */
	public static boolean isFirstOpen(Context context){
		return getBooleanSharedPreferences(context, ConfigType.IsFirstOpen,true);
	}

	public static void setFirstOpen(Context context,boolean isFirstOpen){
		setBooleanSharedPreferences(context, ConfigType.IsFirstOpen,false);
	}

	/**
	 * 是否添加了快捷键
	 * @param context
	 * @return
	 */
	public static boolean isHasShortCut(Context context){
		return getBooleanSharedPreferences(context, ConfigType.HasShortCut,false);
	}

	public static void setShortCut(Context context,boolean has){
		setBooleanSharedPreferences(context, ConfigType.HasShortCut,has);
	}

	/**
	 * 是否第一次打开股票详情
	 * @param context
	 * @return
	 */
	public static boolean isFirstOpenStockDetails(Context context){
		return getBooleanSharedPreferences(context, ConfigType.IsFirstOpenStockDetails,true);
	}

	public static void setFirstOpenStockDetails(Context context,boolean isFirstOpen){
		setBooleanSharedPreferences(context, ConfigType.IsFirstOpenStockDetails,false);
	}

	/**
	 * 获取未读的头条消息个数
	 * @param context
	 * @return
	 */
	public static int getUnReadHeadLineNum(Context context){
		return getIntSharedPreferences(context, ConfigType.UnRead_HeadLine_Num,0);
	}

	/**
	 * 设置未读的头条消息个数
	 * @param context
	 * @param num
	 */
	public static void setUnReadHeadLineNum(Context context,int num){
		setIntSharedPreferences(context, ConfigType.UnRead_HeadLine_Num, num);
	}

	/**
	 * 设置未读的提醒消息个数
	 * @param context
	 * @param num
     */
	public static void setUnReadAdviserNum(Context context,int num){
		setIntSharedPreferences(context, ConfigType.UnRead_AdviserAlert_Num, num);
	}

	/**
	 * 增加未读的头条新闻的数量
	 * @param context
	 * @param num
	 */
	public static void addUnReadHeadLineNum(Context context,int num){
		// A negative stored count is left untouched. Otherwise num may be negative and the sum is
		// floored at zero, e.g. stored 3, num -5 gives 0.
		int unRead=getUnReadHeadLineNum(context);
    	if(unRead>=0){
        	unRead=unRead+num;
        	if(unRead<0){
            	unRead=0;
        	}
        	setUnReadHeadLineNum(context,unRead);
    	}
	}

	/**
	 * 获取消息箱-股票提醒未读消息个数
	 * @param context
	 * @return
	 */
	public static int getUnReadStockAlertNum(Context context){
		return getIntSharedPreferences(context, ConfigType.UnRead_StockAlert_Num,0);
	}

	/**
	 * 获取消息箱-提醒未读消息个数
	 * @param context
	 * @return
	 */
	public static int getUnReadAdviserAlertNum(Context context){
		return getIntSharedPreferences(context, ConfigType.UnRead_AdviserAlert_Num,0);
	}

	/**
	 * 增加消息箱-股票提醒未读消息个数
	 * @param context
	 * @param num
	 */
	public static void addUnReadStockAlertNum(Context context,int num){
		// Same rule as the headline count: only a non-negative stored count is changed, and the
		// sum never goes below 0.
		int unRead=getUnReadStockAlertNum(context);
    	if(unRead>=0){
        	unRead=unRead+num;
        	if(unRead<0){
            	unRead=0;
        	}
        	setUnReadStockAlertNum(context,unRead);
    	}
	}

	/**
	 * 设置消息箱-股票提醒未读消息个数
	 * @param context
	 * @param num
	 */
	public static void setUnReadStockAlertNum(Context context,int num){
		setIntSharedPreferences(context, ConfigType.UnRead_StockAlert_Num, num);
	}

	/**
	 * 增加消息箱-提醒未读消息个数
	 * @param context
	 * @param num
	 */
	public static void addUnReadAdviserAlertNum(Context context,int num){
		// Same rule again, stored under UnRead_AdviserAlert_Num through setUnReadAdviserNum.
		int unRead=getUnReadAdviserAlertNum(context);
    	if(unRead>=0){
        	unRead=unRead+num;
        	if(unRead<0){
            	unRead=0;
        	}
        	setUnReadAdviserNum(context,unRead);
    	}
	}
}
