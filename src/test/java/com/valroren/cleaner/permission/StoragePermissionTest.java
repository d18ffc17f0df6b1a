/*
 * Robolectric tests of the storage permission flow behind MainActivity's clean button, built on
 * AndPermission. One test covers denial with "don't ask again", which must lead to a dialog
 * offering the app's settings page. Another covers the rationale dialog, which either lets the
 * request go on or cancels it. The third checks that dialog labels name each permission group
 * once. Dialogs are read with ShadowDialog.getLatestDialog, so each check depends on which dialog
 * was shown last.
 */
package com.valroren.cleaner.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.clean.superapp.master.R;
import com.valroren.cleaner.main.MainActivity;
import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.RequestExecutor;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The common first line of every permission dialog; the group labels follow on the next line.
     */
    private final String ask = app.getString(R.string.permission_ask);

    @Test
    public void cleanWithStorageDeniedForGoodOffersTheSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = denyStorageForGood(main);
        // The content is the ask line, then the labels, then the hint to enable the permission in
        // settings.
        assertEquals(ask + "\nStorage\n" + app.getString(R.string.permission_ask_setting2), content(dialog));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // OK opens the system's app-details settings for this package, given as a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // A second denial in the same activity: Cancel dismisses the dialog and starts nothing.
        dialog = denyStorageForGood(main);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rationaleGoesOnWithOkAndCancelsWithCancel() {
        // The shadow PackageManager is told to show a rationale for both storage permissions, so
        // the clean button shows the rationale dialog before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_clean);
        MaterialDialog rationale = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(ask + "\nStorage", content(rationale));
        rationale.getActionButton(DialogAction.POSITIVE).performClick();
        // OK lets the request go on, which starts AndPermission's request screen.
        assertEquals(PermissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(main, R.id.tv_clean);
        rationale = (MaterialDialog) ShadowDialog.getLatestDialog();
        rationale.getActionButton(DialogAction.NEGATIVE).performClick();
        // Lets the dismissal posted by the dialog run before isShowing is checked.
        idle(10);
        assertFalse(rationale.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // not denied for good: no settings dialog follows
        assertSame(rationale, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachGroupLabelOnceInOrderOfFirstAppearance() {
        // The list has repeats, a permission with no group label (INTERNET) and two calendar
        // permissions. The result is one label per group in order of first appearance: READ gives
        // Storage, then Camera, then Calendar.
        List<String> permissions = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA, Manifest.permission.WRITE_CALENDAR);
        assertEquals(Arrays.asList("Storage", "Camera", "Calendar"), PermissionNames.toPermissionLabels(app, permissions));

        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The executor does nothing; only the dialog text is checked.
        new RationaleHandler().showRationale(host, permissions, new RequestExecutor() {
            @Override
            public void execute() {
            }

            @Override
            public void cancel() {
            }
        });
        assertEquals(ask + "\nStorage,Camera,Calendar", content((MaterialDialog) ShadowDialog.getLatestDialog()));
    }

    /** Clean without the permission, "don't ask again" ticked: AndPermission's request screen answers denied. */
    private static MaterialDialog denyStorageForGood(MainActivity main) {
        click(main, R.id.tv_clean);
        Intent request = shadowOf(main).getNextStartedActivity();
        // Robolectric only records started intents, so the request screen is built by hand from
        // the recorded Intent.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] permissions = request.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        // Two DENIED results, one for each of the two storage permissions the request is expected
        // to carry.
        asking.onRequestPermissionsResult(1, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(main).clearNextStartedActivities(); // the system's permission screen
        // Lets the denial reach the main thread and show the settings dialog before it is read.
        idle(200);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** A click through ButterKnife, then idle so that its debounce lets the next click through. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    private static String content(MaterialDialog dialog) {
        return dialog.getContentView().getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
