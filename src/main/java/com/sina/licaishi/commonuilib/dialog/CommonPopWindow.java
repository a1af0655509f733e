/*
 * Builds a PopupWindow whose content is a vertical LinearLayout of centred text rows, one row per
 * item in list order. markCurrent colours each row by comparing its item's id with currentId. A
 * tap on a row records the item in chosen and dismisses the window. The dismiss listener hands
 * chosen to the caller and clears it, so every dismissal reports either the tapped item or null.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down list of choices (id and title) with the current one marked; a tap marks the chosen
 * item, closes the list and tells the listener the item. Closed without a choice, the listener is
 * told null.
 */
public class CommonPopWindow extends PopupWindow {
    private static final int COLOR_SELECTED = 0xFFFF484A;
    private static final int COLOR_NORMAL = 0xFF333333;

    public interface OnPopItemClickListener {
        void onItemClick(CommonPopItem item);
    }

    /** One choice: its id (the caller's code) and its title. */
    public static class CommonPopItem {
        public int id;
        public String title;

        public CommonPopItem(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    private final LinearLayout listView;
    private final List<CommonPopItem> items;
    /**
     * Id of the marked row. If several items share this id, all of them are marked.
     */
    private int currentId;
    /**
     * The item tapped since the last dismissal, or null if there was no tap.
     */
    private CommonPopItem chosen;

    public CommonPopWindow(Context context, List<CommonPopItem> items, int currentId, final OnPopItemClickListener listener) {
        super(context);
        this.items = items;
        this.currentId = currentId;
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setBackgroundColor(Color.WHITE);
        // 40dp row height in pixels, truncated: density 2.75 gives 110.
        int rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final CommonPopItem item : items) {
            TextView row = new TextView(context);
            row.setGravity(android.view.Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setText(item.title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentId is updated before markCurrent, so the tapped row is shown marked
                    // if the window is shown again.
                    CommonPopWindow.this.currentId = item.id;
                    chosen = item;
                    markCurrent();
                    // Dismissing runs the dismiss listener, which is what reports the chosen item.
                    dismiss();
                }
            });
            listView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        markCurrent();
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus and outside touch let a tap outside the window close it; that dismissal reports
        // null.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Read and then clear, so a later dismissal with no tap reports null rather than
                // the previous choice.
                CommonPopItem item = chosen;
                chosen = null;
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Relies on the layout's children matching the items by index, as the constructor adds them.
     */
    private void markCurrent() {
        for (int i = 0; i < items.size(); i++) {
            ((TextView) listView.getChildAt(i)).setTextColor(items.get(i).id == currentId ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
