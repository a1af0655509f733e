package com.sina.push.spns.receiver;

/**
 * Stand-in for the push SDK's aid event (the SDK is not served here).
 * The push service gave this device its aid.
 */
public class AidEvent implements IEvent<String>
{
	private String payload;

	public AidEvent(String payload)
	{
		this.payload = payload;
	}

	@Override
	public String getPayload()
	{
		return payload;
	}
}
