package com.sina.push.spns.receiver;

/**
 * Stand-in for the push SDK's event type (the SDK is not served here).
 * An event the push service hands to the app's receiving service.
 */
public interface IEvent<T>
{
	T getPayload();
}
