/*
 * A Packet holding one int, heartBeatTime, which reads 0 until set.
 */
package com.sina.push.spns.response;

public class HeartBeatPacket extends Packet
{
	private int heartBeatTime;

	public int getHeartBeatTime()
	{
		return heartBeatTime;
	}

	public void setHeartBeatTime(int heartBeatTime)
	{
		this.heartBeatTime = heartBeatTime;
	}
}
