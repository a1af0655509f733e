/*
 * Builds FD quote packets with FdzqPackage, round-trips them through protobuf bytes, and feeds
 * answers to a recording FdMessageListener the way FdSocketConnection.readMessage builds them.
 * Each answer reuses the request's head, body and stock, and its request id decides whether the
 * listener accepts it. The tests cover how K-line bars get their previous close, and how minute
 * data turns running totals into per-minute volumes. They also cover which answers count as errors
 * and which are silently dropped.
 */
package com.sina.lcs.lcs_quote_service.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.MinOuterClass;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The FD quote socket's packets: a K-line subscription built by FdzqPackage, put on the wire and
 * read back, its answer handed to FdMessageListener as FdSocketConnection does, and the listener's
 * rules for failed, cancelled, foreign and broken answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FdQuotePacketTest {

    /**
     * Every test uses the same HKEX stock with symbol 00700.
     */
    private static Stock stock() {
        Stock stock = new Stock();
        stock.market = "HKEX";
        stock.symbol = "00700";
        return stock;
    }

    /**
     * The wire check in the first test reads this period number back as PeriodType.Day. SubOn
     * makes it a subscription, which isPush reports.
     */
    private static Service.RequestKline dayKlineRequest(Stock stock) {
        return Service.RequestKline.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setPeriod(Service.PeriodType.valueOf(10))
                .setSub(Service.SubType.SubOn)
                .build();
    }

    /**
     * All four prices equal the close, so bars differ only in time and close, and previous-close
     * values are easy to trace.
     */
    private static KlineOuterClass.Kline bar(long time, double close) {
        return KlineOuterClass.Kline.newBuilder().setTime(time).setOpen(close).setHigh(close)
                .setLow(close).setClose(close).setVolume(100).build();
    }

    /** What FdSocketConnection.readMessage makes of an answer to the request. */
    private static FdzqPackage answer(FdzqPackage request, MsgIDProto.EnumMsgID msgId, ByteString body) {
        // The answer carries the request's id, which the listener compares with its own request id
        // before it handles anything.
        BaseProto.BaseMsg msg = FdzqPackage.buildBaseMsg(request.getHead().getReqID(), msgId, body);
        return new FdzqPackage(msg, request.getHead(), request.getBody(), request.getStock());
    }

    /**
     * Each callback stores its last arguments, so a field left null means that callback never ran.
     * errors counts calls to onErrorMessage.
     */
    static class Recorder extends FdMessageListener {
        Service.PeriodType period;
        List<FdzqQuotation> bars;
        List<FdzqQuotation> minutes;
        int errors;

        @Override
        protected void onKlineDatas(Stock stock, Service.PeriodType type, List<FdzqQuotation> list) {
            period = type;
            bars = list;
        }

        @Override
        protected void onMinDatas(Stock stock, List<FdzqQuotation> minList) {
            minutes = minList;
        }

        @Override
        public void onErrorMessage(FdzqPackage fdzqPackage) {
            errors++;
        }
    }

    @Test
    public void klineSubscriptionGoesOutAndItsAnswerComesBackAsBars() throws Exception {
        Stock stock = stock();
        FdzqPackage request = FdzqPackage.buildFdzqPackage(7, MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline,
                dayKlineRequest(stock), stock);
        assertTrue(request.isPush());
        // The primary key is the request id as text: 7 becomes "7".
        assertEquals("7", request.getPrimaryKey());

        // on the wire and back
        BaseProto.BaseMsg sent = BaseProto.BaseMsg.parseFrom(request.getBaseMsg().toByteArray());
        assertEquals(MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline, sent.getHead().getMsgID());
        Service.RequestKline body = Service.RequestKline.parseFrom(sent.getBody().getMsgData());
        assertEquals("00700", body.getInstrument());
        assertEquals(Service.PeriodType.Day, body.getPeriod());

        // cancelling it sends the same request, same id, with SubOff
        BaseProto.BaseMsg off = FdzqUtils.generateBaseMsgSubOff(sent);
        // Cancelling keeps the request id, so the server can match the SubOff to the original
        // subscription.
        assertEquals(7L, off.getHead().getReqID());
        assertEquals(Service.SubType.SubOff, Service.RequestKline.parseFrom(off.getBody().getMsgData()).getSub());

        // Three bars close at 10, 11 and 12, with times 1000, 2000 and 3000.
        Service.ResponseKline response = Service.ResponseKline.newBuilder()
                .setResult(Service.ServiceError.ErrServiceOK)
                .setSub(Service.SubType.SubOn)
                .addKlineData(bar(1_000, 10))
                .addKlineData(bar(2_000, 11))
                .addKlineData(bar(3_000, 12))
                .build();
        Recorder recorder = new Recorder();
        recorder.onReceiveMessage(answer(request, MsgIDProto.EnumMsgID.Msg_Quotation_RspKline, response.toByteString()));

        assertEquals(0, recorder.errors);
        assertEquals(Service.PeriodType.Day, recorder.period);
        assertEquals(3, recorder.bars.size());
        // Each bar's previous close is the close of the bar before it. The first bar has none, so
        // it gets 0, the second gets 10 and the third gets 11.
        assertEquals(0, recorder.bars.get(0).preClose, 0);
        assertEquals(10, recorder.bars.get(1).preClose, 0);
        assertEquals(11, recorder.bars.get(2).preClose, 0);
        assertEquals(3_000L, recorder.bars.get(2).time);
    }

    @Test
    public void aFailedAnswerIsAnErrorAndACancelledOneIsDropped() {
        Stock stock = stock();
        FdzqPackage request = FdzqPackage.buildFdzqPackage(8, MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline,
                dayKlineRequest(stock), stock);

        Recorder failed = new Recorder();
        failed.onReceiveMessage(answer(request, MsgIDProto.EnumMsgID.Msg_Quotation_RspKline,
                Service.ResponseKline.newBuilder().setResult(Service.ServiceError.ErrServiceFailed)
                        .addKlineData(bar(1_000, 10)).build().toByteString()));
        // A failed result is an error even though bars are present, and those bars are not passed
        // on.
        assertEquals(1, failed.errors);
        assertNull(failed.bars);

        Recorder cancelled = new Recorder();
        cancelled.onReceiveMessage(answer(request, MsgIDProto.EnumMsgID.Msg_Quotation_RspKline,
                Service.ResponseKline.newBuilder().setSub(Service.SubType.SubOff)
                        .addKlineData(bar(1_000, 10)).build().toByteString()));
        // A SubOff answer is dropped without an error, so ending a subscription does not look like
        // a failure.
        assertEquals(0, cancelled.errors);
        assertNull(cancelled.bars);
    }

    @Test
    public void aBrokenBodyIsAnErrorAndAnotherRequestsAnswerIsIgnored() {
        Stock stock = stock();
        FdzqPackage request = FdzqPackage.buildFdzqPackage(9, MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline,
                dayKlineRequest(stock), stock);

        Recorder broken = new Recorder();
        broken.onReceiveMessage(answer(request, MsgIDProto.EnumMsgID.Msg_Quotation_RspKline,
                ByteString.copyFrom(new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff})));
        // Three 0xff bytes do not parse as a ResponseKline, and the parse failure is reported as
        // an error.
        assertEquals(1, broken.errors);

        Recorder other = new Recorder();
        // The listener now waits for id 10 while the answer carries 9, so the answer is ignored
        // without an error or any bars.
        other.setReqId(10);
        other.onReceiveMessage(answer(request, MsgIDProto.EnumMsgID.Msg_Quotation_RspKline,
                Service.ResponseKline.newBuilder().addKlineData(bar(1_000, 10)).build().toByteString()));
        assertEquals(0, other.errors);
        assertNull(other.bars);
    }

    @Test
    public void minutesTurnRunningTotalsIntoPerMinuteVolumes() {
        Stock stock = stock();
        FdzqPackage request = FdzqPackage.buildFdzqPackage(11, MsgIDProto.EnumMsgID.Msg_Quotation_ReqMin,
                Service.RequestMin.newBuilder().setInstrument("00700").setMarket("HKEX")
                        .setSub(Service.SubType.SubOn).build(), stock);
        long open = 1_765_935_000L; // a morning, in seconds
        // Volume and amount are running totals: volumes 0, 300 and 500, amounts 0, 3120 and 5160.
        Service.ResponseMin response = Service.ResponseMin.newBuilder()
                .addMinData(MinOuterClass.Min.newBuilder().setTime(open).setPrice(10).setVolume(0).setAmount(0))
                .addMinData(MinOuterClass.Min.newBuilder().setTime(open + 60).setPrice(10.5).setVolume(300).setAmount(3_120))
                .addMinData(MinOuterClass.Min.newBuilder().setTime(open + 120).setPrice(10.2).setVolume(500).setAmount(5_160))
                .build();
        Recorder recorder = new Recorder();
        recorder.onReceiveMessage(answer(request, MsgIDProto.EnumMsgID.Msg_Quotation_RspMin, response.toByteString()));

        assertNotNull(recorder.minutes);
        List<Long> volumes = new ArrayList<>();
        for (FdzqQuotation minute : recorder.minutes) {
            volumes.add(minute.volumn);
        }
        // Each minute's volume is its total minus the previous total: 300 - 0 = 300 and 500 - 300
        // = 200.
        assertEquals(java.util.Arrays.asList(0L, 300L, 200L), volumes);
        // at the open nothing has traded: the price is the average
        assertEquals(10, recorder.minutes.get(0).avg, 0);
        // The average is the running amount over the running volume: 5160 / 500 = 10.32.
        assertEquals(5_160.0 / 500, recorder.minutes.get(2).avg, 1e-9);
        // A minute's previous close is the price of the minute before it, 10.5.
        assertEquals(10.5, recorder.minutes.get(2).preClose, 0);
    }
}
