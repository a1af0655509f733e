/*
 * A Packet holding one int result, which reads 0 until set.
 */
package com.sina.push.spns.response;

public class LoginPacket extends Packet
{
	private int result;

	public int getResult()
	{
		return result;
	}

	public void setResult(int result)
	{
		this.result = result;
	}
}
