package com.sina.push.spns.net;

/**
 * Stand-in for the push SDK's network state (the SDK is not served here).
 * The kind of network the push client last saw; netStatus is written into the push log.
 */
public enum NetworkState
{
	NOTHING, MOBILE, WIFI;

	public static NetworkState netStatus = NOTHING;
}
