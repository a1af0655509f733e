/*
 * Application subclass that, when the process starts and before any activity is created, stores
 * itself as a static singleton and sets up the global image loader and the Volley network layer.
 * It also offers static helpers that kill the process and clear WebView cookies.
 */
package com.pelrezo.framework;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.network.volley.VolleyConfig;

import java.util.List;

public class FrameworkApp extends Application{

	private static FrameworkApp instance;
	public static  boolean  isSendNotify = true;
	/**
	 * Public and never assigned here, so it stays null until another class sets it.
	 */
	public List<MGiftModel> mGiftModels;
	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the init calls, which receive this same instance as their context.
		instance = this;
		initImageLoader(instance);
		initVolley();
	}


	private void initVolley() {
		Context context = getApplicationContext();
		VolleyConfig config = new VolleyConfig.Builder()
				.setContext(context)
				.build();
		VolleyManager.init(config);
	}
	/**
	 * Lowers worker thread priority to two below normal, keeps only one size of each image in
	 * memory, names disk cache files by the MD5 of the address, and serves the most recently
	 * queued request first (LIFO). ImageLoader.getInstance().init must run before the first
	 * display call.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
						.denyCacheImageMultipleSizesInMemory()
						.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
						.writeDebugLogs()
						.build();
		ImageLoader.getInstance().init(config);
	}

	public static FrameworkApp getInstance() {
		if (instance == null) {
			instance = new FrameworkApp();
		}
		return instance;
	}
	public static void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * createInstance must come before the CookieSyncManager.getInstance().sync() call at the end.
	 * In between, the code removes all cookies, then session cookies, then expired ones, and sync
	 * flushes the change.
	 */
	public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        cookieManager.removeExpiredCookie();
		CookieSyncManager.getInstance().sync();
	}

}
