/*
 * A Packet that adds int result and close flags, an aid string and a gateway ip and port, all
 * filled one by one through setters with no checks, so any int left unset reads 0 and any string
 * reads null.
 */
package com.sina.push.spns.response;

public class AuthPacket extends Packet
{
	private int result;
	private String aid;
	private int close;
	private String gatewayIp;
	private int gatewayPort;

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public String getAid()
	{
		return aid;
	}

	public void setAid(String aid)
	{
		this.aid = aid;
	}

	public int getClose()
	{
		return close;
	}

	public void setClose(int close)
	{
		this.close = close;
	}

	public String getGatewayIp()
	{
		return gatewayIp;
	}

	public void setGatewayIp(String gatewayIp)
	{
		this.gatewayIp = gatewayIp;
	}

	public int getGatewayPort()
	{
		return gatewayPort;
	}

	public void setGatewayPort(int gatewayPort)
	{
		this.gatewayPort = gatewayPort;
	}
}
