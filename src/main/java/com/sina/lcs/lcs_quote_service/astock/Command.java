/*
 * Maps each packet command to the numeric id carried in the header's wCmd field; fromId scans the
 * values in order and returns null for an id that no constant carries.
 */
package com.sina.lcs.lcs_quote_service.astock;

/**
 * 数据报中的命令字
 */
public enum Command {
    HEART_HEAT(1004),
    SUBSCRIBE_QUOTE(1002),
    TRADE_DAY_CHANGE(1007),
    SUBSCRIBE_QUOTE_BACK(2003),//行情数据回调
    SUBSCRIBE_QUOTE_BACK_HK(2005),//行情数据回调
    SUBSCRIBE_QUOTE_BACK_US(2004),//行情数据回调
    SUBSCRIBE_QUOTE_STATE_BACK(1006);//行情状态回调


    private int id;

    Command(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }


    public static Command fromId(int id) {
        Command type = null;
        for (Command c : Command.values()) {
            if (c.getId() == id) {
                return c;
            }
        }

        return type;
    }
}
