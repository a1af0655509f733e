/*
 * Shows search-suggestion cursor rows in the search_suggest_item layout. newView inflates an empty
 * row, and bindView fills its three text views from the cursor's current row. The suggestion text
 * and the code come from the standard SearchManager suggestion columns. A "stock_type" column is
 * turned into a Chinese category label by convertStr.
 */
package com.sina.licaishi.ui.adapter;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.sina.licaishi.R;

public class SearchSuggestionAdapter extends CursorAdapter {
    public SearchSuggestionAdapter(Context context, Cursor cursor) {
        // Flags of 0 register no content observer, so the cursor's owner must swap or change the
        // cursor for new results to show.
        super(context, cursor, 0);
    }
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.search_suggest_item,parent,false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv_suggest = (TextView) view.findViewById(R.id.tv_suggest);
        TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
        int tv_suggest_position = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        // "stock_type" is a custom column beside the standard suggestion columns, so the
        // suggestion cursor has to supply it by that exact name.
        int tv_category_postion = cursor.getColumnIndex("stock_type");
        int tv_code_position = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2);
        tv_suggest.setText(cursor.getString(tv_suggest_position));
        tv_category.setText(convertStr(cursor.getString(tv_category_postion)));
        tv_code.setText(cursor.getString(tv_code_position));
    }

    /**
     * The checks use substring matching in a fixed order, and the first match wins. "A" gives
     * "A股", "HYBK" gives "行业", and an unmatched value such as "X" keeps the default "股票".
     */
    private String convertStr(String category) {
        String cat = "股票";
        if (category.contains("A")) {
            cat = "A股";
        } else if (category.contains("I")) {
            cat = "指数";
        } else if (category.contains("GNBK")) {
            cat = "概念";
        } else if (category.contains("DYBK")) {
            cat = "地区";
        } else if (category.contains("HYBK")) {
            cat = "行业";
        }
        return cat;
    }
}
