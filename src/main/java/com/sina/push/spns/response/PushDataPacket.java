package com.sina.push.spns.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data of one push message: the app it is meant for, its actions and extras, and the json it
 * was read from.
 */
public class PushDataPacket implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String srcJson;
	private String msgID;
	private int appID;
	private List<ACTS> acts = new ArrayList<ACTS>();
	private Map<String, String> extra = new HashMap<String, String>();

	public String getSrcJson()
	{
		return srcJson;
	}

	public void setSrcJson(String srcJson)
	{
		this.srcJson = srcJson;
	}

	public String getMsgID()
	{
		return msgID;
	}

	public void setMsgID(String msgID)
	{
		this.msgID = msgID;
	}

	public int getAppID()
	{
		return appID;
	}

	public void setAppID(int appID)
	{
		this.appID = appID;
	}

	public List<ACTS> getActs()
	{
		return acts;
	}

	public void addActs(ACTS act)
	{
		acts.add(act);
	}

	public Map<String, String> getExtra()
	{
		return extra;
	}

	public void putExtra(String key, String value)
	{
		extra.put(key, value);
	}
}
