/*
 * Robolectric tests of the main screen and its pages. They feed fake device readings (memory info,
 * sticky battery broadcasts, filesystem stats), advance the main looper's clock by hand, then read
 * texts and background colors. They also follow each drawer entry to the screen it starts, and
 * check that MainActivity finishes only on a second back press within two seconds. The helpers
 * below build readings, click views and capture the next started intent.
 */
package com.valroren.cleaner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.main.appmanager.UninstallAppActivity;
import com.valroren.cleaner.main.battery.BatteryStateFragment;
import com.valroren.cleaner.main.battery.SaveBatteryActivity;
import com.valroren.cleaner.main.booster.BoosterActivity;
import com.valroren.cleaner.main.booster.CpuStateFragment;
import com.valroren.cleaner.main.clean.CleanActivity;
import com.valroren.cleaner.main.cooldown.CooldownActivity;
import com.valroren.cleaner.main.support.BatteryTemFragment;
import com.valroren.cleaner.main.support.RamStorageFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Robolectric creates a fresh application for each test; every helper reads its services
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gaugesFollowTheDeviceReadings() {
        // 1000 total and 300 available gives 700/1000 = 70% used, which is expected to show the
        // red over-limit background.
        setRam(1000, 300);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(3000); // the 2 s reading, then the gauges' 700 ms animation
        View cpuPage = page(main, CpuStateFragment.class);
        assertEquals("70%", text(cpuPage, R.id.tv_percent_ram_use));
        // The CPU reading depends on the host, so only its format is checked.
        assertTrue(text(cpuPage, R.id.tv_percent_cpu_use).matches("\\d+%"));
        assertEquals(color(R.color.colorRedOver), background(cpuPage));

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_2)).isChecked());
        View temperaturePage = page(main, BatteryTemFragment.class);
        // 350 tenths is 35.0 degrees, which gives a red page. 349 shows as 34 (truncated, not
        // rounded) with the main color, so the switch lies between 349 and 350.
        sendBattery(350, 80);
        assertEquals("35°C", text(temperaturePage, R.id.tv_temperature_value));
        assertEquals(color(R.color.colorRedOver), background(temperaturePage));
        sendBattery(349, 80);
        assertEquals("34°C", text(temperaturePage, R.id.tv_temperature_value));
        assertEquals(color(R.color.colorMain), background(temperaturePage));
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_1)).isChecked());

        controller.destroy();
        // After destroy, no receiver for battery changes may stay registered.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }

    @Test
    public void closingWhileTheGaugesMoveLeavesThemBe() {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the gauges are still moving
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        // Destroys mid-animation and then runs a second of frames; the test passes as long as
        // nothing throws.
        controller.pause().stop().destroy();
        idle(1000);
    }

    @Test
    public void batteryAndStoragePagesOfOlderPhones() {
        // 590 of 1000 used is 59%. The stats register 100 blocks with 25 free and 25 available, so
        // 75% of storage is used.
        setRam(1000, 410);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25);
        // A plain AppCompatActivity hosts the two older-phone fragments outside MainActivity's
        // pager.
        FragmentActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BatteryStateFragment battery = new BatteryStateFragment();
        RamStorageFragment storage = new RamStorageFragment();
        // commitNow creates the fragment views at once, so getView() is non-null below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, battery).add(android.R.id.content, storage).commitNow();
        // Sends 36.0 degrees and level 0 with no scale extra; the page is expected to show 10%
        // with a red background.
        sendBattery(360, 0);
        idle(2500);
        assertEquals("36°C", text(battery.getView(), R.id.tv_temperature_value));
        assertEquals("10%", text(battery.getView(), R.id.tv_battery_value));
        assertEquals(color(R.color.colorRedOver), background(battery.getView()));
        assertEquals("59%", text(storage.getView(), R.id.tv_percent_ram_use));
        assertEquals("75%", text(storage.getView(), R.id.tv_percent_storage_use));
        assertEquals(color(R.color.colorMain), background(storage.getView()));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        // Storage permissions are granted up front; each drawer entry is expected to start its
        // screen directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_drawer_toggle);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames by itself; the drawer slides in as frames are drawn.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Up to 20 rounds of 50 ms plus a drawn frame, about one second of fake time.
        for (int i = 0; i < 20 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            idle(50);
            main.getWindow().getDecorView().draw(frame);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        int[] entries = {R.id.tv_booster, R.id.tv_cool_down, R.id.tv_save_battery, R.id.tv_clean, R.id.tv_app_manager};
        Class<?>[] screens = {BoosterActivity.class, CooldownActivity.class, SaveBatteryActivity.class,
                CleanActivity.class, UninstallAppActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The two arrays must stay in the same order: each click's started intent is matched
            // to the screen at the same index.
            assertEquals(screens[i].getName(), click(main, entries[i]).getComponent().getClassName());
        }

        // The intent that the about entry started is used to build that screen.
        Activity about = Robolectric.buildActivity(AboutActivity.class, click(main, R.id.tv_about_us)).setup().get();
        assertEquals("Cleaner", text(about.getWindow().getDecorView(), R.id.about_app_name));
        assertEquals("v1.0", text(about.getWindow().getDecorView(), R.id.about_app_version));

        Activity web = Robolectric.buildActivity(WebViewActivity.class, click(main, R.id.tv_privacy)).setup().get();
        assertEquals("https://privacy.example/policy", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("privacy policy", web.getTitle());

        Intent mail = click(main, R.id.tv_feed_back);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // checkActivities(true) makes startActivity throw when nothing resolves the intent; with
        // no mail app, a second feedback click must start nothing and leave MainActivity open.
        shadowOf(app).checkActivities(true);
        assertNull(click(main, R.id.tv_feed_back));
        assertFalse(main.isFinishing());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the exit toast.
        main.onBackPressed();
        assertEquals(app.getString(R.string.main_exit), ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the screen times the presses by the wall clock
        main.onBackPressed();
        // After 2.1 s the earlier press has expired, so this one counts as a first press again.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The shadow ActivityManager hands this MemoryInfo to the code under test.
     */
    private void setRam(long total, long available) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = total;
        memory.availMem = available;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    private void sendBattery(int tenthsOfDegree, int level) {
        // A sticky broadcast also reaches receivers registered later; 100 ms of idling lets it be
        // delivered.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree)
                .putExtra(BatteryManager.EXTRA_LEVEL, level));
        idle(100);
    }

    /**
     * Idles 10 ms so posted click work runs. It returns null when nothing was started, and each
     * intent is returned only once.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the view of the first fragment of the given type; the page must already exist in the
     * fragment manager.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getName() + " not on the pager");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the page root's background is a plain ColorDrawable; any other drawable fails with a
     * ClassCastException.
     */
    private static int background(View root) {
        return ((ColorDrawable) root.findViewById(R.id.cs_root).getBackground()).getColor();
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    /**
     * Advances the looper's fake clock and runs every task due by then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
