/*
 * Checks that a voice post's card in the recommend feed plays its clip and pauses it. A
 * RecyclerView is built by hand around an LcsReCommendIntermediary inside a header/footer adapter,
 * and fed one dynamic card parsed from JSON. The card's voice area is tapped twice, and the shared
 * MusicPlayer singleton is checked after each tap. The same URL is used to register the clip with
 * Robolectric's media player and to write the card's radio_url, so the two must match.
 */
package com.sina.licaishi_library.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.fennenix_library.adapter.LcsReCommendIntermediary;
import com.sina.fennenix_library.media.MusicPlayer;
import com.sina.fennenix_library.model.ReCommendModel;
import com.sina.licaishi_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A voice post's card in the feed: its clip plays and pauses through the one music player. */
@RunWith(RobolectricTestRunner.class)
public class DynamicAudioTest {

    private static final String CLIP = "http://media.example/radio/7001.mp3";

    @Test
    public void tappingAVoicePostPlaysItsClipAndTappingAgainPauses() {
        // Duration 65000 ms, matching radio_length 65 s, with no preparation delay, so playback
        // can start as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // The anonymous TypeToken subclass keeps the list's generic type, so Gson builds
        // ReCommendModel elements rather than maps.
        List<ReCommendModel> cards = new Gson().fromJson("[{\"type\":\"dynamic\",\"dynamicDetail\":{\"id\":\"7001\","
                + "\"content\":\"盘后语音点评\",\"c_time\":\"2026-12-16 15:10:00\",\"radio_url\":\"" + CLIP + "\","
                + "\"radio_length\":\"65\",\"praisenums\":\"3\",\"planner\":{\"p_uid\":\"1001\",\"name\":\"王明远\"}}}]",
                new TypeToken<ArrayList<ReCommendModel>>() {}.getType());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        // The intermediary starts empty and is linked to the adapter and list before refreshData,
        // so the refresh can reach the adapter.
        LcsReCommendIntermediary intermediary = new LcsReCommendIntermediary(activity, new ArrayList<ReCommendModel>());
        RecyclerViewHeaderFooterAdapter adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, intermediary);
        intermediary.setAdapter(adapter, list);
        list.setAdapter(adapter);
        activity.setContentView(list);
        intermediary.refreshData(cards, true);
        // Runs the layout posted by the refresh; without it getChildAt(0) would find no row.
        shadowOf(Looper.getMainLooper()).idle();

        View card = list.getChildAt(0);
        assertEquals("王明远", ((TextView) card.findViewById(R.id.lcs_userName)).getText().toString());
        // 65 seconds is 1 minute and 5 seconds, written as 1'05".
        assertEquals("1'05\"", ((TextView) card.findViewById(R.id.voice_time)).getText().toString());

        card.findViewById(R.id.voice_gif_layout).performClick();
        // Gives the main looper 100 ms so the player, prepared with no delay, is already playing
        // when checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(MusicPlayer.getInstance().isPlaying());
        assertEquals(0, MusicPlayer.getInstance().getLastPosition());

        // The second tap on the same card is checked at once, with no idling in between.
        card.findViewById(R.id.voice_gif_layout).performClick();
        assertFalse(MusicPlayer.getInstance().isPlaying());
    }
}
