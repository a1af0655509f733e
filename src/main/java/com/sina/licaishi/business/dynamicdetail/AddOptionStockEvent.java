/*
 * Carries the outcome of adding a related stock: a result type, the list position and an added
 * flag. The factory always produces a SUCCESS-typed event and copies the other two values in.
 */
package com.sina.licaishi.business.dynamicdetail;

public class AddOptionStockEvent {
    public static final int SUCCESS = 1;
    public static final int FIALED = -1;
    public int type;
    public int position;//列表位置
    public boolean is_add;


    public AddOptionStockEvent(int type){
        this.type = type;
    }

    /**
     *
     * @param position 此事件的列表位置
     * @param is_add 是否添加成功, true成功, false失败
     */
    public static AddOptionStockEvent successAddStockEvent(int position, boolean is_add) {
        // The type is SUCCESS even when is_add is false, so consumers must check is_add as well as
        // type.
        AddOptionStockEvent event = new AddOptionStockEvent(SUCCESS);
        event.is_add = is_add;
        event.position = position;
        return event;
    }

}
