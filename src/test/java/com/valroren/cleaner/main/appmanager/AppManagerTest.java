/*
 * Drives the app manager screen end to end. It installs fake packages in Robolectric's package
 * manager, backed by real files in a temporary folder so sizes can be measured, and opens the
 * screen from MainActivity's drawer entry. It then checks the list, the detail dialog, the
 * uninstall intent, and updates on package added and removed broadcasts, including after the
 * screen is rebuilt.
 */
package com.valroren.cleaner.main.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.main.MainActivity;
import com.valroren.cleaner.utils.DateFormatter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String name, boolean system) throws IOException {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = name;
        info.nonLocalizedLabel = "Label " + name;
        // System packages are expected to be left out of the list.
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // A 3000-byte source file plus the 1000-byte db file below gives a listed size of 4000
        // bytes.
        info.sourceDir = fill(folder.newFile(), 3000).getPath();
        info.dataDir = folder.newFolder().getPath();
        fill(new File(info.dataDir, "db"), 1000);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = name;
        pkg.versionName = "2.5";
        // A fixed install time makes the dialog's date text predictable.
        pkg.firstInstallTime = 1500000000000L;
        pkg.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkg);
    }

    private static File fill(File file, int length) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sets the exact file size without writing the contents.
            out.setLength(length);
        }
        return file;
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so pending adapter updates and layout run; if the row was not bound, the
        // holder is null and the lookup throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void appManagerListsDetailsUninstallsAndFollowsPackages() throws Exception {
        install("com.example.alpha", false);
        install("com.example.system", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.tv_app_manager).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        ActivityController<UninstallAppActivity> controller = Robolectric.buildActivity(UninstallAppActivity.class, start).setup();
        UninstallAppActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Loading runs in the background; this polls up to 100 times every 100 ms until the list
        // becomes visible.
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Only the non-system package is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Label com.example.alpha", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
        String size = Formatter.formatFileSize(app, 4000);
        assertEquals(size, ((TextView) row.findViewById(R.id.app_size)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.progress_bar).getVisibility());

        // Two quick clicks are expected to open only one dialog.
        row.performClick();
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The texts are listed in the same order as the ids below.
        String[] texts = {"Label com.example.alpha", size, "com.example.alpha", "2.5", DateFormatter.formatDate(1500000000000L)};
        int[] ids = {R.id.tv_name, R.id.tv_size, R.id.tv_package, R.id.tv_version, R.id.tv_date};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        // 600 ms of looper time pass before the next click, which is then expected to open a
        // second dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row.performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        row.findViewById(R.id.iv_uninstall).performClick();
        // The delete intent is read from the application, not the activity.
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.example.alpha"), delete.getData());

        install("com.example.beta", false);
        // The added package is expected at position 0 and the count rises to 2.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.beta")));
        assertEquals("Label com.example.beta", ((TextView) row(list, 0).findViewById(R.id.app_name)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // An added system package must not enter the list.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.system")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Removing alpha leaves only beta.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        controller.pause().stop().destroy();
        // This removal arrives while no screen exists; the rebuilt screen must reload and show
        // beta at once, with no progress bar right after setup.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.beta")));
        shadowOf(Looper.getMainLooper()).idle();
        // Reuses the original start intent from the drawer click.
        controller = Robolectric.buildActivity(UninstallAppActivity.class, start).setup();
        assertEquals(View.GONE, controller.get().findViewById(R.id.progressBar).getVisibility());
        list = controller.get().findViewById(R.id.recyclerView);
        assertEquals("Label com.example.beta", ((TextView) row(list, 0).findViewById(R.id.app_name)).getText().toString());
        controller.pause().stop().destroy();
    }
}
