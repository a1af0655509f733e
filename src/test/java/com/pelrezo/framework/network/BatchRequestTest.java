/*
 * Tests BatchRequest against a LocalServer that answers /ok with 200 and a JSON body, and /broken
 * with 500. setUp starts the server and initialises VolleyManager before each test, and tearDown
 * stops the server. Each test builds child NetRequests for server URLs and starts the batch with a
 * callback that records calls in atomics. Screens.waitUntil blocks until a result is in. One
 * failing child must produce onFail with that batch, report the broken child as the failed request
 * and never call onSuccess. Two healthy children must produce exactly one onSuccess and no onFail.
 */
package com.pelrezo.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.pelrezo.framework.network.net.core.NetRequest;
import com.pelrezo.framework.network.net.core.Request2;
import com.pelrezo.framework.network.net.request.BatchRequest;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.VolleyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sina.com.cn.courseplugin.Screens;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BatchRequestTest {

    /**
     * Created fresh for every test, so answers and recorded requests never carry over between
     * tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.answer("/ok", 200, "{\"code\":\"0\",\"data\":\"fine\"}");
        server.answer("/broken", 500, "{}");
        // VolleyManager is initialised with the application context before the tests build and
        // start their requests.
        VolleyManager.init(new VolleyConfig.Builder().setContext(RuntimeEnvironment.getApplication()).build());
    }

    @After
    public void tearDown() {
        // Stops the server and frees the port it bound.
        server.stop();
    }

    @Test
    public void oneFailingChildFailsTheWholeBatch() throws Exception {
        NetRequest<Object> good = new NetRequest<>(RuntimeEnvironment.getApplication(), server.url("/ok"), new HashMap<String, String>());
        NetRequest<Object> broken = new NetRequest<>(RuntimeEnvironment.getApplication(), server.url("/broken"), new HashMap<String, String>());
        // The children go in as a Request2 array; here the failing one comes second.
        BatchRequest batch = new BatchRequest(RuntimeEnvironment.getApplication(), new Request2[]{good, broken});
        final AtomicInteger successes = new AtomicInteger();
        final AtomicReference<BatchRequest> failed = new AtomicReference<>();

        batch.start(new BatchRequest.BatchCallback() {
            @Override
            public void onSuccess(BatchRequest request) {
                successes.incrementAndGet();
            }

            @Override
            public void onFail(BatchRequest request) {
                failed.set(request);
            }
        });
        // Waits only for onFail; successes is still checked as zero afterwards.
        Screens.waitUntil(() -> failed.get() != null);

        assertSame(batch, failed.get());
        // Compared by identity: the failed request must be the very child object that got the 500.
        assertSame(broken, batch.getFailedRequest());
        assertEquals(0, successes.get());
    }

    @Test
    public void theBatchSucceedsOnceEveryChildHasAnswered() throws Exception {
        NetRequest<Object> first = new NetRequest<>(RuntimeEnvironment.getApplication(), server.url("/ok"), new HashMap<String, String>());
        NetRequest<Object> second = new NetRequest<>(RuntimeEnvironment.getApplication(), server.url("/ok"), new HashMap<String, String>());
        BatchRequest batch = new BatchRequest(RuntimeEnvironment.getApplication(), new Request2[]{first, second});
        final AtomicInteger successes = new AtomicInteger();
        final AtomicInteger failures = new AtomicInteger();

        batch.start(new BatchRequest.BatchCallback() {
            @Override
            public void onSuccess(BatchRequest request) {
                successes.incrementAndGet();
            }

            @Override
            public void onFail(BatchRequest request) {
                failures.incrementAndGet();
            }
        });
        // Stops waiting at the first success. The counts then show one success for the whole
        // batch, not one per child, and no failure.
        Screens.waitUntil(() -> successes.get() > 0);

        assertEquals(1, successes.get());
        assertEquals(0, failures.get());
    }
}
