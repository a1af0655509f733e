/*
 * Subclasses the push SDK's PushService unchanged, giving it a class in this app's package.
 */
package com.sina.licaishi.push;

public class PushService extends com.igexin.sdk.PushService{
    
}
