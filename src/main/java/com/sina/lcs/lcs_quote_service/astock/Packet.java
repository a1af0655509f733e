package com.sina.lcs.lcs_quote_service.astock;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

/**
 * A packet of the A-share quote socket. A long answer comes in fragments that share a packet id;
 * their bodies are joined in order.
 */
public abstract class Packet implements ISendable {

    public abstract String getBody();

    public abstract void setBody(String body);

    /**
     * The id shared by the fragments of one answer.
     */
    public abstract String getPacketId();

    public abstract boolean isHeartBeatPacket();

    public abstract boolean isAuthPacket();

    /**
     * Whether the packet may only be sent once the connection is authenticated.
     */
    public abstract boolean isShouldWaitAuth();

    /**
     * Whether more fragments of this answer follow.
     */
    public abstract boolean hasNextSubPacket();
}
