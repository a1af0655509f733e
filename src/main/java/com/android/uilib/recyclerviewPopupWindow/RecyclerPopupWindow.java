/*
 * Shows a dropdown list of items under an anchor view and reports the chosen item's id and title
 * through a CallBack. The constructor remembers which item is active. Each showPopupWindow call
 * builds a new inner PopupWindow and adapter. A click moves the active flag, reports the item and
 * dismisses the popup. Closing the popup without a click reports null, null. setCallBack must be
 * called before the user can click or dismiss, because mCallBack is used without a null check.
 */
package com.android.uilib.recyclerviewPopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.android.uilib.R;

import java.util.List;

public class RecyclerPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener,RecyclerPopupWindowAdapter.OnItemClickListener{

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private RecyclerPopupWindowAdapter recyclerPopupWindowAdapter;
    private List<Item> items;
    private CallBack mCallBack;
    private int position;
    /**
     * Set true before the dismiss that a click triggers, so onDismiss can tell a selection apart
     * from an outside-touch close.
     */
    private boolean isClickItem;
    private int prePosition;


    /**
     * Stops at the first active item; if none is active, prePosition keeps its default of 0.
     */
    public RecyclerPopupWindow(List<Item> content){
        items = content;
        for (int i = 0; i < content.size(); i++){
            if (content.get(i).isActive()){
                prePosition = i;
                return;
            }
        }
    }


    public void showPopupWindow (Context context,View anchorView,int width,int maxLine,int offsetX,int offsetY){
        // Reset on every show so a click from an earlier showing cannot suppress the null
        // callback.
        isClickItem = false;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window,null);
        // 36dp per row plus 18dp padding, capped at maxLine rows
        int height = 0;
        // For example, 3 items with maxLine 5 give 18 + 108 = 126dp, which is 252px at 320dpi.
        if (items.size() <= maxLine){
            height = (int) convertDpToPixels(context,18 + items.size() * 36);
        }else {
            height = (int) convertDpToPixels(context,18 + maxLine * 36);
        }
        popupWindow = new PopupWindow(view,width,height,true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_function_wash_time);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerPopupWindowAdapter = new RecyclerPopupWindowAdapter(items);
        recyclerPopupWindowAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerPopupWindowAdapter);
        popupWindow.showAsDropDown(anchorView,offsetX,offsetY);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onItemClick(int pos) {
        position = pos;
        isClickItem = true;
        changePos(true);
    }

    private void changePos(boolean isCallback){
        // Active flags change only when the selection moves, but clicking the already active item
        // still reports it and dismisses.
        if (!(position == prePosition)) {
            items.get(prePosition).setActive(false);
            recyclerPopupWindowAdapter.notifyItemChanged(prePosition);
            items.get(position).setActive(true);
            recyclerPopupWindowAdapter.notifyItemChanged(position);
            prePosition = position;
        }
        if (isCallback){
            mCallBack.callback(items.get(position).getId(),items.get(position).getTitle());
            destroyPopWindow();
        }
    }


    @Override
    public void onDismiss() {
        // Runs for every dismissal, including the one destroyPopWindow makes after a click.
        if (!isClickItem){
            mCallBack.callback(null,null);
        }
    }


    public interface CallBack {
        public void callback(String id,String name);
    }

    private void destroyPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public static float convertDpToPixels(Context context, float dp) {
        // Scales by densityDpi / 160, so at 480dpi 1dp becomes 3px.
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }
}
