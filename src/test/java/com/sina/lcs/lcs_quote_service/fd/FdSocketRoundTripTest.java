/*
 * Connects the FdSocketProxy singleton to the server provided by the StandIn rule and sends
 * requests through SocketApi. Each answer reaches the request's SocketCallback on another thread,
 * so the test waits on latches and carries results out in atomic references. One test connects
 * first and then asks, and the other asks first and then connects, so the proxy must hold requests
 * made while the socket is down. Each test disconnects in finally, because the proxy is shared
 * between tests.
 */
package com.sina.lcs.lcs_quote_service.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import sina.com.cn.courseplugin.Screens.StandIn;

import com.sina.lcs.lcs_quote_service.provider.SocketApi;
import com.sina.lcs.lcs_quote_service.provider.SocketSubscription;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The FD quote socket as LCSApp sets it up (LcsQuotationInitHelper names the stream's host), reaching the
 * server stand-in: a day K-line request of SocketApi comes back as bars computed from the stored prices,
 * and a request for a code the server lacks reaches its callback as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class FdSocketRoundTripTest {

    @Rule
    public final StandIn standIn = new StandIn();

    private static Stock stock(String symbol) {
        Stock stock = new Stock();
        stock.market = "HKEX";
        stock.symbol = symbol;
        return stock;
    }

    @Test
    public void dayKlinesComeFromTheStoredPricesAndAnUnknownCodeFails() throws Exception {
        FdSocketProxy proxy = FdSocketProxy.getInstance();
        try {
            proxy.connect();
            // connect returns before the socket is up, so the test polls isConnected every 20 ms
            // for up to 10 seconds.
            long deadline = System.currentTimeMillis() + 10_000;
            while (!proxy.isConnected() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertTrue(proxy.isConnected());

            // The count is 2, one for each request, so the await waits for both: the bars and the
            // unknown code's success or error.
            final CountDownLatch answered = new CountDownLatch(2);
            final AtomicReference<List<FdzqQuotation>> bars = new AtomicReference<>();
            final AtomicReference<String> failed = new AtomicReference<>();
            SocketApi.requestDayKlineDatas(stock("00700"), 10, false, new SocketCallback<List<FdzqQuotation>>() {
                @Override
                protected void onSuccess(List<FdzqQuotation> list) {
                    bars.set(list);
                    answered.countDown();
                }
            });
            // The server lacks this code, so onError should run. onSuccess is overridden too, so a
            // wrong answer still releases the latch and fails the check below.
            SocketApi.requestDyna(stock("99999"), false, new SocketCallback<DynaQuotation>() {
                @Override
                protected void onSuccess(DynaQuotation dyna) {
                    failed.set("answered");
                    answered.countDown();
                }

                @Override
                protected void onError() {
                    failed.set("failed");
                    answered.countDown();
                }
            });

            assertTrue(answered.await(10, TimeUnit.SECONDS));
            // The last of the 60 bars is today's bar.
            assertEquals(60, bars.get().size());
            // today's bar opens at the stored open of hk00700 (stocks.json)
            assertEquals(404.0, bars.get().get(59).open, 0);
            // A bar's previous close equals the close of the bar before it.
            assertEquals(bars.get().get(58).close, bars.get().get(59).preClose, 0);
            assertEquals("failed", failed.get());
        } finally {
            // Disconnecting leaves the shared proxy down, and the next test asserts that before it
            // starts.
            proxy.disconnect();
        }
    }

    @Test
    public void aRequestSentBeforeTheConnectionIsAnsweredOnceItIsUp() throws Exception {
        FdSocketProxy proxy = FdSocketProxy.getInstance();
        // This test needs the socket down so that its request has to wait in the proxy.
        assertFalse(proxy.isConnected());
        final CountDownLatch answered = new CountDownLatch(1);
        final AtomicReference<List<FdzqQuotation>> bars = new AtomicReference<>();
        // sent while the socket is down, it waits in the proxy and goes out on connect
        SocketSubscription subscription = SocketApi.requestDayKlineDatas(stock("00700"), 10, false,
                new SocketCallback<List<FdzqQuotation>>() {
                    @Override
                    protected void onSuccess(List<FdzqQuotation> list) {
                        bars.set(list);
                        answered.countDown();
                    }
                });
        try {
            proxy.connect();
            assertTrue(answered.await(10, TimeUnit.SECONDS));
            assertEquals(60, bars.get().size());
        } finally {
            // The subscription is cancelled before disconnecting, so it does not stay registered
            // in the shared proxy after the test.
            subscription.unsubscribe();
            proxy.disconnect();
        }
    }
}
