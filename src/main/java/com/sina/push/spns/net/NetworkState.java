package com.sina.push.spns.net;

/**
 * The kind of network the push client last saw; netStatus is written into the push log.
 */
public enum NetworkState
{
	NOTHING, MOBILE, WIFI;

	public static NetworkState netStatus = NOTHING;
}
