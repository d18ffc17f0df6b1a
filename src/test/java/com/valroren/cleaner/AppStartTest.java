/*
 * Robolectric tests of app startup that advance the main looper's clock by hand. They cover the
 * splash delay before MainActivity opens, the splash still waiting when an ad load fails early, a
 * restored screen sending the user back to the splash, and the order of sources for the country
 * code. One test swaps an entry in CleanerApplication's factory map and puts it back in finally.
 * Another test starts a local country server and sets a system property for it.
 */
package com.valroren.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.config.impl.ScanItem;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.config.intf.ScanListener;
import com.valroren.cleaner.core.module.ad.AdLoadCallback;
import com.valroren.cleaner.main.AboutActivity;
import com.valroren.cleaner.main.MainActivity;
import com.valroren.cleaner.main.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ulric.li.backend.CountryServer;
import ulric.li.core.impl.CoreFactoryImpl;
import ulric.li.core.intf.CoreObject;
import ulric.li.utils.AppEnv;
import ulric.li.utils.LogUtils;

/**
 * Starts the app the way the launcher does, prints the screen it reaches with its visible texts
 * and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", application = XApplication.class)
public class AppStartTest {
    @Test
    public void launcherStartReachesMainWithTwoPages() throws Exception {
        // setup() runs create, start and resume; idleFor then runs every task due within the 2500
        // ms of fake time.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If nothing was started, next is null and the test fails with an exception here.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Builds MainActivity from the splash's own intent, so it gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());

        System.out.println("Application: " + main.getApplication().getClass().getSimpleName());
        System.out.println("Reached: " + main.getClass().getSimpleName());
        printTexts(main.getWindow().getDecorView());
        View root = main.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so this relies on setup() having laid
        // out the window at the 360x640 dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect on lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @Test
    public void splashWaitsItsFullTimeAndRestoredScreensRestartThere() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing at 2400 ms but MainActivity by 2500 ms bounds the splash delay between those two
        // times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Passing a Bundle to setup() acts as restoring saved state; the screen is expected to
        // send the user back to the splash.
        Activity restored = Robolectric.buildActivity(AboutActivity.class).setup(new Bundle()).get();
        assertEquals(SplashActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void splashOpensMainWhenTheAdFailsWhileTheTimerRuns() throws Exception {
        // A stub that always reports loading and never loads, so the splash waits on an ad and
        // registers callbacks on it.
        ScanItem loading = new ScanItem() {
            @Override
            public void load() {
            }

            @Override
            public boolean isLoading() {
                return true;
            }
        };
        Field field = CoreFactoryImpl.class.getDeclaredField("classMap");
        field.setAccessible(true);
        Map<Class<?>, CoreFactoryImpl.ClassEntry> map = (Map<Class<?>, CoreFactoryImpl.ClassEntry>) field.get(CleanerApplication.getManager());
        // put returns the previous entry, which the finally block puts back so later tests in the
        // same JVM get the real item.
        CoreFactoryImpl.ClassEntry real = map.put(ScanListener.class, new CoreFactoryImpl.ClassEntry(new Class[]{ScanItem.class}, new CoreObject[]{loading}));
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            // Reports an ad failure at 1000 ms, while the splash timer is still running.
            for (AdLoadCallback callback : loading.getListeners()) {
                callback.onAdResult(false);
            }
            // The failure alone must not open MainActivity early; it opens only once the full 2500
            // ms have passed.
            assertNull(shadowOf(splash).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            map.put(ScanListener.class, real);
        }
    }

    @Test
    public void countryCodeComesFromAppEnvThenPreferenceThenServer() throws Exception {
        XApplication app = (XApplication) RuntimeEnvironment.getApplication();
        AppEnv.setCountryCode("FR");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("country_code", "JP").commit();
        // Calling onCreate again reruns the country lookup with the state set just above.
        app.onCreate();
        // The AppEnv value wins over the stored preference.
        assertEquals("FR", AppEnv.getCountryCode());

        AppEnv.setCountryCode(null);
        app.onCreate();
        // With AppEnv cleared, the stored preference is used and also becomes a common log
        // parameter.
        assertEquals("JP", AppEnv.getCountryCode());
        assertEquals("JP", LogUtils.getCommonParam("country_code"));

        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        String backend = System.getProperty("ulric.backend.url");
        // Port 0 lets the system pick a free port; the returned port goes into the backend URL.
        int port = CountryServer.start(0, "DE");
        try {
            System.setProperty("ulric.backend.url", "http://127.0.0.1:" + port);
            AppEnv.setCountryCode(null);
            app.onCreate();
            // The request completes off the main thread, so this polls up to 100 times every 100
            // ms, about 10 s in total, and idles the main looper each pass so posted results run.
            for (int i = 0; i < 100 && !"DE".equals(AppEnv.getCountryCode()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            CountryServer.stop();
            System.setProperty("ulric.backend.url", backend);
        }
        assertEquals("DE", AppEnv.getCountryCode());
        // The server's answer is also saved as the preference.
        assertEquals("DE", PreferenceManager.getDefaultSharedPreferences(app).getString("country_code", ""));
    }

    @Test
    public void aFailedCountryRequestChangesNothing() throws Exception {
        XApplication app = (XApplication) RuntimeEnvironment.getApplication();
        AppEnv.setCountryCode(null);
        app.onCreate();
        // Gives the request half a second to finish and idles the looper before expecting AppEnv
        // and preferences still to be empty.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppEnv.getCountryCode());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("country_code", ""));
    }

    /**
     * Prints the non-empty text of each visible TextView, depth first; a view that is not visible
     * hides its whole subtree because the return comes before the recursion.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
