/*
 * Robolectric tests of the "out" pages. Each page is started with an Intent whose
 * BaseOutActivity.EXTRA_SCENE names the scene, and its window background colour is checked where a
 * colour is given. The main looper is then run for a fixed span before the end state is read from
 * the views. Most tests end by clicking the close icon and checking that the page finishes. The
 * battery and cool pages read a sticky ACTION_BATTERY_CHANGED broadcast that is sent before they
 * start.
 */
package com.valroren.cleaner.out.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ulric.li.utils.DeviceUtils;
import ulric.li.xout.base.page.BaseOutActivity;

/** Each page started the way the XOut host starts it: an Intent carrying the scene. */
@RunWith(RobolectricTestRunner.class)
public class OutPagesTest {

    /**
     * A colorRes of 0 skips the background check. Otherwise the decor background must be a
     * ColorDrawable of that colour; any other drawable fails with a ClassCastException.
     */
    private static <T extends Activity> T start(Class<T> page, String scene, int colorRes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra(BaseOutActivity.EXTRA_SCENE, scene);
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        if (colorRes != 0) {
            assertEquals(ContextCompat.getColor(activity, colorRes), ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        }
        return activity;
    }

    private static void run(long millis) {
        // A single idleFor runs every task due within the span, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void closes(Activity activity) {
        // The layout must hold an iv_close view; a missing one gives a NullPointerException here.
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void antivirusScansFiveSecondsThenShowsTheTick() {
        OutAntivirusActivity page = start(OutAntivirusActivity.class, "antivirus", R.color.anivirus_page_bg_color);
        // 5600 ms covers the five-second scan plus the tick's fade-in, which ends fully opaque.
        run(5600);
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_tick).getVisibility());
        assertEquals(1f, page.findViewById(R.id.view_tick).getAlpha(), 0f);
        assertEquals(page.getString(R.string.antivirus_text_scanning_result), text(page, R.id.tv_status));
        closes(page);
    }

    @Test
    public void boostCountsToHundredThenShowsTheGain() {
        OutBoostActivity page = start(OutBoostActivity.class, "boost", R.color.orange1);
        // 4600 ms is enough for the counter to reach 100 and for the tick to show.
        run(4600);
        assertEquals("100", text(page, R.id.tv_progress));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_tick).getVisibility());
        String status = text(page, R.id.tv_status);
        assertTrue(status, status.startsWith(page.getString(R.string.boost_text) + " ") && status.endsWith("%"));
        // "\\D" strips every non-digit, so "<boost_text> 23%" gives 23. This only works while
        // boost_text itself holds no digit.
        int percent = Integer.parseInt(status.replaceAll("\\D", ""));
        // The gain must lie between 10 and 30 percent, inclusive.
        assertTrue(status, percent >= 10 && percent <= 30);
        closes(page);
    }

    @Test
    public void coolShowsCpuTemperatureThenTheResult() {
        // EXTRA_TEMPERATURE is in tenths of a degree, here 452.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 452));
        OutCoolActivity page = start(OutCoolActivity.class, "cool", R.color.color_bg_cool);
        // The shown value is whatever DeviceUtils returns, cut by integer division: a reading of
        // 452 would show 45.
        assertEquals(String.valueOf(DeviceUtils.getCpuTemperature(page) / 10), text(page, R.id.tv_cpu_temp));
        run(5600);
        assertEquals(View.GONE, page.findViewById(R.id.rl_cpu_info).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_result_view).getVisibility());
        String status = text(page, R.id.tv_status);
        // The digits are put back through the cool_result format, so the whole string must match
        // it, not just the number.
        int degrees = Integer.parseInt(status.replaceAll("\\D", ""));
        assertEquals(page.getString(R.string.cool_result, degrees), status);
        assertTrue(status, degrees >= 1 && degrees <= 5);
        closes(page);
    }

    @Test
    public void batteryOptimizeSpinsTwoTurnsThenCompletesExceptOnLock() {
        // The "lock" scene starts no spin and no completion: after 4 s the spinner is unturned and
        // the tick is hidden.
        OutBatteryOptimizeActivity locked = start(OutBatteryOptimizeActivity.class, "lock", R.color.battery_optimize_bg);
        run(4000);
        assertEquals(View.GONE, locked.findViewById(R.id.iv_complete).getVisibility());
        assertEquals(0f, locked.findViewById(R.id.iv_battery_roate).getRotation(), 0f);

        OutBatteryOptimizeActivity page = start(OutBatteryOptimizeActivity.class, "battery_optimize", 0);
        run(3600);
        // 720 degrees is two full turns, done within 3600 ms. After that the spinner is hidden and
        // the complete icon is at full scale.
        assertEquals(720f, page.findViewById(R.id.iv_battery_roate).getRotation(), 0f);
        assertEquals(View.GONE, page.findViewById(R.id.iv_battery_roate).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_complete).getVisibility());
        assertEquals(1f, page.findViewById(R.id.iv_complete).getScaleX(), 0f);
        closes(page);
    }

    @Test
    public void batteryAnimatesWhileChargingAndClosesWhenItStops() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        // This first page only shows that close works while charging; a fresh page is used for the
        // animation checks.
        closes(start(OutBatteryActivity.class, "charge", R.color.battery_charging_bg));
        OutBatteryActivity page = start(OutBatteryActivity.class, "charge", 0);
        run(1000);
        // While charging, the background is a running five-frame AnimationDrawable.
        AnimationDrawable frames = (AnimationDrawable) page.findViewById(R.id.iv_battery_charging).getBackground();
        assertEquals(5, frames.getNumberOfFrames());
        assertTrue(frames.isRunning());
        assertFalse(page.isFinishing());

        // A non-sticky copy of the charging intent, now with status FULL: the page must finish
        // within 100 ms once charging stops.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(battery).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        run(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void notifyShowsSixFunctionsInThreeColumnsAndEnableCloses() {
        OutNotifyActivity page = start(OutNotifyActivity.class, "notify", 0);
        RecyclerView grid = page.findViewById(R.id.rv_function);
        // Lets the grid lay out, since findViewHolderForAdapterPosition gives null for positions
        // not yet bound.
        run(100);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        // The expected order of the six cells, left to right and top to bottom in three columns.
        int[] names = {R.string.battery, R.string.booster, R.string.call, R.string.clean, R.string.wifi, R.string.cool};
        for (int i = 0; i < names.length; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(page.getString(names[i]), ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
            assertNotNull(((ImageView) cell.findViewById(R.id.iv_icon)).getDrawable());
        }
        page.findViewById(R.id.tv_enable).performClick();
        assertTrue(page.isFinishing());
        // A fresh notify page also closes through iv_close.
        closes(start(OutNotifyActivity.class, "notify", 0));
    }
}
