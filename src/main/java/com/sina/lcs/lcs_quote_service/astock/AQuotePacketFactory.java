/*
 * Builds the quote socket's packets. A heartbeat carries only its command and an empty JSON body,
 * and a received packet is read as a 20-byte header followed by a UTF-8 body; no auth packet is
 * produced.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class AQuotePacketFactory implements PacketFactory {

    @Override
    public Packet getHeartBeat() {
        return new AQuotePucket.PacketBuilder()
                .withWCmd(Command.HEART_HEAT.getId())
                .build();
    }

    @Override
    public Packet getAuthPacket() {
        return null;
    }

    @Override
    public Packet buildPacket(BufferedSource bodySource) throws IOException {
        AQuotePucket body = new AQuotePucket();
        body.header = Header.build(bodySource);
        // header is 20 bytes
        int contentLength = body.header.wLen - 20;
        // A wLen of 20 or less means no body, e.g. wLen 18 gives -2, which is clamped to 0 and
        // reads an empty string.
        if (contentLength <= 0) {
            contentLength = 0;
        }
        body.jsonContent = bodySource.readString(contentLength, Charset.forName("utf-8"));
        return body;
    }
}
