/*
 * Tests two paging helpers of the UI library under Robolectric. The first wraps a row source in
 * RecyclerViewHeaderFooterAdapter and checks that header and footer positions surround the rows,
 * while the source still counts from 0. The second drives LoadMoreListView's scroll callback by
 * hand. It checks that resting at the end asks for the next page once. It also checks that
 * loadFinish keeps the list open after a full page but closes it and drops the footer after a
 * short one.
 */
package com.android.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.listview.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void headersAndFootersSurroundTheRowsAndRowPositionsCountFromTheFirstRow() {
        final List<String> rows = Arrays.asList("a", "b", "c");
        final List<Integer> bound = new ArrayList<>();
        // Every row reports view type 7 and records the position it is bound with, so the test can
        // see which position reaches the source.
        IRecyclerViewIntermediary intermediary = new IRecyclerViewIntermediary() {
            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public int getItemViewType(int position) {
                return 7;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bound.add(position);
            }
        };
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(new LinearLayoutManager(context), intermediary);
        View header = new View(context);
        View footer = new View(context);
        adapter.addHeader(header);
        adapter.addFooter(footer);

        // One header, three rows and one footer give 5 positions. The header is at 0, the rows at
        // 1 to 3 and the footer at 4; non-row positions return null.
        assertEquals(5, adapter.getItemCount());
        assertEquals(1, adapter.getHeadersSize());
        assertNull(adapter.getItem(0));
        assertEquals("a", adapter.getItem(1));
        assertEquals("c", adapter.getItem(3));
        assertNull(adapter.getItem(4));
        // Position 2 is row b, and its type comes from the source.
        assertEquals(7, adapter.getItemViewType(2));

        RecyclerView parent = new RecyclerView(context);
        RecyclerView.ViewHolder rowHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(rowHolder, 2);
        // Adapter position 2 reaches the source as 1, with the one header subtracted.
        assertEquals(Arrays.asList(1), bound);

        adapter.removeFooter(footer);
        // Removing the footer leaves the header plus three rows, 4 positions.
        assertEquals(4, adapter.getItemCount());
    }

    private static void lay(View view) {
        // An exact 400 by 4000 size leaves room for every row, so the last row is on screen and
        // the list sits at its end.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 4000);
    }

    @Test
    public void aShortPageEndsTheListAndTakesTheFooterAway() {
        LoadMoreListView listView = new LoadMoreListView(context);
        final int[] loads = {0};
        listView.setLoadListener(() -> loads[0]++);
        // This is the page size, compared with the number of rows each load adds.
        listView.setSize(3);
        View footer = new View(context);
        listView.addFooterView(footer, null, false);
        ArrayAdapter<String> rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("1", "2", "3")));
        listView.setAdapter(rows);
        lay(listView);

        // at rest on its last row: the next page is asked for once
        listView.onScrollStateChanged(listView, LoadMoreListView.OnScrollListener.SCROLL_STATE_IDLE);
        // A second idle event while the load is still pending does not ask again, so loads stays
        // at 1.
        listView.onScrollStateChanged(listView, LoadMoreListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        // a full page keeps the list open
        rows.addAll("4", "5", "6");
        // Three new rows equal the page size of 3, so have stays true and the footer remains.
        listView.loadFinish();
        assertTrue(listView.have);
        assertEquals(1, listView.getFooterViewsCount());
        // Laying out again brings the new last row on screen before the next idle event.
        lay(listView);

        // a short page closes it and the footer goes away
        listView.onScrollStateChanged(listView, LoadMoreListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
        rows.add("7");
        // One row is fewer than the page size of 3, so loading stops and the footer is removed.
        listView.loadFinish();
        assertFalse(listView.have);
        assertEquals(0, listView.getFooterViewsCount());
    }
}
