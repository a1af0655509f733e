package cn.com.galvevio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.model.MGroupModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server stand-in, reached the way the app reaches its servers: through the JVM's proxy setting,
 * with the hosts the code names, and read by the app's own models; in a Robolectric JVM, as the app's
 * tests and start command run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.pointThisJvmHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The watchlist tab's first request (CommonApi.getStockGroupList over OkHttp), read as Retrofit's Gson converter reads it. */
    @Test
    public void startChainRequestIsAnsweredInTheShapeTheAppReads() throws Exception {
        OkHttpClient client = new OkHttpClient();
        try (Response response = client.newCall(new Request.Builder()
                .url("http://advisor.example/apic1/getStockGroupList").build()).execute()) {
            FdResult<List<MGroupModel>> result = new Gson().fromJson(response.body().string(),
                    new TypeToken<FdResult<List<MGroupModel>>>() { }.getType());
            assertTrue(result.isSuccess());
            assertNotNull(result.data);
            assertEquals("我的自选", result.data.get(0).group_name);
            assertEquals(4, result.data.size());
        }
    }

    /** A request name the stand-in doesn't know, on an https host (CONNECT, then TLS): a failure with a message. */
    @Test
    public void unknownPathGetsTheErrorAnswer() throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(
                "https://advisor.example/apic1/noSuchRequest?fr=test").openConnection();
        FdResult<Object> result = new Gson().fromJson(read(connection.getInputStream()),
                new TypeToken<FdResult<Object>>() { }.getType());
        assertFalse(result.isSuccess());
        assertEquals(Routes.NOT_FOUND, result.code);
        assertTrue(result.msg.contains("/apic1/noSuchRequest"));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
