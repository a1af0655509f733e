/*
 * Represents one quote socket packet: a Header plus a JSON text body. PacketBuilder gives each
 * outgoing packet a number from a shared sequence counter and keeps wLen equal to 20 header bytes
 * plus the body's UTF-8 byte count. parse() writes header then body in that layout, and build()
 * reads the same layout back from a stream.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.ByteString;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 行情包
 */
public class AQuotePucket extends Packet {

    private static final String TAG = "Packet";
    /**
     * As a signed byte the cast value is -1, and it goes on the wire as 0xFF.
     */
    public static final byte START_FLAG = (byte) 255;
    public static final String EMPTY_CONTENT = "{}";
    public Header header;
    public String jsonContent;
    private static short sequence = 0;

    /**
     * Synchronized on the class so that concurrent builders never get the same number. Values run
     * from 0 to 32766 and wrap: after 32766 is returned the counter holds 32767, is reset, and the
     * next call returns 0.
     */
    private synchronized static short nextSequence() {
        if (sequence == Short.MAX_VALUE) {
            sequence = 0;
        }
        return sequence++;
    }

    public static AQuotePucket build(BufferedSource bodySource) throws IOException {
        AQuotePucket body = new AQuotePucket();
        body.header = Header.build(bodySource);

        // header is 20 bytes
        int contentLength = body.header.wLen - 20;
        body.jsonContent = bodySource.readString(contentLength, Charset.forName("utf-8"));

        return body;
    }

    @Override
    public String getBody() {
        return jsonContent;
    }

    @Override
    public void setBody(String body) {
        jsonContent = body;
    }

    @Override
    public byte[] parse() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(bos));
            writeHeader(sink);
            if (jsonContent != null) {
                sink.write(ByteString.encodeUtf8(jsonContent));
            }
            // An IOException is printed rather than thrown, so parse() still returns whatever the
            // stream holds.
            sink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bos.toByteArray();
    }

    private void writeHeader(BufferedSink sink) throws IOException {
        // Four bytes, six shorts and one int make up the 20-byte header. Okio writes the
        // multi-byte fields big-endian, and each cast truncates its field to 16 or 32 bits.
        sink.writeByte(header.bStartFlag);
        sink.writeByte(header.bVer);
        sink.writeByte(header.bEncryptFlag);
        sink.writeByte(header.bFrag);
        sink.writeShort((short) header.wLen);
        sink.writeShort((short) header.wCmd);
        sink.writeShort((short) header.wSeq);
        sink.writeShort((short) header.wCrc);
        sink.writeInt((int) header.dwSID);
        sink.writeShort((short) header.wTotal);
        sink.writeShort((short) header.wCurSeq);
    }


    @Override
    public String getPacketId() {
        // For example, command 7 with sequence 12 gives 7_12.
        return header.wCmd + "_" + header.wSeq;
    }

    public String getPacketKey() {
        return String.valueOf(header.wCmd);
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.wCmd == Command.HEART_HEAT.getId();
    }

    @Override
    public boolean isAuthPacket() {
        return true;
    }

    @Override
    public boolean isShouldWaitAuth() {
        return false;
    }

    @Override
    public boolean hasNextSubPacket() {
        // True while later fragments remain: with wTotal 3, fragments 0 and 1 report true and
        // fragment 2 reports false; a single-fragment packet always reports false.
        return header.wTotal > 1 && header.wCurSeq < header.wTotal - 1;
    }


    @Override
    public String toString() {
        Log.d(TAG, "" + header.wCmd);
        // Logs the command on every call and returns an empty string when Command.fromId does not
        // recognise it.
        return Command.fromId(header.wCmd) != null ? "wCmd: " + Command.fromId(header.wCmd).name()
                + ", packetId: " + getPacketId()
                + ", wSeq: " + header.wSeq + ", body: " + jsonContent : "";
    }

    public static class PacketBuilder {

        private AQuotePucket packet;

        public PacketBuilder() {
            packet = new AQuotePucket();
        }

        public PacketBuilder withHeader(Header header) {
            packet.header = header;
            // The given Header is kept, not copied, and its wSeq is overwritten with the next
            // sequence number.
            packet.header.wSeq = nextSequence();
            return this;
        }

        public PacketBuilder withWCmd(int wCmd) {
            if (packet.header == null) {
                packet.header = new Header();
                packet.header.wSeq = nextSequence();
            }

            packet.header.bStartFlag = AQuotePucket.START_FLAG;
            packet.header.wCmd = wCmd;

            // Resets the body to "{}" (wLen 22), so withContent must come after withWCmd or its
            // content is replaced.
            return withContent(AQuotePucket.EMPTY_CONTENT);
        }

        /**
         * 设置内容前必须先设置header
         */
        public PacketBuilder withContent(String jsonContent) {
            if (packet.header == null) {
                throw new RuntimeException("Header must be set before content");
            }

            packet.jsonContent = jsonContent;
            // 包头长度(20) + 内容长度
            packet.header.wLen = 20 + ByteString.encodeUtf8(jsonContent).size();
            return this;
        }

        public AQuotePucket build() {
            return packet;
        }
    }
}
