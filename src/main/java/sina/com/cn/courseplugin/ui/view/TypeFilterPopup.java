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
 * Drop-down of the course list's status filter: all, on sale, updating, finished. Each option
 * goes to the given click listener; the texts stay reachable so the list can mark the chosen one.
 */
public class TypeFilterPopup extends PopupWindow {
    public TextView allText;
    public TextView sellText;
    public TextView openText;
    public TextView overText;

    public TypeFilterPopup(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.lcs_course_popup_type_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View root = getContentView();
        allText = root.findViewById(R.id.classtype_all);
        sellText = root.findViewById(R.id.classtype_sell);
        openText = root.findViewById(R.id.classtype_open);
        overText = root.findViewById(R.id.classtype_over);
        allText.setOnClickListener(listener);
        sellText.setOnClickListener(listener);
        openText.setOnClickListener(listener);
        overText.setOnClickListener(listener);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
