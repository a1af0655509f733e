/*
 * A Packet holding one pushed message: its id, its data kept as an unparsed string and a feedBack
 * int that reads 0 until set.
 */
package com.sina.push.spns.response;

public class PushMsgPacket extends Packet
{
	private String msgID;
	private String msgData;
	private int feedBack;

	public String getMsgID()
	{
		return msgID;
	}

	public void setMsgID(String msgID)
	{
		this.msgID = msgID;
	}

	public String getMsgData()
	{
		return msgData;
	}

	public void setMsgData(String msgData)
	{
		this.msgData = msgData;
	}

	public int getFeedBack()
	{
		return feedBack;
	}

	public void setFeedBack(int feedBack)
	{
		this.feedBack = feedBack;
	}
}
