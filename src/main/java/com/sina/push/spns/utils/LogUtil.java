package com.sina.push.spns.utils;

import android.util.Log;

/**
 * The push client's debug log.
 */
public class LogUtil
{
	private static final String TAG = "SinaPush";

	public static void debug(String msg)
	{
		Log.d(TAG, String.valueOf(msg));
	}
}
