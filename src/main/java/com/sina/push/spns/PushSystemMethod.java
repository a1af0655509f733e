package com.sina.push.spns;

/**
 * The calls the push SDK offers to the host once the push service is connected. The host only
 * passes it around (SpnsClientHelper.registerAidToPushService); the connection to the push
 * service itself is an outside service, absent here, so nothing is registered through it.
 */
public class PushSystemMethod
{
}
