package com.sina.push.spns.receiver;

import com.sina.push.spns.response.PushDataPacket;

/**
 * Stand-in for the push SDK's message event (the SDK is not served here).
 * A push message arrived.
 */
public class PacketEvent implements IEvent<PushDataPacket>
{
	private PushDataPacket payload;

	public PacketEvent(PushDataPacket payload)
	{
		this.payload = payload;
	}

	@Override
	public PushDataPacket getPayload()
	{
		return payload;
	}
}
