/*
 * Checks the legacy market requests of the MarketManager singleton against the server that the
 * StandIn rule answers, and checks SinaUtils' network-type label under Robolectric's
 * ConnectivityManager. Each request returns a parser object, and its getCode tells success from
 * failure before the test reads any parsed data. The network test swaps the active NetworkInfo
 * between two calls and reads the label after each swap.
 */
package com.sina.fennenix_library.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelrezo.framework.util.StockType;
import com.sina.fennenix_library.stock.http.SinaHttpResponse;
import com.sina.fennenix_library.stock.model.HqParser;
import com.sina.fennenix_library.stock.model.StockItem;
import com.sina.fennenix_library.stock.model.StockItemAll;
import com.sina.fennenix_library.stock.model.StockTradeParser;
import com.sina.fennenix_library.stock.util.SinaUtils;

import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** The legacy market requests: quote text from the hq host, parsed into items. */
@RunWith(RobolectricTestRunner.class)
public class MarketManagerTest {

    /**
     * The rule wraps every test, and the two request tests depend on the answers it serves. The
     * parameter test never reaches it, because its inputs are refused before any request is made.
     */
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void aStocksQuoteComesFromTheHqHost() throws Exception {
        StockItem item = new StockItem();
        item.setSymbol("sh600519");
        item.setStockType(StockType.cn);
        // getHqList here takes a single item, so a successful answer is expected to hold exactly
        // one parsed quote.
        HqParser parser = MarketManager.getInstance().getHqList(item);
        assertEquals(SinaHttpResponse.Success, parser.getCode());
        assertEquals(1, parser.getList().size());
        StockItemAll quote = parser.getList().get(0);
        assertEquals("sh600519", quote.getSymbol());
        assertEquals("贵州茅台", quote.getCn_name());
        // The 0.001 delta allows for rounding when the previous close is parsed into a double.
        assertEquals(1688.00, quote.getLast_close(), 0.001);
        // Only the sign of the last price is checked, so the test does not pin it to one value.
        assertTrue(quote.getPrice() > 0);
    }

    @Test
    public void anAnswerWithoutAResultIsNotASuccess() throws Exception {
        // The stand-in knows no trade list: its answer carries no "result", so the parser keeps its default code.
        StockTradeParser trades = MarketManager.getInstance().getTradeList("sh600519", 10);
        assertEquals(-1, trades.getCode());
        // The list stays null when the code is not a success, so callers must check the code
        // before reading the list.
        assertNull(trades.getTradeList());
    }

    @Test
    public void missingParametersAreRefusedWithoutARequest() {
        // The cast selects the single-item overload of getHqList. An empty list is refused the
        // same way as a null item.
        assertEquals(SinaHttpResponse.ParamsError, MarketManager.getInstance().getHqList((StockItem) null).getCode());
        assertEquals(SinaHttpResponse.ParamsError, MarketManager.getInstance().getHqList(new ArrayList<StockItem>()).getCode());
        assertEquals(SinaHttpResponse.ParamsError, MarketManager.getInstance().getTradeList(null, 10).getCode());
        assertEquals(SinaHttpResponse.ParamsError, MarketManager.getInstance().getHqInfo(null, null).getCode());
    }

    @Test
    public void aMobileNetworksGenerationIsTakenFromItsSubtype() {
        // Robolectric shadows this service, so setting its active NetworkInfo decides what
        // getNetWorkType reads.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // Both connections are mobile, so only the subtype separates the labels: LTE maps to
        // "net_3g" and 1xRTT maps to "net_2g".
        assertEquals("net_3g", SinaUtils.getNetWorkType(RuntimeEnvironment.getApplication()));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_1xRTT, true, NetworkInfo.State.CONNECTED));
        assertEquals("net_2g", SinaUtils.getNetWorkType(RuntimeEnvironment.getApplication()));
    }
}
