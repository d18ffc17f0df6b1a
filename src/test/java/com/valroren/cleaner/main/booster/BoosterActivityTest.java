/*
 * Robolectric tests for BoosterActivity's scan-and-stop flow, using packages whose apk files have
 * chosen sizes. install writes a temp file of the given length and registers the package. open
 * keeps every controller so that tearDown can destroy it. The scan runs on a worker thread, so
 * waitForScan mixes looper idling with real sleeps until the boost button becomes enabled. The
 * tests check the listed apps and their size total, unchecking a row, the order in which apps are
 * stopped, the recent-boost path, and back and close.
 */
package com.valroren.cleaner.main.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.main.result.CompletePageActivity;
import com.valroren.cleaner.utils.AppSizeUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The tall screen lets every scanned row be laid out at once; the first test requires the child
 * count to equal the adapter count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BoosterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every controller created by open(). A test that destroys one itself first removes it
     * from this list, so tearDown does not destroy it twice.
     */
    private final List<ActivityController<BoosterActivity>> opened = new ArrayList<>();

    /** Installs a package whose apk is a file of the given size. */
    private void install(String packageName, long size, int flags) throws Exception {
        File apk = File.createTempFile(packageName, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength gives the apk exactly `size` bytes. The first test expects the size shown
            // for each app to be this length.
            file.setLength(size);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        // Only the system test package passes FLAG_SYSTEM; the others pass 0.
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() {
        // Frames wait for the looper clock: a running animation would otherwise run the clock on.
        ShadowChoreographer.setPaused(true);
    }

    /** The Booster's presenter is shared: screens left open would hear the next test's scan. */
    @After
    public void tearDown() {
        for (ActivityController<BoosterActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private BoosterActivity open() {
        // setup() takes the activity through create, start and resume, and the scan starts from
        // there.
        opened.add(Robolectric.buildActivity(BoosterActivity.class).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** In short steps, as a paused choreographer draws a frame at the end of each. */
    private void idle(long millis) {
        // The number of steps is millis rounded up to a multiple of 10; 0 idles nothing.
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Idles until the scan on the worker has ended. */
    private void waitForScan(BoosterActivity activity) throws InterruptedException {
        // A 20 s wall-clock deadline. Each pass gives the looper 100 ms of frames and then sleeps
        // 20 ms of real time so the worker thread can progress. mTvBoost becoming enabled marks
        // the end of the scan.
        for (long end = System.currentTimeMillis() + 20000; !activity.mTvBoost.isEnabled() && System.currentTimeMillis() < end; ) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue(activity.mTvBoost.isEnabled());
        // An extra 100 ms lets the filled list lay out before the rows are read.
        idle(100);
    }

    @Test
    public void listFillsAndBoostStopsCheckedAppsFromTheBottom() throws Exception {
        Map<String, Long> sizes = new HashMap<>();
        for (int i = 0; i < 16; i++) {
            // App i has size 3000 × (i + 1), from 3000 for app0 up to 48000 for app15.
            sizes.put("com.example.app" + i, 3000L * (i + 1));
            install("com.example.app" + i, 3000L * (i + 1), 0);
        }
        // These three packages must not be listed: each row title is checked against the sizes
        // map, which contains none of them.
        install("android.skip", 5000, 0);
        install("com.android.skip", 5000, 0);
        install("com.example.system", 5000, ApplicationInfo.FLAG_SYSTEM);
        BoosterActivity activity = open();
        waitForScan(activity);
        int rows = activity.mRecyclerView.getChildCount();
        assertTrue(rows + " rows", rows >= 2 && rows == activity.mRecyclerView.getAdapter().getItemCount());
        long total = 0;
        for (int i = 0; i < rows; i++) {
            View row = activity.mRecyclerView.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
            assertTrue(title, sizes.containsKey(title));
            // Every listed row starts checked, so tvInfo shows the sum of all their sizes,
            // formatted by AppSizeUtils.formatSize.
            assertTrue(((CheckBox) row.findViewById(R.id.cb)).isChecked());
            total += sizes.get(title);
        }
        assertEquals(AppSizeUtils.formatSize(total, true), activity.tvInfo.getText().toString());

        // Unchecking the top row takes its size off; it is not stopped and stays in the list.
        View top = activity.mRecyclerView.getChildAt(0);
        // Read before any change, because this row is expected to be the last one stopped.
        String second = ((TextView) activity.mRecyclerView.getChildAt(1).findViewById(R.id.tv_title)).getText().toString();
        top.findViewById(R.id.cb).performClick();
        long topSize = sizes.get(((TextView) top.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(((CheckBox) top.findViewById(R.id.cb)).isChecked());
        assertEquals(AppSizeUtils.formatSize(total - topSize, true), activity.tvInfo.getText().toString());

        // Starting the boost makes the back press that follows be ignored.
        activity.mTvBoost.performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(800);
        ActivityManager manager = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        // After 800 ms, no package has been stopped yet.
        assertNull(shadowOf(manager).getBackgroundPackage());
        Intent next = null;
        // The result screen is started only after the stopping has finished; this waits up to 10 s
        // of real time for it.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idle(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Stopped from the bottom up, so the last one stopped is the highest checked row.
        assertEquals(second, shadowOf(manager).getBackgroundPackage());
        // Only the unchecked row remains, and the total it shows is zero.
        assertEquals(1, activity.mRecyclerView.getAdapter().getItemCount());
        assertEquals(AppSizeUtils.formatSize(0, true), activity.tvInfo.getText().toString());
        assertEquals(CompletePageActivity.class.getName(), next.getComponent().getClassName());
        // The value 1 is the same one that the recent-boost test passes to AppScanner.record.
        assertEquals(1, next.getIntExtra("optimize_type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recentBoostSkipsTheListAndTheRocketFliesAfterTwoSeconds() throws Exception {
        for (int i = 0; i < 4; i++) {
            install("com.example.app" + i, 3000, 0);
        }
        // Marks a boost as recent, so the screen skips the list and plays the rocket instead.
        CleanerApplication.getManager().createInstance(AppScanner.class).record(1);
        BoosterActivity activity = open();
        // Nineteen passes give 1.9 s of looper time, with real sleeps so the worker can progress.
        // The result screen must not have started yet, and back is ignored. One more second, 2.9 s
        // in total, must start it.
        for (int i = 0; i < 19; i++) {
            idle(100);
            Thread.sleep(50);
        }
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompletePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("optimize_type", 0));
        assertEquals(0, activity.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void backFinishesOnceTheScanEndsAndCloseFinishesAtOnce() throws Exception {
        for (int i = 0; i < 4; i++) {
            install("com.example.app" + i, 3000, 0);
        }
        BoosterActivity scanned = open();
        waitForScan(scanned);
        // Once the scan has ended, back finishes the screen directly.
        scanned.onBackPressed();
        assertTrue(scanned.isFinishing());

        // The scan still ends on the worker after the screen is gone: it must not reach it.
        BoosterActivity closed = open();
        // The toolbar's first child is the close control; clicking it finishes the screen even
        // though the scan is still running.
        closed.toolBar.getChildAt(0).performClick();
        assertTrue(closed.isFinishing());
        // Destroying this screen now means the worker's scan ends after it is gone. The test
        // passes only if the 1.5 s of looper time and real sleep that follow raise nothing.
        opened.remove(1).pause().stop().destroy();
        for (int i = 0; i < 15; i++) {
            idle(100);
            Thread.sleep(100);
        }
    }
}
