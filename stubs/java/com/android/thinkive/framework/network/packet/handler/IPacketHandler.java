// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.packet.handler.IPacketHandler, written from its callers.
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.nio.ByteBuffer;

/**
 * Reads one packet of a socket: the header (of returnHeaderLength bytes) first, then a body of
 * returnDataLength bytes.
 */
public interface IPacketHandler {
    int returnHeaderLength();

    int returnDataLength();

    void parseHeaderData(byte[] headerData);

    void parseBodyData(ByteBuffer body, SocketRequestBean bean) throws Exception;
}
