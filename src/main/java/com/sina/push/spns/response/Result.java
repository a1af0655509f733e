/*
 * Holds result, conn_type and gdid as strings, each with a plain getter and setter; it does not
 * extend Packet, and unset fields stay null.
 */
package com.sina.push.spns.response;

public class Result
{
	private String result;
	private String conn_type;
	private String gdid;

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getConn_type()
	{
		return conn_type;
	}

	public void setConn_type(String conn_type)
	{
		this.conn_type = conn_type;
	}

	public String getGdid()
	{
		return gdid;
	}

	public void setGdid(String gdid)
	{
		this.gdid = gdid;
	}
}
