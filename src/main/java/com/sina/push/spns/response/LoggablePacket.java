package com.sina.push.spns.response;

/**
 * The server's log switch: open is 1 to write the client log, 0 to stop.
 */
public class LoggablePacket
{
	private int open;

	public int getOpen()
	{
		return open;
	}

	public void setOpen(int open)
	{
		this.open = open;
	}
}
