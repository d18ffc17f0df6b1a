/*
 * Robolectric tests that run SaveBatteryActivity from launch, through its animated app pages, to
 * the optimize panel, and then check what the optimize button does. setUp installs twelve
 * packages, turns Bluetooth on, and writes a 60 s screen timeout and brightness 200 in automatic
 * mode. runToResult opens the screen and advances the paused main-looper clock until the panel
 * shows. nextStarted then polls for the screen that optimize launches. Each test changes one input
 * before the run: it ticks options, denies the write-settings app op, or records a recent save.
 */
package com.valroren.cleaner.main.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.main.result.CompletePageActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;

/**
 * Save battery as the user runs it, with 12 user apps (two pages) and Bluetooth on, a 60 s
 * screen timeout and brightness 200 in automatic mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveBatteryActivityTest {
    private Context app;
    /**
     * Every Settings.System read and write goes through this resolver, so setUp must assign it
     * before its first call to setSettings.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The app pages advance when their layout animations end, which happens only when the
        // views are really drawn; frames come as the test moves the clock.
        ShadowView.setUseRealDrawTraversals(true);
        // With the choreographer paused, frames are drawn only when the test advances the looper,
        // so the page animations move in step with idleFor.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // Twelve packages, so the app list must reach a state with exactly two children, which
        // runToResult requires through secondPage.
        for (int i = 0; i < 12; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        resolver = app.getContentResolver();
        // Sets the starting values that the first test expects optimize to change to 15000 ms,
        // brightness 76 and manual mode.
        setSettings(true, 60000, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Writes the three device values the screen reads. setUp uses it for the starting state, and
     * the recent-save test uses it to set the exact values optimize writes.
     */
    private void setSettings(boolean bluetooth, int timeout, int brightness) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /** Opens the screen and runs the app pages and the check list until the result or the end. */
    private SaveBatteryActivity runToResult() {
        SaveBatteryActivity activity = Robolectric.buildActivity(SaveBatteryActivity.class).setup().get();
        // A back press while the pages are running must be ignored; the activity must not start
        // finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        RecyclerView apps = activity.findViewById(R.id.rv_applist);
        boolean secondPage = false;
        // At most 200 steps of 100 ms, or 20 s of looper time, stopping as soon as ll_optimize is
        // visible. If it never appears, the loop simply ends and the caller's assertions fail.
        for (int i = 0; i < 200 && activity.findViewById(R.id.ll_optimize).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Latches true if, at any step, the app list held exactly two children; later steps
            // cannot reset it.
            secondPage |= apps.getChildCount() == 2;
        }
        assertTrue(secondPage);
        return activity;
    }

    /**
     * Polls up to 50 steps of 100 ms (5 s of looper time). It returns null if nothing was started,
     * so the caller's next.getComponent() would then throw.
     */
    private Intent nextStarted(SaveBatteryActivity activity) {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    @Config(qualifiers = "w360dp-h580dp")
    public void pagesAndChecksReachResultAndOptimizeWritesSettings() throws Exception {
        SaveBatteryActivity activity = runToResult();
        RecyclerView options = activity.findViewById(R.id.rv_optimize_programe);
        // The option list always has three entries; the app list holds a subset of the twelve
        // installed apps, between five and nine.
        assertEquals(3, options.getAdapter().getItemCount());
        int apps = ((RecyclerView) activity.findViewById(R.id.rv_app_programe)).getAdapter().getItemCount();
        assertTrue(apps >= 5 && apps <= 9);
        // Below the picked apps, on a short screen, every option is still laid out and can be ticked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // One more 100 ms frame must lay out every picked app and all three options on the short
        // w360dp-h580dp screen.
        assertEquals(apps, ((RecyclerView) activity.findViewById(R.id.rv_app_programe)).getChildCount());
        assertEquals(3, options.getChildCount());
        CheckBox last = options.getChildAt(2).findViewById(R.id.cb_programe_icon);
        // The first click must flip the checkbox; the second click restores it, so the later
        // option clicks start from the original state.
        boolean wasChecked = last.isChecked();
        last.performClick();
        assertEquals(!wasChecked, last.isChecked());
        last.performClick();

        View header = activity.findViewById(R.id.ll_optimize_programe);
        // Tapping the header hides the option list, and tapping it again shows it.
        header.performClick();
        assertFalse(options.isShown());
        header.performClick();
        assertTrue(options.isShown());

        // After being shown again, the list may need frames to lay out its three rows before they
        // can be clicked; this waits up to 5 s of looper time.
        for (int i = 0; i < 50 && options.getChildCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Each option is clicked once. The assertions below expect Bluetooth, the timeout and the
        // brightness all to be changed afterwards.
        for (int i = 0; i < 3; i++) {
            options.getChildAt(i).findViewById(R.id.cb_programe_icon).performClick();
        }
        activity.findViewById(R.id.btn_optimize).performClick();
        Intent next = nextStarted(activity);
        assertEquals(CompletePageActivity.class.getName(), next.getComponent().getClassName());
        // The result screen receives optimize_type 3, the same value the recent-save test passes
        // to AppScanner.record.
        assertEquals(3, next.getIntExtra("optimize_type", -1));
        assertTrue(activity.isFinishing());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(76, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void withoutWriteSettingsOptimizeAsksForIt() {
        // Denies the WRITE_SETTINGS app op for this uid and package, so optimize has to send the
        // user to the system permission screen instead.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SaveBatteryActivity activity = runToResult();
        activity.findViewById(R.id.btn_optimize).performClick();
        Intent next = nextStarted(activity);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
        assertFalse(activity.isFinishing());
        // The default of 0 keeps getInt from throwing; 60000 shows that optimize wrote nothing.
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    public void recentSaveShowsNoAppsAndWithoutOptionsEndsAtOnce() {
        // Records a recent save before launch, so the app list comes up empty while all three
        // options remain.
        CleanerApplication.getManager().createInstance(AppScanner.class).record(3);
        SaveBatteryActivity activity = runToResult();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_app_programe)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_optimize_programe)).getAdapter().getItemCount());

        // These are exactly the values optimize writes. With nothing left to change, the second
        // run starts the result screen without a tap, already within runToResult.
        setSettings(false, 15000, 76);
        activity = runToResult();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompletePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("optimize_type", -1));
    }
}
