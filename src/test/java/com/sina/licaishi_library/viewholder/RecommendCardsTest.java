package com.sina.licaishi_library.viewholder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sina.com.cn.courseplugin.Screens.collectText;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.sina.licaishi.ui.activity.MainTabActivity;

import cn.com.galvevio.server.StandInServer;
import cn.com.galvevio.server.Store;
import sina.com.cn.courseplugin.Screens.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shared feed cards, as the home tab's recommend feed shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendCardsTest {

    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void theHomeFeedShowsAViewpointCard() throws Exception {
        Store store = new Store(StandInServer.findDataDirectory());
        JsonObject viewpoint = store.list("viewpoints").get(0);
        String title = viewpoint.get("title").getAsString();
        String summary = viewpoint.get("summary").getAsString();
        // The planner is found through the viewpoint's p_uid, the same link the card uses for its
        // name.
        String plannerName = store.find("planners", "p_uid", viewpoint.get("p_uid").getAsString()).get("name").getAsString();

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // At most 60 rounds of 100 ms looper time each. The real 20 ms sleep gives work off the
        // main thread time to deliver its answer.
        for (int i = 0; i < 60 && !texts.contains(title); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            StringBuilder shown = new StringBuilder();
            collectText(activity.getWindow().getDecorView(), shown);
            // Splitting on newlines lets contains match whole texts instead of substrings.
            texts = Arrays.asList(shown.toString().split("\n"));
        }
        // On failure the message lists every collected text.
        assertTrue(texts.toString(), texts.contains(title));
        assertTrue(texts.contains(summary));
        assertTrue(texts.toString(), texts.contains(plannerName));
    }
}
