/*
 * Checks TimeSharingParser on the result.data.data object. pre_price comes back from getPre_price,
 * and the entries under min become MinuteItem objects ordered by key, whatever their order in the
 * JSON.
 */
package cn.com.galvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.galvevio.parser.MinuteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Intraday minutes are read by their numbered keys in order; a missing minute is skipped. */
@RunWith(RobolectricTestRunner.class)
public class TimeSharingParserTest {

    @Test
    public void readsTheMinutesInOrderAndSkipsGaps() {
        String json = "{\"result\":{\"data\":{\"data\":{\"pre_price\":10.0,\"min\":{"
                + "\"2\":{\"mintime\":\"09:32\",\"price\":10.2,\"avg_price\":10.1,\"volume\":300},"
                + "\"1\":{\"mintime\":\"09:31\",\"price\":10.1,\"avg_price\":10.1,\"volume\":500},"
                + "\"4\":{\"mintime\":\"09:34\",\"price\":9.9,\"avg_price\":10.05,\"volume\":200}}}}}}";
        TimeSharingParser parser = new TimeSharingParser(json);
        List<MinuteItem> minutes = parser.getList();
        assertEquals(10.0f, parser.getPre_price(), 0.0001f);
        // The keys arrive as 2, 1, 4, and three items come back, so the absent key 3 adds no
        // placeholder.
        assertEquals(3, minutes.size());
        assertEquals("09:31", minutes.get(0).mintime);
        // Index 2 holds key 4, because the gap at 3 collapses.
        assertEquals("09:34", minutes.get(2).mintime);
        assertEquals(200L, minutes.get(2).volume);
    }

    @Test
    public void leavesTheListNullForBrokenInput() {
        assertNull(new TimeSharingParser("not json").getList());
        // A well-formed payload with pre_price but no min object still leaves the list null.
        assertNull(new TimeSharingParser("{\"result\":{\"data\":{\"data\":{\"pre_price\":1}}}}").getList());
    }
}
