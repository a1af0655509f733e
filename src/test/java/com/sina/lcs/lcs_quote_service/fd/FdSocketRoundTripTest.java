package com.sina.lcs.lcs_quote_service.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;
import com.sina.lcs.lcs_quote_service.provider.SocketApi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A day K-line request of SocketApi goes through FdSocketProxy's socket to a peer that answers it
 * the way the quote server does (4-byte length, then a BaseMsg), and the answer reaches the
 * request's callback as bars.
 */
@RunWith(RobolectricTestRunner.class)
public class FdSocketRoundTripTest {

    @Test
    public void dayKlineRequestIsAnsweredThroughTheSocket() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final AtomicReference<Service.RequestKline> received = new AtomicReference<>();
        Thread peer = new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    BaseProto.BaseMsg msg = BaseProto.BaseMsg.parseFrom(bytes);
                    if (msg.getHead().getMsgID() != MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline) {
                        continue;
                    }
                    received.set(Service.RequestKline.parseFrom(msg.getBody().getMsgData()));
                    Service.ResponseKline response = Service.ResponseKline.newBuilder()
                            .setSub(Service.SubType.SubOn)
                            .addKlineData(KlineOuterClass.Kline.newBuilder().setTime(86_400).setClose(320.2))
                            .addKlineData(KlineOuterClass.Kline.newBuilder().setTime(172_800).setClose(318.6))
                            .build();
                    BaseProto.BaseMsg reply = FdzqPackage.buildBaseMsg(msg.getHead().getReqID(),
                            MsgIDProto.EnumMsgID.Msg_Quotation_RspKline, response.toByteString());
                    out.writeInt(reply.getSerializedSize());
                    reply.writeTo(out);
                    out.flush();
                }
            } catch (Exception ignored) {
                // the test is over
            }
        });
        peer.setDaemon(true);
        peer.start();

        FdSocketProxy.init("127.0.0.1", server.getLocalPort());
        FdSocketProxy proxy = FdSocketProxy.getInstance();
        proxy.connect();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!proxy.isConnected() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(proxy.isConnected());

        Stock stock = new Stock();
        stock.market = "HKEX";
        stock.symbol = "00700";
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicReference<List<FdzqQuotation>> bars = new AtomicReference<>();
        SocketApi.requestDayKlineDatas(stock, 10, false, new SocketCallback<List<FdzqQuotation>>() {
            @Override
            protected void onSuccess(List<FdzqQuotation> list) {
                bars.set(list);
                answered.countDown();
            }
        });

        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertEquals("00700", received.get().getInstrument());
        assertEquals(Service.PeriodType.Day, received.get().getPeriod());
        assertEquals(Service.SubType.SubNone, received.get().getSub());
        assertEquals(2, bars.get().size());
        assertEquals(318.6, bars.get().get(1).close, 0);
        assertEquals(320.2, bars.get().get(1).preClose, 0);

        proxy.disconnect();
        server.close();
    }
}
