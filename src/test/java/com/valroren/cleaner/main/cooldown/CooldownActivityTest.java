/*
 * Robolectric tests of the cooldown screen. The first feeds a process list to the shadow
 * ActivityManager and waits in real time until one package has been stopped. It then steps the
 * paused main looper to check the three info texts and the hand-off to the result page. The second
 * closes the screen from the toolbar and checks that nothing is started afterwards. Setup pauses
 * the choreographer, so frames only come as the looper clock is advanced.
 */
package com.valroren.cleaner.main.cooldown;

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

import com.clean.superapp.master.R;
import com.valroren.cleaner.main.result.CompletePageActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class CooldownActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Frames wait for the looper clock: the endless cooling animation would otherwise run it on.
        ShadowChoreographer.setPaused(true);
    }

    /** In short steps, as a paused choreographer draws a frame at the end of each. */
    private void idle(long millis) {
        // The loop makes one 10 ms call per started step, so the clock moves at least millis,
        // rounded up to tens: idle(2950) makes 295 calls, and idle(5) still moves a full 10 ms.
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * The package is also installed in the shadow PackageManager with the given flags, so code
     * that looks up ApplicationInfo.flags by package name finds FLAG_SYSTEM or no flags. Both
     * processName and pkgList carry the name.
     */
    private ActivityManager.RunningAppProcessInfo process(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = packageName;
        process.pkgList = new String[]{packageName};
        return process;
    }

    @Test
    public void coolsDownStepByStepAndOpensTheResultAtSixSeconds() throws Exception {
        ActivityManager manager = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        // The app's own process gets only a package list and no process name.
        ActivityManager.RunningAppProcessInfo self = new ActivityManager.RunningAppProcessInfo();
        self.pkgList = new String[]{app.getPackageName()};
        // Only the last stopped package is kept: the user app comes first, the ones to leave after.
        shadowOf(manager).setProcesses(Arrays.asList(process("com.example.hot", 0),
                process("com.example.system", ApplicationInfo.FLAG_SYSTEM), self));

        CooldownActivity activity = Robolectric.buildActivity(CooldownActivity.class).setup().get();
        // Stopping may finish only after setup returns, so the test polls real time every 20 ms
        // for up to 10 s until the shadow records a package. The extra 200 ms lets any later stop
        // overwrite the record, which would make the assertion on the user app fail.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(manager).getBackgroundPackage() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertEquals("com.example.hot", shadowOf(manager).getBackgroundPackage());

        // Back is swallowed while cooling: the activity must not start finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The texts are posted on the view, so they count from its attachment at the first frame.
        idle(2950);
        // Together these checks fix windows for each change: step 2 replaces step 1 between 2950
        // and 3150 ms, step 3 appears by 5150 ms, and the result page starts after 5150 and by
        // 6050 ms.
        assertEquals(app.getString(R.string.info_cool_down_step_1), activity.tvInfo.getText().toString());
        idle(200);
        assertEquals(app.getString(R.string.info_cool_down_step_2), activity.tvInfo.getText().toString());
        idle(2000);
        assertEquals(app.getString(R.string.info_cool_down_step_3), activity.tvInfo.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(900);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompletePageActivity.class.getName(), next.getComponent().getClassName());
        // The result page is opened with optimize_type 2; the default of 0 would fail the check if
        // the extra were missing.
        assertEquals(2, next.getIntExtra("optimize_type", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeFinishesAndNothingFiresAfter() {
        ActivityController<CooldownActivity> controller = Robolectric.buildActivity(CooldownActivity.class).setup();
        // Lets the first frame run before the click.
        idle(100);
        // The toolbar's first child is clicked as the close control.
        controller.get().toolBar.getChildAt(0).performClick();
        assertTrue(controller.get().isFinishing());
        // The activity is destroyed and then the clock passes the six-second hand-off, so any post
        // or animation left pending would start the result page and fail the last check.
        controller.pause().stop().destroy();
        idle(7000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
