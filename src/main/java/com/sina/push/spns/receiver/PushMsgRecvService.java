package com.sina.push.spns.receiver;

import android.app.Service;
import android.content.Intent;

import com.sina.push.spns.parser.PushDataParser;
import com.sina.push.spns.utils.LogUtil;

import org.json.JSONException;

/**
 * Stand-in for the push SDK's receiving service (the SDK is not served here).
 * The app's side of the push SDK: the push service starts it with an intent that carries either a
 * message (msgid and its json data) or the device's aid; the intent is read into an event and
 * handed to onPush. The push service connection itself is outside the app and absent here, so
 * such intents only come when something in the app sends them.
 */
public abstract class PushMsgRecvService extends Service
{
	public static final String KEY_MSG_ID = "key.msgid";
	public static final String KEY_MSG_DATA = "key.msgdata";
	public static final String KEY_AID = "key.aid";

	public abstract void onPush(IEvent<?> event);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		IEvent<?> event = readEvent(intent);
		if (event != null)
		{
			onPush(event);
		}
		return START_NOT_STICKY;
	}

	private IEvent<?> readEvent(Intent intent)
	{
		if (intent == null)
		{
			return null;
		}
		String msgData = intent.getStringExtra(KEY_MSG_DATA);
		if (msgData != null)
		{
			try
			{
				return new PacketEvent(PushDataParser.parser(intent.getStringExtra(KEY_MSG_ID), msgData));
			}
			catch (JSONException e)
			{
				LogUtil.debug("PushMsgRecvService -> bad push data: " + e);
				return null;
			}
		}
		String aid = intent.getStringExtra(KEY_AID);
		if (aid != null)
		{
			return new AidEvent(aid);
		}
		return null;
	}
}
