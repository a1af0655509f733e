// Stand-in for ToolsFinal (cn.finalteam.toolsfinal.StringUtils), written from its callers.
package cn.finalteam.toolsfinal;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    /**
     * text followed by unit, all in color, text at textSize and unit at unitSize (both in dp).
     * For example ("30", "天", grey, 16, 10) gives a grey "30天" with a smaller "天".
     */
    public static SpannableString getTextWithUnit(String text, String unit, int color, int textSize, int unitSize) {
        SpannableString spannable = new SpannableString(text + unit);
        spannable.setSpan(new AbsoluteSizeSpan(textSize, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(unitSize, true), text.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
