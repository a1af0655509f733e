/*
 * A Packet carrying one message id and an int result; left unset, they read as null and 0.
 */
package com.sina.push.spns.response;

public class ClickMsgPacket extends Packet
{
	private String msgID;
	private int result;

	public String getMsgID()
	{
		return msgID;
	}

	public void setMsgID(String msgID)
	{
		this.msgID = msgID;
	}

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}
}
