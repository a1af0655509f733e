/*
 * Feeds hand-built bodies with a message type to BinMessageParser.parse and checks the packet it
 * returns. The cases are a push message, an auth result and a disconnect, then a body shorter than
 * its length prefix and a type the parser does not know. The bytes helper joins the body parts in
 * the order given.
 */
package com.sina.push.spns.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.response.DisconnectPacket;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.socket.BinMessage;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinMessageParserTest {

    /**
     * Writes each String as its default-charset bytes and each Integer as one byte.
     * ByteArrayOutputStream.write keeps only the low eight bits, so 0x1F stays 31 and 70 stays 70.
     */
    private static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof String) {
                byte[] b = ((String) part).getBytes();
                out.write(b, 0, b.length);
            } else {
                out.write((Integer) part);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void readsAPushMessageWithOneAndTwoByteLengths() throws Exception {
        StringBuilder data = new StringBuilder();
        // Seventy letters, a to z repeating, whose length is given in the two-byte form below.
        for (int i = 0; i < 70; i++) {
            data.append((char) ('a' + i % 26));
        }
        // msgid "m1": one length byte (2); data of 70 bytes: two length bytes (0x40 | 0, 70); feedback 1
        byte[] body = bytes(0x02, "m1", 0x40, 70, data.toString(), 1);
        PushMsgPacket packet = (PushMsgPacket) BinMessageParser.parse(new BinMessage(0x13, body));
        assertEquals("PushMsg", packet.getPacketType());
        assertEquals("m1", packet.getMsgID());
        assertEquals(data.toString(), packet.getMsgData());
        assertEquals(1, packet.getFeedBack());
    }

    @Test
    public void readsTheAuthResultWithItsGateway() throws Exception {
        // result 0, aid "SPNS1", close 0, host "10.0.0.1", port 8080
        byte[] body = bytes(0, 0x05, "SPNS1", 0, 0x08, "10.0.0.1", 0x1F, 0x90);
        // The port is two bytes, high byte first: 0x1F * 256 + 0x90 = 7936 + 144 = 8080.
        AuthPacket packet = (AuthPacket) BinMessageParser.parse(new BinMessage(0xD, body));
        assertEquals("SPNS1", packet.getAid());
        assertEquals("10.0.0.1", packet.getGatewayIp());
        assertEquals(8080, packet.getGatewayPort());
    }

    @Test
    public void readsTheDisconnectWaits() throws Exception {
        // Reason 3 comes first, then the two-byte waits. The bytes 0x01 0x00 give 256, and 0x00
        // 0x3C give 60.
        DisconnectPacket packet = (DisconnectPacket) BinMessageParser.parse(new BinMessage(0x14, bytes(3, 0x01, 0x00, 0x00, 0x3C)));
        assertEquals(3, packet.getReason());
        assertEquals(256, packet.getCloseWait());
        assertEquals(60, packet.getReconnectWait());
    }

    @Test
    public void failsOnATruncatedBodyAndIgnoresUnknownTypes() throws Exception {
        try {
            // the data claims 10 bytes but only 3 follow
            BinMessageParser.parse(new BinMessage(0x13, bytes(0x02, "m1", 0x0A, "abc")));
            // Reaching this line means the parser accepted 3 bytes for a length of 10.
            fail("a truncated message must not parse");
        } catch (PushParseException expected) {
        }
        // An unknown type gives null, not an exception.
        assertNull(BinMessageParser.parse(new BinMessage(0x7F, bytes(1, 2, 3))));
    }
}
