/*
 * Reads circle-socket packages back with ConnectionManagerImpl.readPackage, using a header
 * protocol declared here. It shows that consecutive packages are split by the length in their
 * header and that an impossible length is refused. CircleRoomSendable and CircleSendable build the
 * bytes. readPackage is called once per package on one shared stream, so each call must leave the
 * stream at the start of the next package.
 */
package com.sina.licaishilibrary.libsocket.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.bean.BruteForceCoding;
import com.sina.licaishilibrary.libsocket.sdk.bean.CircleRoomSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.CircleSendable;
import com.sina.licaishilibrary.libsocket.sdk.bean.OriginalData;
import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CirclePackageTest {

    // the circle socket's framing: a 16-byte header whose first four bytes hold the whole length
    private static final IHeaderProtocol CIRCLE = new IHeaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 16;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            // Body length is the whole length minus the header. The enter package's body is 12
            // bytes, so its header holds 28, and 28 - 16 gives 12. A heartbeat whose header holds
            // 16 gives 0.
            return (int) BruteForceCoding.decodeIntBigEndian(header, 0, 4) - getHeaderLength();
        }
    };

    private static OkSocketOptions options() {
        return new OkSocketOptions.Builder().setHeaderProtocol(CIRCLE).build();
    }

    @Test
    public void aRoomPackageIsReadBackWithItsOperationAndBody() throws IOException {
        // The second argument, 15, is the operation that is read back from header bytes 8 to 11
        // below.
        byte[] enter = new CircleRoomSendable("{\"roomid\":7}", 15).parse();
        // A package with no body, whose header carries operation 2, as the second read shows.
        byte[] beat = new CircleSendable().parse();
        byte[] stream = BruteForceCoding.add(enter, beat);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(stream));

        // The two reads must come in this order, because the room package stands first in the
        // joined stream.
        OriginalData first = ConnectionManagerImpl.readPackage(in, CIRCLE, options());
        assertEquals(15, BruteForceCoding.decodeIntBigEndian(first.getHeadBytes(), 8, 4));
        assertEquals("{\"roomid\":7}", new String(first.getBodyBytes()));

        OriginalData second = ConnectionManagerImpl.readPackage(in, CIRCLE, options());
        assertEquals(2, BruteForceCoding.decodeIntBigEndian(second.getHeadBytes(), 8, 4));
        assertEquals(0, second.getBodyBytes().length);
    }

    @Test
    public void aHeaderShorterThanItselfIsRefused() {
        byte[] header = new byte[16];
        // Writes 4 into the first four bytes, so the body length becomes 4 - 16 = -12. readPackage
        // must refuse this with an IOException instead of reading.
        BruteForceCoding.encodeIntBigEndian(header, 4, 0, 4); // whole length 4 < header length 16
        try {
            ConnectionManagerImpl.readPackage(new DataInputStream(new ByteArrayInputStream(header)), CIRCLE, options());
            fail("a negative body length must not be read");
        } catch (IOException expected) {
        }
    }
}
