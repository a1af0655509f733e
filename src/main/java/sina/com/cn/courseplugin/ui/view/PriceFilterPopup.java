package sina.com.cn.courseplugin.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import sina.com.cn.courseplugin.R;

/**
 * Drop-down of the course list's price filter: all, paid, free. Each option goes to the given
 * click listener; the texts stay reachable so the list can mark the chosen one.
 */
public class PriceFilterPopup extends PopupWindow {
    public TextView allText;
    public TextView payText;
    public TextView freeText;

    public PriceFilterPopup(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.lcs_course_popup_price_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        allText = root.findViewById(R.id.pop_all);
        payText = root.findViewById(R.id.pop_pay);
        freeText = root.findViewById(R.id.pop_free);
        allText.setOnClickListener(listener);
        payText.setOnClickListener(listener);
        freeText.setOnClickListener(listener);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
