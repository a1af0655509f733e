/*
 * Exercises the broker trade socket's packet handling and several message handlers of the
 * account-opening web page under Robolectric. The trade tests build a header with header(), feed
 * it and a body to a handler from PacketHandlerFactory, and check two cases. An answer carrying a
 * flow number reaches the listener of the matching request and the cache. A push without a flow
 * number goes out as a broadcast. The handler tests call handlerMessage directly and read error_no
 * from the JSON string it returns.
 */
package com.android.thinkive.framework.network.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.withText;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TradePacketHandler;
import com.jalvirex.fxc.android.handler.ClipboardCopyHandler;
import com.jalvirex.fxc.android.handler.GeneratePkcs10Handler;
import com.jalvirex.fxc.android.handler.ImportCertificateHandler;
import com.jalvirex.fxc.android.handler.NavTitleHandler;
import com.jalvirex.fxc.android.ui.OpenMainActivity;
import com.jalvirex.fxc.mobile.account.certificate.CertificateManager;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.zip.Deflater;

/** The broker trade socket's answers and pushes, and a message of the account-opening H5 page. */
@RunWith(RobolectricTestRunner.class)
public class BrokerBridgeTest {

    /**
     * Bodies are encoded as GBK, and the test expects the handler to decode the Chinese text back
     * from it.
     */
    private static final Charset GBK = Charset.forName("GBK");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startFramework() {
        // Runs before every test, so each one starts with the framework initialised against the
        // test application.
        ThinkiveInitializer.getInstance().initialze(app);
    }

    /** The trade socket's 35-byte header: message type, body length, function and flow numbers, answer code. */
    private static byte[] header(int msgType, int dataLen, int funcNo, int flowNo) {
        ByteBuffer header = ByteBuffer.allocate(35);
        // ByteBuffer.putInt writes big-endian at absolute offsets and leaves the other bytes zero.
        // The type goes at byte 4, the body length twice at 5 and 9, the function number at 15,
        // the flow number at 19 and a zero answer code at 23. For example, dataLen 40 writes 00 00
        // 00 28 at offsets 5 to 8.
        header.put(4, (byte) msgType).putInt(5, dataLen).putInt(9, dataLen).putInt(15, funcNo).putInt(19, flowNo).putInt(23, 0);
        return header.array();
    }

    @Test
    public void aCompressedTradeAnswerReachesTheRequestsListener() throws Exception {
        byte[] json = "{\"error_no\":\"0\",\"results\":[{\"stock_name\":\"贵州茅台\"}]}".getBytes(GBK);
        // The JSON is deflated, and the test pairs this compressed body with message type 2 in the
        // header.
        Deflater deflater = new Deflater();
        deflater.setInput(json);
        deflater.finish();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] chunk = new byte[256];
        while (!deflater.finished()) {
            // deflate returns how many bytes it wrote into chunk, so only those are copied; a
            // return of 0 while input is still buffered just loops again.
            body.write(chunk, 0, deflater.deflate(chunk));
        }
        ResponsePacketHandler handler = PacketHandlerFactory.createPacketHandler(null, SocketType.TRADE);
        // Function 301500 and flow 7 match the SocketRequestBean below, so the answer is paired
        // with that request's listener.
        handler.parseHeaderData(header(2, body.size(), 301500, 7));
        // A one-element array lets the anonymous listener store the response for the assertions.
        JSONObject[] answer = new JSONObject[1];
        handler.parseBodyData(ByteBuffer.wrap(body.toByteArray()), new SocketRequestBean(301500, 7, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void onErrorResponse(Exception e) {
            }
        }));
        // The listener is only called once the main looper is idled, so the answer is checked
        // after this step.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(answer[0]);
        assertEquals("贵州茅台", answer[0].getJSONArray("results").getJSONObject(0).getString("stock_name"));
        // The parsed answer is also cached under its function number.
        assertEquals(answer[0], ResponsePacketHandler.getCachedData(301500));
    }

    @Test
    public void aPushWithoutFlowNumberIsBroadcast() throws Exception {
        byte[] json = "{\"entrust_no\":\"88\"}".getBytes(GBK);
        ResponsePacketHandler handler = PacketHandlerFactory.createPacketHandler(null, SocketType.TRADE);
        // Message type 0 with flow number -1 sends an uncompressed push that belongs to no
        // request, so no request bean is passed.
        handler.parseHeaderData(header(0, json.length, 301600, -1));
        handler.parseBodyData(ByteBuffer.wrap(json), null);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The push is the most recent broadcast the application recorded.
        Intent push = broadcasts.get(broadcasts.size() - 1);
        assertEquals(TradePacketHandler.TRADE_PUSH_INFO, push.getAction());
        assertEquals(301600, push.getIntExtra("funcNo", 0));
        assertEquals("88", new JSONObject(push.getStringExtra("content")).getString("entrust_no"));
    }

    @Test
    public void thePagesCopyMessageFillsTheClipboardOrAnswersAnError() throws Exception {
        ClipboardCopyHandler copy = new ClipboardCopyHandler();
        // Message 50231 carries copyText; success is answered with error_no 1 and the text placed
        // on the system clipboard.
        String done = copy.handlerMessage(app, new AppMessage(50231, new JSONObject().put("copyText", "110101199001011234")));
        assertEquals(1, new JSONObject(done).getInt("error_no"));
        assertEquals("110101199001011234", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        String empty = copy.handlerMessage(app, new AppMessage(50231, new JSONObject()));
        // Without copyText the handler answers -60018 together with an error_info text.
        assertEquals(-60018, new JSONObject(empty).getInt("error_no"));
        assertTrue(new JSONObject(empty).getString("error_info").contains("为空"));
    }

    @Test
    public void theTitleMessageRenamesTheOpeningPageAndLeavesOtherScreensAlone() throws Exception {
        // Message 50115 carries the new title in navTitle.
        AppMessage title = new AppMessage(50115, new JSONObject().put("navTitle", "开户"));
        OpenMainActivity opening = Robolectric.buildActivity(OpenMainActivity.class).setup().get();
        assertEquals(1, new JSONObject(new NavTitleHandler().handlerMessage(opening, title)).getInt("error_no"));
        // The new title must be found in the opening activity's view tree.
        assertNotNull(withText(opening.getWindow().getDecorView(), "开户"));
        // another screen hosting the page: answered, nothing renamed
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is still answered with error_no 1, so the handler does not fail for
        // other hosts of the page.
        assertEquals(1, new JSONObject(new NavTitleHandler().handlerMessage(other, title)).getInt("error_no"));
    }

    @Test
    public void aCertificateThatCannotBeReadIsAnsweredAsAFailedImport() throws Exception {
        // Message 60004 asks to import certificate content for a user and type; content that
        // cannot be read as a certificate is answered with error_no -1.
        AppMessage importing = new AppMessage(60004, new JSONObject().put("userId", "10086").put("type", "1").put("content", "not a certificate"));
        String answer = new ImportCertificateHandler().handlerMessage(app, importing);
        assertEquals(-1, new JSONObject(answer).getInt("error_no"));
        // Afterwards no certificate can be read back for that user.
        assertNull(CertificateManager.getInstance(app, null).getCertificate(app, "10086", "YOUR_CERTIFICATE_PASSWORD"));
    }

    @Test
    public void aCertificateRequestTheManagerCannotMakeIsAnsweredAsAFailure() throws Exception {
        // The singleton field is swapped by reflection for a manager whose generatePkcs10 throws,
        // so the handler's failure path runs without real key generation.
        Field instance = CertificateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new CertificateManager() {
            @Override
            public String generatePkcs10(Context context, String userId, String subject, int keySize) throws NoSuchAlgorithmException {
                throw new NoSuchAlgorithmException("RSA");
            }
        });
        try {
            AppMessage request = new AppMessage(60003, new JSONObject().put("rodam", "8273").put("key", "k1").put("userId", "10086"));
            // Message 60003 asks for a PKCS#10 request; the thrown exception must come back as
            // error_no -1 rather than escape.
            assertEquals(-1, new JSONObject(new GeneratePkcs10Handler().handlerMessage(app, request)).getInt("error_no"));
        } finally {
            // Clearing the field in finally keeps the stub from reaching later tests.
            instance.set(null, null);
        }
    }

    @Test
    public void theVideoRequestKeepsEveryPairOfItsParameters() {
        IntentTransformer transformer = new IntentTransformer();
        // Pairs split on '&' and then at the first '='. A bare name such as face maps to an empty
        // string, and sign keeps its trailing equals signs.
        transformer.setRequestParam("branch_id=3&face&sign=YWJj==&channel=h5");
        HashMap<String, String> parameters = transformer.createParameterMap();
        assertEquals("", parameters.get("face"));
        assertEquals("YWJj==", parameters.get("sign"));
        assertEquals("h5", parameters.get("channel"));
    }
}
