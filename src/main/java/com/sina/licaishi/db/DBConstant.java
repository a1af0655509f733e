/*
 * Holds the database file name and schema version that the open helper uses, plus table names;
 * raising DB_VERSION triggers the helper's upgrade path.
 */
package com.sina.licaishi.db;

public class DBConstant {
    /**
     * 数据库名
     */
    public static final String DB_NAME = "fennenix.db";
    /**
     * 数据库版本号
     */
    public static final int DB_VERSION = 9;

    /***
     * 搜索历史记录表名
     */
    public static final String TAB_SEARCH_NAME = "tab_search_home";

    /***
     * 股票组表名
     */
    public static final String TAB_STOCKS_GROUP_NAME = "tab_stocks_group";

    /***
     * 股票第一步用的
     */
    public static final String TAB_STOCKS_NAME = "tab_stocks";

    /***
     * 组股票关系表
     */
    public static final String TAB_STOCKS_GROUP_RELATIONSHIP_NAME = "tab_stocks_group_relationship";

}
