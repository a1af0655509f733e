/*
 * Supplies the auth and heartbeat packets and decodes incoming packets from a buffered source.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;

import okio.BufferedSource;

public interface PacketFactory {

    Packet getAuthPacket();

    Packet getHeartBeat();

    Packet buildPacket(BufferedSource source) throws IOException;
}
