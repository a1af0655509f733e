/*
 * Event object that reports one kind of change to the self-selected stock list. The type field
 * says which other field the receiver should read: isVisiblePop for POP_TYPE, isShowEditBtn for
 * EDIT_TYPE, tag for CHANGE_SORT_TYPE, and state for events built with event(type, state).
 */
package com.sina.lcs.aquote.event;

public class MyStockEvent {
    public static final int POP_TYPE = 1;
    public static final int EDIT_TYPE = 2;//自选股编辑按钮显示
    public static final int CHANGE_SORT_TYPE = 3;//刷新指定tag下的自选股
    public static final int CLICK_PRICE_TYPE = 4;
    public static final int CLICK_RATE_TYPE = 5;
    public boolean isVisiblePop = false;
    public boolean isShowEditBtn = false;
    public String tag;
    public int state;
    public int type;

    /**
     * Leaves type at 0, which matches none of the constants above.
     */
    public MyStockEvent() {
    }

    public MyStockEvent(boolean isVisiblePop) {
        this.isVisiblePop = isVisiblePop;
        this.type = POP_TYPE;
    }

    public static MyStockEvent eventEdit(boolean isShowEditBtn) {
        MyStockEvent myStockEvent = new MyStockEvent();
        myStockEvent.isShowEditBtn = isShowEditBtn;
        myStockEvent.type = EDIT_TYPE;
        return myStockEvent;
    }

    public static MyStockEvent changeSrot(String tag){
        MyStockEvent event = new MyStockEvent();
        event.tag = tag;
        event.type = CHANGE_SORT_TYPE;
        return event;
    }

    /**
     * Generic factory; type is not checked. For example, event(CLICK_RATE_TYPE, s) gives type 5
     * and state s.
     */
    public static MyStockEvent event(int type, int state){
        MyStockEvent event = new MyStockEvent();
        event.type = type;
        event.state = state;
        return event;
    }
}
