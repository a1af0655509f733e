/*
 * Puts a LoadMoreRecycleView inside a real Robolectric activity, backed by a 40-row adapter, and
 * counts calls to its load-more listener as the list is scrolled. notifyError and notifyLoadedAll
 * are the owner's reports, and they decide whether reaching the end again asks for more.
 */
package com.sina.lcs.baseui.recycleview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** When the list asks its owner for more, by the state the owner reported. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreRecycleViewTest {

    @Test
    public void theEndAsksOnceALoadAndNeverAfterAllIsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecycleView list = new LoadMoreRecycleView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 40 rows of 100 px make 4000 px of content, so a 200 px scroll stays short of the
                // end and the 100000 px scroll reaches it.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        final int[] asked = new int[1];
        // A one-element array lets the lambda increment a counter that the test reads afterwards.
        list.setOnLoadMoreListener(() -> asked[0]++);
        activity.setContentView(list);
        // Draining the main looper runs layout, so rows exist before the first scroll.
        shadowOf(Looper.getMainLooper()).idle();

        list.scrollBy(0, 200);
        assertEquals("not yet at the end", 0, asked[0]);
        list.scrollBy(0, 100000);
        assertEquals(1, asked[0]);
        // The first ask left a load running, so reaching the end again must not ask a second time.
        scrollAtTheEnd(list);
        assertEquals("a load runs", 1, asked[0]);
        list.notifyError();
        scrollAtTheEnd(list);
        assertEquals("a failed load is asked again", 2, asked[0]);
        list.notifyLoadedAll();
        scrollAtTheEnd(list);
        assertEquals(2, asked[0]);
    }

    /**
     * Moves 50 px up and back down, so the list reaches its end again and its scroll callbacks
     * fire without it leaving the end for good.
     */
    private static void scrollAtTheEnd(RecyclerView list) {
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
    }
}
