/*
 * Robolectric tests of the completion page. Each test opens the page with an optimize type and a
 * clean size, runs two seconds of looper time, then reads the info text and the card titles.
 * Expected values are partly computed through CleanerApplication's manager: a BatteryManager
 * instance gives the booster estimate, and a ConfigSource instance loads scene settings. The order
 * of opens matters, because a repeat visit to a type can show the "over" text instead of the
 * result.
 */
package com.valroren.cleaner.main.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.battery.BatteryManager;
import com.valroren.cleaner.core.config.intf.ConfigSource;
import com.valroren.cleaner.main.booster.BoosterActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The completion page over the feature record (SharedPreferences are fresh in every test). */
@RunWith(RobolectricTestRunner.class)
public class CompletePageActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private CompletePageActivity open(int type) {
        // The size extra only shows up for type 0, as "12 MB of junk cleaned".
        Intent intent = new Intent(app, CompletePageActivity.class).putExtra("optimize_type", type).putExtra("clean_memory_size", "12 MB");
        CompletePageActivity page = Robolectric.buildActivity(CompletePageActivity.class, intent).setup().get();
        // Two seconds let posted work and animations settle before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return page;
    }

    private static String info(CompletePageActivity page) {
        return ((TextView) page.findViewById(R.id.tv_optimize_info)).getText().toString();
    }

    /** Card titles below the header row. */
    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        // Index 1 skips the big header card, which is child 0; only children laid out at this
        // point are counted.
        for (int i = 1; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(';');
        }
        return titles.toString();
    }

    private static int estimate(int type) {
        return CleanerApplication.getManager().createInstance(BatteryManager.class).estimate(type);
    }

    private static void parseScenes(String json) throws Exception {
        CleanerApplication.getManager().createInstance(ConfigSource.class).parse(new JSONObject(json));
    }

    @Test
    public void firstVisitShowsResultThenOverAndCardsOpenTheirFeature() {
        // A sticky battery broadcast at level 80 of 100 gives the page a level to base the battery
        // text on.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        CompletePageActivity page = open(3);
        assertEquals("Battery life extended by 40 minutes", info(page));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals(page.findViewById(R.id.cs_complete_big), list.getChildAt(0));
        assertEquals("Phone Boost;Junk Clean;CPU Cooler;", titles(list));

        // The first card, Phone Boost, starts BoosterActivity and finishes the page.
        list.getChildAt(1).performClick();
        assertEquals(BoosterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        // Opening type 3 again right after the first visit shows the "over" text instead of the
        // result.
        assertEquals(app.getString(R.string.complete_info_over), info(open(3)));
    }

    @Test
    public void cleanShowsSizeAndSceneProtectTimeIsHonoured() throws Exception {
        assertEquals("12 MB of junk cleaned", info(open(0)));
        // With protect_time 0 for the boost scene, the second booster visit below still gets the
        // full result text with the estimate, unlike the repeat battery visit in the other test.
        parseScenes("{\"scene\":{\"boost\":{\"protect_time\":0}}}");
        open(1);
        CompletePageActivity again = open(1);
        assertEquals(app.getString(R.string.complete_info_booster, estimate(1)), info(again));
        assertEquals("Phone Boost;CPU Cooler;Battery Saver;", titles(again.findViewById(R.id.recycler_view)));
    }
}
