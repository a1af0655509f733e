package com.sina.push.spns.receiver;

import com.sina.push.spns.response.PushDataPacket;

/**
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
