package com.sina.push.spns.receiver;

/**
 * An event the push service hands to the app's receiving service.
 */
public interface IEvent<T>
{
	T getPayload();
}
