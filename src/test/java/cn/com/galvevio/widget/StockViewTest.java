package cn.com.galvevio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.com.galvevio.parser.KLineItem;
import cn.com.galvevio.widget.data.KLineParams;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The legacy chart view really draws the candles it is given: a K-line overlay in a StockView paints,
 * left to right, one body a candle in the rise or the fall colour, the widest span the tallest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockViewTest {

    private static KLineItem candle(String day, float open, float high, float low, float close) {
        KLineItem item = new KLineItem();
        item.date = day;
        item.open = open;
        item.high = high;
        item.low = low;
        item.close = close;
        item.volume = 1000;
        return item;
    }

    @Test
    public void kLineOverlayPaintsEachCandleInItsDirection() throws InterruptedException {
        // up 10 -> 11, down 11 -> 10, up 10 -> 12 (a body twice the first one's)
        List<KLineItem> candles = Arrays.asList(candle("2026-12-14", 10, 11, 10, 11), candle("2026-12-15", 11, 11, 10, 10),
                candle("2026-12-16", 10, 12, 10, 12));
        KLine kLine = new KLine(StockArea.AREA_CN, candles, KLineParams.RehabilitationType.ENoRehabilitation);
        StockView view = new StockView(RuntimeEnvironment.getApplication());
        view.setFramePadding(0, 0, 0, 0, 0);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 300);
        view.setCurrentOverlay(kLine, Configuration.ORIENTATION_PORTRAIT);
        // the view renders on its own thread and shows the finished frame
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40 && !painted(bitmap, kLine.RiseRect.getColor()); i++) {
            Thread.sleep(50);
            view.draw(new Canvas(bitmap));
        }

        int rise = kLine.RiseRect.getColor();
        int fall = kLine.FallRect.getColor();
        StringBuilder order = new StringBuilder();
        int[] bodies = new int[3];
        int previous = 0;
        for (int x = 0; x < 600; x++) {
            int height = 0;
            int colour = 0;
            for (int y = view.getPriceFrame().top; y < view.getPriceFrame().bottom; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel == rise || pixel == fall) {
                    colour = pixel;
                    height++;
                }
            }
            if (colour != 0 && colour != previous) {
                order.append(colour == rise ? 'R' : 'F');
            }
            if (colour != 0 && order.length() <= 3) {
                bodies[order.length() - 1] = Math.max(bodies[order.length() - 1], height);
            }
            previous = colour;
        }
        assertEquals("RFR", order.toString());
        // the third candle spans 10..12, the others one unit each: it stands tallest
        assertTrue(bodies[2] > bodies[0] && bodies[2] > bodies[1]);
    }

    private static boolean painted(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
