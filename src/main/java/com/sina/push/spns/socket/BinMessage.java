package com.sina.push.spns.socket;

/**
 * Stand-in for the push SDK's socket message (the SDK is not served here).
 * A binary message of the push socket: its type and its body.
 */
public class BinMessage
{
	private int msgType;
	private byte[] body;

	public BinMessage(int msgType, byte[] body)
	{
		this.msgType = msgType;
		this.body = body;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public byte[] getBody()
	{
		return body;
	}
}
