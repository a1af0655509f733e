/*
 * Exercises the fluent request builder from RequestManager against a LocalServer. Each test
 * registers one fixed answer, then builds a request with a URL, a response mode and, optionally, a
 * Gson TypeToken to map into. It executes the request with a callback that stores either the
 * result or an error string made of code, space and message, and waits until one of them is set.
 * The cases are a POST with headers and a form body mapped into DataWrapper of Model, and a GET
 * whose JSON code is not zero, which becomes an error. The last is a body that is not JSON, which
 * becomes the JSON parse error.
 */
package com.pelrezo.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.FormBody;
import com.pelrezo.framework.network.volley.Headers;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.VolleyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sina.com.cn.courseplugin.Screens;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {

    /**
     * Target of the Gson mapping for the data object; its field names match the JSON keys name and
     * count.
     */
    static class Model {
        String name;
        int count;
    }

    private LocalServer server;

    /**
     * Shared by all callbacks of a test; JUnit makes a new test instance for each test, so both
     * start null every time.
     */
    private final AtomicReference<Object> success = new AtomicReference<>();

    private final AtomicReference<String> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        VolleyManager.init(new VolleyConfig.Builder().setContext(RuntimeEnvironment.getApplication()).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One callback for all tests: success stores the mapped object, error stores for example
     * "-1001 请先登录".
     */
    private <T> RequestCallback<T> callback() {
        return new RequestCallback<T>() {
            @Override
            public void onRequestSuccess(T result) {
                success.set(result);
            }

            @Override
            public void onRequestError(int code, String msg) {
                error.set(code + " " + msg);
            }
        };
    }

    @Test
    public void postsHeadersAndFormAndDeliversTheMappedAnswer() throws Exception {
        server.answer("/save", 200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"理财\",\"count\":3}}");
        RequestManager.getInstance().newRequest()
                .post(new Headers.Builder().add("deviceId", "d-1").build(),
                        new FormBody.Builder().add("q_id", "7").add("content", "a b").build())
                .pathUrl(server.url("/save"))
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Model>>() {
                })
                .execute("tag", this.<DataWrapper<Model>>callback());
        // Waits for either outcome, so a failure shows up in the assertion on error rather than as
        // a wait for success that never comes.
        Screens.waitUntil(() -> success.get() != null || error.get() != null);

        assertNull(error.get());
        // Unchecked cast, since success holds Object and the mapping produced DataWrapper of
        // Model.
        DataWrapper<Model> wrapper = (DataWrapper<Model>) success.get();
        assertEquals("理财", wrapper.getData().name);
        assertEquals(3, wrapper.getData().count);
        assertEquals("POST", server.lastMethod);
        // Looked up in lower case because LocalServer lower-cases every header name.
        assertEquals("d-1", server.lastHeaders.get("deviceid"));
        // the form goes in the body, fields in the order they were added
        assertTrue(server.lastBody, server.lastBody.startsWith("q_id=7&content=a+b"));
    }

    @Test
    public void aServerCodeOtherThanZeroComesBackAsAnError() throws Exception {
        // Here code is the string "-1001"; the callback must receive -1001 and the msg text as an
        // error, with no success.
        server.answer("/login", 200, "{\"code\":\"-1001\",\"msg\":\"请先登录\",\"data\":null}");
        // Without a post call the request goes out as GET, as the last assertion checks.
        RequestManager.getInstance().newRequest()
                .pathUrl(server.url("/login"))
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Model>>() {
                })
                .execute("tag", this.<DataWrapper<Model>>callback());
        Screens.waitUntil(() -> success.get() != null || error.get() != null);

        assertNull(success.get());
        assertEquals("-1001 请先登录", error.get());
        assertEquals("GET", server.lastMethod);
    }

    @Test
    public void anAnswerThatIsNotJsonIsAParseError() throws Exception {
        // A JavaScript assignment rather than JSON; with fromJSONString the body must still parse
        // as JSON, so this one ends in JSON_PARASE_ERROR.
        server.answer("/text", 200, "var hq_str_sh600000=\"x\";");
        RequestManager.getInstance().newRequest()
                .pathUrl(server.url("/text"))
                .fromJSONString()
                .execute("tag", this.<String>callback());
        Screens.waitUntil(() -> success.get() != null || error.get() != null);

        assertNull(success.get());
        // Expected text is built from the enum's own code and description in the callback's
        // code-space-message format.
        assertEquals(NetworkErrorCode.JSON_PARASE_ERROR.getCode() + " " + NetworkErrorCode.JSON_PARASE_ERROR.getDescription(),
                error.get());
    }
}
