/*
 * Robolectric tests of the junk scan and clean, through CleanActivity and its group list screens,
 * on files created under the external storage root. They also test JunkManager, the shared
 * JunkRepository and CleanTask directly. setUp mounts storage and empties the repository; helpers
 * create files and insert encrypted path rows into the junk_path table. Scans and cleans finish
 * off the main thread, so idleUntil mixes looper time with real sleeps before any group is read.
 * By their assertions, groups 1 to 6 hold apks, residual folders, app caches, thumbnails, logs and
 * empty entries.
 */
package com.valroren.cleaner.main.clean;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.core.junk.db.JunkDatabase;
import com.valroren.cleaner.d.c.CleanTask;
import com.valroren.cleaner.d.c.ScanListener;
import com.valroren.cleaner.junk.model.AppJunkItem;
import com.valroren.cleaner.junk.model.BaseJunkItem;
import com.valroren.cleaner.junk.model.JunkItem;
import com.valroren.cleaner.junk.model.JunkManager;
import com.valroren.cleaner.junk.model.JunkRepository;
import com.valroren.cleaner.main.result.CompletePageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import ulric.li.utils.EncryptUtils;

/**
 * Junk clean through CleanActivity and the group lists, on files made under the external storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class JunkCleanTest {
    private File root;
    private JunkRepository repository;

    @Before
    public void setUp() {
        // Storage must be mounted before the root is read and before any scan starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        repository = CleanerApplication.getManager().createInstance(JunkRepository.class);
        // The repository that createInstance returns is the one the activities use, so items left
        // by earlier tests are cleared first.
        repository.clearAll();
    }

    @Test
    public void scanGroupsJunkAndCleanDeletesTheSelectedThenShowsTheSize() throws Exception {
        File apk = file("Download/game.apk", 3000);
        File log = file("app.log", 2000);
        File keptLog = file("keep.log", 1000);
        // The zero-byte file and the empty directory are both expected in group 6.
        File empty = file("empty.txt", 0);
        File emptyDir = new File(root, "emptydir");
        emptyDir.mkdirs();
        File thumb = file("DCIM/.thumbnails/t1.jpg", 1500);
        File cache = file("Android/data/com.example.game/cache/c.dat", 4000);
        File residual = file("old/r.dat", 5000);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        // The installed game's data folder must show up as an installed cache. The path of the
        // uninstalled package must show up as residual junk. The third row holds a value that
        // cannot be decoded, and the scan has to get past it.
        addRow("com.example.game", encode("/Android/data/com.example.game"));
        addRow("com.example.gone", encode("/old"));
        addRow("com.example.bad", "not base64!");

        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        // btnClean becomes enabled only when the scan has ended.
        idleUntil(() -> activity.btnClean.isEnabled());

        assertEquals(asList(apk.getPath()), paths(1));
        assertEquals(asList(residual.getPath()), paths(2));
        assertEquals(asList(cache.getPath()), paths(3));
        assertTrue(repository.getGroup(3).getItems().get(0).isInstalled());
        assertEquals(asList(thumb.getPath()), paths(4));
        // paths() sorts, so app.log comes before keep.log.
        assertEquals(asList(log.getPath(), keptLog.getPath()), paths(5));
        assertEquals(asList(empty.getPath(), emptyDir.getPath()), paths(6));
        assertTrue(repository.getGroup(0).getSize() > 0);
        // The two logs hold 2000 + 1000 = 3000 bytes, and 3000 / 1024 ≈ 2.93, shown as KB.
        assertEquals("Log files 2.93KB", rowText(activity.recyclerView, 5));
        // The empty group shows a count, 2 for the file and the folder, rather than a size.
        assertEquals("Empty folders 2", rowText(activity.recyclerView, 6));
        // The scan total is saved so it can be compared with the text on the complete page.
        String total = activity.mTvScanText.getText().toString();

        // Deselects only the item containing keep.log; every other log item stays selected.
        for (JunkItem item : repository.getGroup(5).getItems()) {
            item.setSelected(!item.getPaths().contains(keptLog.getPath()));
        }
        activity.btnClean.performClick();
        // Back is ignored while the clean runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompletePageActivity.class.getName(), next.getComponent().getClassName());
        for (File file : asList(apk, log, empty, emptyDir, thumb, cache, residual)) {
            assertFalse(file.getPath(), file.exists());
        }
        assertTrue(keptLog.exists());
        assertFalse(repository.getGroup(0).getItems().isEmpty());
        CompletePageActivity page = Robolectric.buildActivity(CompletePageActivity.class, next).setup().get();
        // The complete page shows the scan total from before the clean, followed by "of junk
        // cleaned".
        assertEquals(total + " of junk cleaned",
                ((TextView) page.findViewById(R.id.tv_optimize_info)).getText().toString());
    }

    @Test
    public void apkListSelectAllTapAndCleanDeleteThatGroupsSelection() throws Exception {
        // Records a recent clean before the scan starts.
        recordClean();
        File kept = file("b.apk", 2000);
        File cleaned = file("a.apk", 1000);
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        idleUntil(() -> clean.btnClean.isEnabled());
        // Tapping the row at position 1 opens the apk list rather than cleaning.
        row(clean.recyclerView, 1).performClick();
        Intent intent = shadowOf(clean).getNextStartedActivity();
        assertEquals(ListApkFileActivity.class.getName(), intent.getComponent().getClassName());

        ListApkFileActivity list = Robolectric.buildActivity(ListApkFileActivity.class, intent).setup().get();
        // The toolbar's third child is the select toggle. It starts as "Deselect all" because
        // every apk starts selected, and tapping it deselects the whole group in the repository.
        TextView right = (TextView) list.toolBar.getChildAt(2);
        assertEquals("Deselect all", right.getText().toString());
        right.performClick();
        assertEquals("Select all", right.getText().toString());
        assertEquals(0, repository.getGroup(1).getSelectedCount());
        // Selecting only a.apk makes the group's selected size 1000 bytes.
        row(list.recyclerView, names(list.recyclerView).indexOf("a.apk")).performClick();
        assertEquals(1000, repository.getGroup(1).getSelectedSize());

        list.btnClean.performClick();
        // The clean on this screen deletes only the selected file; the test waits until the list
        // shrinks to one row.
        idleUntil(() -> list.recyclerView.getAdapter().getItemCount() == 1);
        assertFalse(cleaned.exists());
        assertTrue(kept.exists());
        assertEquals(asList("b.apk"), names(list.recyclerView));
        // The group size drops to b.apk's 2000 bytes, and nothing stays selected.
        assertEquals(2000, repository.getGroup(1).getSize());
        assertEquals(0, repository.getGroup(1).getSelectedSize());
    }

    @Test
    public void thumbnailListIsAFourColumnGridAndATapViewsTheFile() throws Exception {
        recordClean();
        // The file is created empty and then overwritten with a 40×30 PNG.
        File thumb = file("DCIM/.thumbnails/t1.jpg", 0);
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<CleanActivity> clean = Robolectric.buildActivity(CleanActivity.class).setup();
        idleUntil(() -> clean.get().btnClean.isEnabled());
        // The group type travels under the Placeholder class name as its key; 4 is the thumbnail
        // group.
        Intent intent = new Intent(clean.get(), ListThumbnailActivity.class)
                .putExtra(com.valroren.cleaner.card.Placeholder.class.getName(), 4);
        ListThumbnailActivity list = Robolectric.buildActivity(ListThumbnailActivity.class, intent).setup().get();

        assertEquals(4, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        View cell = row(list.recyclerView, 0);
        // The cell shows the decoded bitmap at its original width of 40.
        assertEquals(40, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.iv_thubmnail)).getDrawable()).getBitmap().getWidth());
        cell.performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The file is shared through the app's file provider as the "root" path plus the absolute
        // file path.
        assertEquals("content://com.clean.superapp.master.fileprovider/root" + thumb.getPath(), view.getData().toString());

        // Destroying CleanActivity must empty the thumbnail group in the shared repository.
        clean.destroy();
        assertTrue(repository.getGroup(4).getItems().isEmpty());
    }

    @Test
    public void aScanAfterARecentCleanThatFindsNothingOpensTheCompletePageAtOnce() throws Exception {
        recordClean();
        file("app.log", 2000);
        file("empty.txt", 0);
        file("notes.txt", 100);
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        idleUntil(() -> shadowOf(clean).peekNextStartedActivity() != null);

        Intent next = shadowOf(clean).getNextStartedActivity();
        assertEquals(CompletePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(clean.isFinishing());
    }

    @Test
    public void groupTotalsStayPerGroupOnRemoveMergeAndANewType() {
        // A fresh JunkManager, so no repository state is involved.
        JunkManager junk = new JunkManager();
        junk.addItem(1, sized(new BaseJunkItem(1, "/a.apk"), 100));
        JunkItem log = sized(new BaseJunkItem(5, "/a.log"), 50);
        junk.addItem(5, log);
        junk.removeItem(5, log);
        // Removing the only log item brings group 5's size back to 0.
        assertEquals(0, junk.getGroup(5).getSize());
        // Two items with the same package in group 3 merge into one, so one item is selected.
        for (String path : asList("/c1", "/c2")) {
            BaseJunkItem cache = new BaseJunkItem("com.example.game", 3);
            cache.addPath(path);
            junk.addItem(3, sized(cache, 10));
        }
        assertEquals(1, junk.getGroup(3).getSelectedCount());
        junk.addItem(9, sized(new BaseJunkItem(9, "/x"), 5));
        // An unseen type 9 still counts toward the total: 100 + 0 + (10 + 10) + 5 = 125.
        assertEquals(125, junk.getTotalSize());
    }

    @Test
    public void apkListOfLabelledAndUnlabelledApksOpensWithTheUnlabelledLast() {
        for (int i = 0; i < 32; i++) {
            AppJunkItem item = new AppJunkItem(1, "/apk" + i);
            // Even indexes get file names like "f0.apk"; odd ones get labels like "App 1".
            item.setName(i % 2 == 0 ? "f" + i + ".apk" : "App " + i);
            repository.addItem(1, item);
        }
        ListApkFileActivity list = Robolectric.buildActivity(ListApkFileActivity.class, listIntent(1)).setup().get();
        // Labelled apks come first. The first unlabelled one, f0.apk, sits at index 16, after all
        // sixteen labelled ones.
        assertEquals("App 1", ((TextView) row(list.recyclerView, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("f0.apk", repository.getGroup(1).getItems().get(16).getName());
    }

    @Test
    public void aListFollowsOnlyItsGroupAndLeavesTheRepositoryWhenRotatedAway() {
        repository.addItem(1, sized(new BaseJunkItem(1, "/a.apk"), 1));
        repository.addItem(1, sized(new BaseJunkItem(1, "/b.apk"), 2));
        ActivityController<ListApkFileActivity> list = Robolectric.buildActivity(ListApkFileActivity.class, listIntent(1)).setup();
        RecyclerView.Adapter<?> adapter = list.get().recyclerView.getAdapter();
        // An item added to another group must not change this list's count.
        repository.addItem(5, new BaseJunkItem(5, "/a.log"));
        assertEquals(2, adapter.getItemCount());
        // After recreate, the old adapter is no longer updated, so adding c.apk leaves its count
        // at 2.
        list.recreate();
        repository.addItem(1, sized(new BaseJunkItem(1, "/c.apk"), 3));
        assertEquals(2, adapter.getItemCount());
        list.destroy();
    }

    @Test
    public void aScanCancelledAndRestartedReportsOnlyTheNewScansEnd() throws Exception {
        recordClean();
        file("app.log", 2000);
        CleanTask scanner = CleanerApplication.getManager().createInstance(CleanTask.class);
        // A one-element array, so the anonymous listener can increment it.
        int[] finished = {0};
        ScanListener listener = new ScanListener() {
            @Override
            public void onScanFinished() {
                finished[0]++;
            }
        };
        scanner.addListener(listener);
        scanner.startScan();
        // Cancelling and restarting at once: only the second scan's end may be reported.
        scanner.cancelScan();
        scanner.startScan();
        idleUntil(() -> finished[0] > 0);
        // Waits a further second and drains the looper so that a late report from the cancelled
        // scan would still be counted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        scanner.removeListener(listener);
        assertEquals(1, finished[0]);
        assertFalse(scanner.isScanning());
    }

    private static Intent listIntent(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ListApkFileActivity.class)
                .putExtra(com.valroren.cleaner.card.Placeholder.class.getName(), type);
    }

    private static JunkItem sized(JunkItem item, long size) {
        item.setSize(size);
        return item;
    }

    /**
     * Overwrites any existing file; with 0 bytes it makes an empty file. Parent folders are
     * created as needed.
     */
    private File file(String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static String encode(String path) {
        // Stores the path in the encrypted and encoded form that junk_path rows hold.
        return EncryptUtils.encode(EncryptUtils.encrypt(path.getBytes(), null));
    }

    private static void addRow(String packageName, String storedPath) {
        ContentValues row = new ContentValues();
        row.put("pkg_name", packageName);
        row.put("path", storedPath);
        // Inserts directly into the junk_path table, with pkg_name and path columns, before the
        // scan reads it.
        JunkDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert("junk_path", null, row);
    }

    private static void recordClean() {
        CleanerApplication.getManager().createInstance(AppScanner.class).record(0);
    }

    private List<String> paths(int type) {
        List<String> paths = new ArrayList<>();
        for (JunkItem item : repository.getGroup(type).getItems()) {
            paths.addAll(item.getPaths());
        }
        // Sorted in natural order, so the comparisons do not depend on scan order.
        paths.sort(null);
        return paths;
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so that pending layout runs. A position with no laid-out holder makes the
        // lookup return null and throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        View row = row(list, position);
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_size)).getText()
                + ((TextView) row.findViewById(R.id.tv_unit)).getText();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Binds every row in turn, so the whole list must fit on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 600 passes of 50 ms looper time plus 50 ms real sleep, about 30 s. If the
        // condition is never met, it returns silently and the caller's assertions fail.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
