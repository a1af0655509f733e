/*
 * Holds app-wide flags, service base addresses, hex color strings and prebuilt Universal Image
 * Loader display option sets, all as static fields that other classes read directly. The option
 * sets are built once, when the class is first loaded. Most share one pattern: a placeholder
 * drawable for loading, for an empty address and for a failure, caching in memory and on disk, and
 * a displayer that shapes the bitmap. Several fields are public and non-final, so any caller can
 * reassign them at runtime.
 */
package com.pelrezo.framework;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelrezo.framework.util.CircleBorderDisplayer;
import com.pelrezo.framework.util.CircleDisplayer;

public class AppConfig {


	public static boolean isDebug = true;
	
	public static boolean isCacheData = true;
	


	/**
	 * Each base address ends with a slash, so a relative path can be appended to it directly.
	 */
	public static String BASE_URL = "http://finance-app.example/api/";

	public static final String BASE_ADMIN_URL = "http://finance-app.example/admin/apic1/";

	public static String BASE_ADMIN3_URL = "http://finance-app.example/admin2/apic1/";

	public static String BASE_URL_APIC1 = "http://finance-app.example/apic1/";

	public static final String BASE_URL_WX = "http://finance-app.example/weixin/";


	public static final String WAP_URL = "http://finance-app.example/wap/";


	 public static final String S3_URL = "http://s3.finance-app.example/";

	/**
	 * Unlike its neighbours, this is a plain string constant and not a network address.
	 */
	public static final String LOGINS_STATUS = "com.sina.fennenix.login.status";

		/**
		 * These addresses end with a query parameter whose value is left empty, so the caller
		 * appends the symbols or the search text to the end of the string.
		 */
		public static final String HQ_URL = "http://hq.sinajs.cn?format=text&list=";

	public static final String SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11,31,32,33,41&name=suggestData&key=";

	public static final String A_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=";



	/**
	 * Starts and ends with a slash, so joining it onto a root and appending a file name needs no
	 * extra separator.
	 */
	public static final String CACHE_DIR = "/sina/fennenix/framework/cache/";

	/**
	 * Colors are kept as "#rrggbb" strings rather than ints, so users convert them, for example
	 * with Color.parseColor, before applying them.
	 */
	public static final String COLOR_RED = "#ea5a3d";
	public static final String COLOR_ORANGE = "#e6b43c";
	public static final String COLOR_YELLOW = "#ec940e";
	public static final String COLOR_BLUE = "#586c95";
	public static final String COLOR_BLACK = "#333333";
	public static final String COLOR_GREEN = "#08c991";
	public static final String COLOR_GREY = "#808080";

	public static final String MSG_COLOR_RED = "#FF6E6E";
	public static final String MSG_COLOR_YELLOW = "#FFBE3C";
	public static final String MSG_COLOR_GREEN = "#7ED75E";

	public static final String IND_COLOR_STOCK_A = "#de4d1e";
	public static final String IND_COLOR_STOCK_HK = "#375d81";
	public static final String IND_COLOR_STOCK_US = "#70368f";
	public static final String IND_COLOR_FUTURES = "#2e9b95";
	public static final String IND_COLOR_FUND = "#e27b0f";
	public static final String IND_COLOR_GOLD = "#a70040";
	public static final String IND_COLOR_INSURANCE = "#f3c300";
	public static final String IND_COLOR_OTHER = "#8e704c";

	public static final String ABILITY_BG_COLOR = "#9ec6e3";

	public static final String COLOR_BLUE_LIGHT = "#56BCFC";

	/**
	 * The four radius option sets differ only in the corner radius, in pixels, passed to
	 * RoundedBitmapDisplayer. Each shows the same placeholder while loading, for an empty address
	 * and on failure, caches in memory and on disk, and honours EXIF orientation.
	 */
	public static DisplayImageOptions radius_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_loading_icon).showImageForEmptyUri(R.drawable.pic_loading_icon).showImageOnFail(R.drawable.pic_loading_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(18)).build();
	public static DisplayImageOptions radius_10_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_loading_icon).showImageForEmptyUri(R.drawable.pic_loading_icon).showImageOnFail(R.drawable.pic_loading_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build();
	public static DisplayImageOptions radius_5_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_loading_icon).showImageForEmptyUri(R.drawable.pic_loading_icon).showImageOnFail(R.drawable.pic_loading_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	public static DisplayImageOptions radius_3_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_loading_icon).showImageForEmptyUri(R.drawable.pic_loading_icon).showImageOnFail(R.drawable.pic_loading_icon).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2)).build();

	/**
	 * Circular crop with a colored ring drawn by CircleBorderDisplayer; the ring color is parsed
	 * from hex once, at class load. The next set differs only in its ring color.
	 */
	public static DisplayImageOptions radiu_90_options_borderc0c0c0 = new DisplayImageOptions.Builder().displayer(new CircleBorderDisplayer(Color.parseColor("#c0c0c0"))).showImageOnLoading(R.drawable.pic_loading_radiu90).showImageForEmptyUri(R.drawable.pic_loading_radiu90).showImageOnFail(R.drawable.pic_loading_radiu90).cacheInMemory(true).cacheOnDisk(true).build();
	public static DisplayImageOptions radiu_90_options_border_red = new DisplayImageOptions.Builder().displayer(new CircleBorderDisplayer(Color.parseColor("#ff484a"))).showImageOnLoading(R.drawable.pic_loading_radiu90).showImageForEmptyUri(R.drawable.pic_loading_radiu90).showImageOnFail(R.drawable.pic_loading_radiu90).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Same circle placeholder and caching as above, but uses the no-argument
	 * CircleBorderDisplayer, so the ring takes that class's default.
	 */
	public static DisplayImageOptions radiu_90_options = new DisplayImageOptions.Builder().displayer(new CircleBorderDisplayer()).showImageOnLoading(R.drawable.pic_loading_radiu90).showImageForEmptyUri(R.drawable.pic_loading_radiu90).showImageOnFail(R.drawable.pic_loading_radiu90).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * CircleDisplayer gives the circular crop without a ring.
	 */
	public static DisplayImageOptions radiu_90_noborder_options = new DisplayImageOptions.Builder().displayer(new CircleDisplayer()).showImageOnLoading(R.drawable.pic_loading_radiu90).showImageForEmptyUri(R.drawable.pic_loading_radiu90).showImageOnFail(R.drawable.pic_loading_radiu90).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Rounds the corners with a 360-pixel radius through RoundedBitmapDisplayer instead of a
	 * circle displayer, while reusing the circle placeholder.
	 */
	public static DisplayImageOptions radiu_360_options = new DisplayImageOptions.Builder().displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(360)).showImageOnLoading(R.drawable.pic_loading_radiu90).showImageForEmptyUri(R.drawable.pic_loading_radiu90).showImageOnFail(R.drawable.pic_loading_radiu90).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Forces ARGB_8888, at 4 bytes per pixel with alpha and full color. It sets no displayer, so
	 * the image is shown without shaping.
	 */
	public static DisplayImageOptions no_radius_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_loading_icon).showImageForEmptyUri(R.drawable.pic_loading_icon).bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnFail(R.drawable.pic_loading_icon).cacheInMemory(true).cacheOnDisk(true).build();
	
	/**
	 * EXACTLY_STRETCHED scales the decoded bitmap to the target size, enlarging it if needed, and
	 * a 0 ms fade shows it at once. No image is set for an empty address or a failure.
	 */
	public static DisplayImageOptions photoview_options = new DisplayImageOptions.Builder()
    		.showImageOnLoading(R.drawable.pic_loading_icon)
    		.cacheInMemory(true)
    		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
    		.cacheOnDisk(true)
    		.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(0))
    		.build();
	

	
	/**
	 * Sets no placeholders for loading, empty or failed addresses. RGB_565 uses 2 bytes per pixel
	 * and drops alpha, which halves memory compared with ARGB_8888, and EXACTLY decodes the image
	 * down to the target size.
	 */
	public static DisplayImageOptions options_not = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();


}
