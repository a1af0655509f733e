/*
 * Wraps one private SharedPreferences file behind a single process-wide instance; typed getters
 * return fixed defaults for missing keys, and only the log switch and the generic long keys are
 * written here, through apply.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push client's settings: who the user and device are (uid, gdid, app id, client ua, wm,
 * from), whether the client log is on, the traffic counters and the times of the last checks.
 */
public class PreferenceUtil
{
	private static final String PREF_NAME = "sina_push_pref";

	private static final String KEY_UID = "key.uid";
	private static final String KEY_GDID = "key.gdid";
	private static final String KEY_APP_ID = "key.appid";
	private static final String KEY_CLIENT_UA = "key.client.ua";
	private static final String KEY_WM = "key.wm";
	private static final String KEY_FROM = "key.from";
	private static final String KEY_CLIENT_LOGGABLE = "key.client.loggable";
	private static final String KEY_NET_TRAFFIC_UPLOAD = "key.net.traffic.upload";
	private static final String KEY_NET_TRAFFIC_DOWNLOAD = "key.net.traffic.download";

	/**
	 * Created on the first getInstance call and reused afterwards, so contexts passed in later
	 * calls are ignored.
	 */
	private static PreferenceUtil instance;

	private final SharedPreferences mPref;

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public static synchronized PreferenceUtil getInstance(Context context)
	{
		if (instance == null)
		{
			// Prefers the application context, so the long-lived instance does not hold on to an
			// Activity.
			instance = new PreferenceUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	private PreferenceUtil(Context context)
	{
		mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads 0 when no uid has been stored.
	 */
	public long getUid()
	{
		return mPref.getLong(KEY_UID, 0);
	}


	public String getGdid()
	{
		// An unset gdid reads as an empty string while an unset app id reads as null, so callers
		// must check each one differently.
		return mPref.getString(KEY_GDID, "");
	}


	public String getAppId()
	{
		return mPref.getString(KEY_APP_ID, null);
	}


	public String getClient_ua()
	{
		return mPref.getString(KEY_CLIENT_UA, "");
	}

	public String getWM()
	{
		return mPref.getString(KEY_WM, "");
	}

	public String getFROM()
	{
		return mPref.getString(KEY_FROM, "");
	}

	public boolean isClientLoggable()
	{
		return mPref.getBoolean(KEY_CLIENT_LOGGABLE, false);
	}

	public void setClientLoggable(boolean loggable)
	{
		// apply writes to disk in the background, while later reads through this instance see the
		// new value at once.
		mPref.edit().putBoolean(KEY_CLIENT_LOGGABLE, loggable).apply();
	}

	public long getNetTrafficUpload()
	{
		return mPref.getLong(KEY_NET_TRAFFIC_UPLOAD, 0);
	}

	public long getNetTrafficDownload()
	{
		return mPref.getLong(KEY_NET_TRAFFIC_DOWNLOAD, 0);
	}

	/**
	 * Gives access to long keys that have no named getter; a missing key reads as 0.
	 */
	public long getLong(String key)
	{
		return mPref.getLong(key, 0);
	}

	public void putLong(String key, long value)
	{
		mPref.edit().putLong(key, value).apply();
	}
}
