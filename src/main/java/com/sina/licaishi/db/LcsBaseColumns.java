/*
 * Column names shared by the DAOs; ID is separate from BaseColumns' _ID.
 */
package com.sina.licaishi.db;

import android.provider.BaseColumns;

public interface LcsBaseColumns extends BaseColumns
{
    String ID = "ID";

    String CONTENT = "CONTENT";

    String UTIME = "UTIME";

    String TYPE = "TYPE";

    String NAME = "NAME";
}
