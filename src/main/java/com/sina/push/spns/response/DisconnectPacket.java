/*
 * A Packet with three ints, reason, closeWait and reconnectWait; the code gives them no unit or
 * range, and any left unset read as 0.
 */
package com.sina.push.spns.response;

public class DisconnectPacket extends Packet
{
	private int reason;
	private int closeWait;
	private int reconnectWait;

	public int getReason()
	{
		return reason;
	}

	public void setReason(int reason)
	{
		this.reason = reason;
	}

	public int getCloseWait()
	{
		return closeWait;
	}

	public void setCloseWait(int closeWait)
	{
		this.closeWait = closeWait;
	}

	public int getReconnectWait()
	{
		return reconnectWait;
	}

	public void setReconnectWait(int reconnectWait)
	{
		this.reconnectWait = reconnectWait;
	}
}
