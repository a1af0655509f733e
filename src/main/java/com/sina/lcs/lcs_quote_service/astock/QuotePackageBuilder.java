package com.sina.lcs.lcs_quote_service.astock;

/**
 * Builds the request packets of the A-share quote socket.
 */
public class QuotePackageBuilder {

    /**
     * A packet of the command with the JSON content (e.g. a subscription body).
     */
    public static AQuotePucket buildPacket(Command command, String jsonContent) {
        return new AQuotePucket.PacketBuilder()
                .withWCmd(command.getId())
                .withContent(jsonContent)
                .build();
    }
}
