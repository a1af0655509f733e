/*
 * A Packet whose int and string fields are filled one by one through setters, with no checks and
 * nothing tying them to each other, while its messages go into a list created empty with the
 * object.
 */
package com.sina.push.spns.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the http (polling) channel: the response head and the decrypted data, whose
 * messages are kept in pushMsgList.
 */
public class HttpPushMsgPacket extends Packet
{
	private int code;
	private String msg;
	private String dext;
	private int result;
	private int connectType;
	private int reconnectWait;
	/**
	 * Set on its own; nothing here keeps it equal to the size of pushMsgList.
	 */
	private int messageCount;
	private String aid;
	/**
	 * Has no setter and is never replaced, so callers add messages through the list that
	 * getPushMsgList returns.
	 */
	private List<PushMsgPacket> pushMsgList = new ArrayList<PushMsgPacket>();

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public String getDext()
	{
		return dext;
	}

	public void setDext(String dext)
	{
		this.dext = dext;
	}

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public int getConnectType()
	{
		return connectType;
	}

	public void setConnectType(int connectType)
	{
		this.connectType = connectType;
	}

	public int getReconnectWait()
	{
		return reconnectWait;
	}

	public void setReconnectWait(int reconnectWait)
	{
		this.reconnectWait = reconnectWait;
	}

	public int getMessageCount()
	{
		return messageCount;
	}

	public void setMessageCount(int messageCount)
	{
		this.messageCount = messageCount;
	}

	public String getAid()
	{
		return aid;
	}

	public void setAid(String aid)
	{
		this.aid = aid;
	}

	/**
	 * Returns the field itself, not a copy, so anything added or removed through it changes this
	 * packet.
	 */
	public List<PushMsgPacket> getPushMsgList()
	{
		return pushMsgList;
	}
}
