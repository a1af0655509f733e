/*
 * A Packet holding the int result, needAuth and close values and a server ip and port; it is a
 * plain holder with no range check on the port, and ints left unset read 0 while the ip reads
 * null.
 */
package com.sina.push.spns.response;

public class ConnectPacket extends Packet
{
	private int result;
	private int needAuth;
	private int close;
	private String serverIp;
	private int serverPort;

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public int getNeedAuth()
	{
		return needAuth;
	}

	public void setNeedAuth(int needAuth)
	{
		this.needAuth = needAuth;
	}

	public int getClose()
	{
		return close;
	}

	public void setClose(int close)
	{
		this.close = close;
	}

	public String getServerIp()
	{
		return serverIp;
	}

	public void setServerIp(String serverIp)
	{
		this.serverIp = serverIp;
	}

	public int getServerPort()
	{
		return serverPort;
	}

	public void setServerPort(int serverPort)
	{
		this.serverPort = serverPort;
	}
}
