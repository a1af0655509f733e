package com.sina.push.spns.response;

/**
 * A message read from the push server; packetType names its kind ("ConnectResult", "PushMsg" ...).
 */
public class Packet
{
	private String packetType;

	public String getPacketType()
	{
		return packetType;
	}

	public void setPacketType(String packetType)
	{
		this.packetType = packetType;
	}
}
