package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * The heartbeat the pulse manager writes at each beat.
 */
public interface IPulseSendable extends ISendable {
}
