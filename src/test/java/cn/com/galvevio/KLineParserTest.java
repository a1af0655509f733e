/*
 * Checks that KLineParser turns the result.data.data array of daily bars into KLineItem objects,
 * filling each close_yesterday from the previous bar's close. It also checks that input which is
 * empty, not JSON, or lacking that path leaves the list null rather than empty.
 */
package cn.com.galvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.galvevio.parser.KLineItem;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KLineParserTest {

    @Test
    public void parsesDaysAndCarriesThePreviousClose() {
        String json = "{\"result\":{\"data\":{\"data\":["
                + "{\"date\":\"2026-12-01\",\"open\":10.0,\"high\":11.0,\"low\":9.5,\"close\":10.5,\"volume\":1200},"
                + "{\"date\":\"2026-12-02\",\"open\":10.6,\"high\":10.9,\"low\":10.1,\"close\":10.2,\"volume\":800}"
                + "]}}}";
        List<KLineItem> items = new KLineParser(json).getList();
        assertEquals(2, items.size());
        // the first day has no previous close: its open stands in
        assertEquals(10.0f, items.get(0).close_yesterday, 0.0001f);
        // The second bar takes the first bar's close, 10.5, not its own open of 10.6.
        assertEquals(10.5f, items.get(1).close_yesterday, 0.0001f);
        // The integral JSON volume 800 arrives as a long.
        assertEquals(800L, items.get(1).volume);
    }

    @Test
    public void leavesTheListNullForEmptyOrBrokenInput() {
        assertNull(new KLineParser("").getList());
        assertNull(new KLineParser("not json").getList());
        // Well-formed JSON without the result path also yields null, not an empty list.
        assertNull(new KLineParser("{\"other\":1}").getList());
    }
}
