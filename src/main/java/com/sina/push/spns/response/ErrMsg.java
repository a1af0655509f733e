/*
 * Holds an error number and its message, both as strings; it does not extend Packet.
 */
package com.sina.push.spns.response;

public class ErrMsg
{
	private String errno;
	private String errmsg;

	public String getErrno()
	{
		return errno;
	}

	public void setErrno(String errno)
	{
		this.errno = errno;
	}

	public String getErrmsg()
	{
		return errmsg;
	}

	public void setErrmsg(String errmsg)
	{
		this.errmsg = errmsg;
	}
}
