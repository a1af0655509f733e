package com.sina.lcs.lcs_quote_service.astock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import sina.com.cn.courseplugin.Screens.StandIn;

import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.aquote.home.entity.SubArrayNew;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The A-share quote socket as LCSApp sets it up (LcsQuotationInitHelper names the stream's host),
 * reaching the server stand-in: a subscription as the quote screens send it is answered with the
 * stock's quote computed from the stored prices.
 */
@RunWith(RobolectricTestRunner.class)
public class AQuoteSocketRoundTripTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aSubscribedStockIsPushedItsQuote() throws Exception {
        AQuoteProxy proxy = AQuoteProxy.getInstance();
        final CountDownLatch pushed = new CountDownLatch(1);
        final AtomicReference<AQuote> quote = new AtomicReference<>();
        final AtomicReference<Command> command = new AtomicReference<>();
        AQuoteListener listener = new AQuoteListener() {
            @Override
            public void onProcess(Command cmd, AQuote aQuote) {
                if (aQuote == null || !"sh600519".equals(aQuote.quoteId)) {
                    return; // the stream is shared: stocks that other screens subscribed come too
                }
                command.set(cmd);
                quote.set(aQuote);
                pushed.countDown();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        };
        try {
            proxy.addMessageListener(listener);
            SubArrayNew.SubAryBean codes = new SubArrayNew.SubAryBean();
            codes.setCn(Collections.singletonList("sh600519"));
            SubArrayNew subscription = new SubArrayNew();
            subscription.setSubAry(codes);
            // sent before the socket is up, it waits for the connection and goes out on it
            proxy.sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subscription.toJson()), null);
            proxy.connect();

            assertTrue(pushed.await(10, TimeUnit.SECONDS));
            assertEquals(Command.SUBSCRIBE_QUOTE_BACK, command.get());
            assertEquals("sh600519", quote.get().quoteId);
            // stocks.json: 贵州茅台, previous close 1688.00, open 1690.50
            assertEquals("贵州茅台", quote.get().quoteName);
            assertEquals(1688.0, quote.get().PreClPri, 0);
            assertEquals(1690.5, quote.get().OpPri, 0);
        } finally {
            proxy.removeMessageListener(listener);
            proxy.disconnect();
        }
    }
}
