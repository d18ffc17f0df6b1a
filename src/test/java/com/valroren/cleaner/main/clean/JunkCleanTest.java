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
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.core.CleanerApplication;
import com.valroren.cleaner.core.boost.AppScanner;
import com.valroren.cleaner.core.junk.db.JunkDatabase;
import com.valroren.cleaner.junk.model.JunkItem;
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        repository = CleanerApplication.getManager().createInstance(JunkRepository.class);
        repository.clearAll();
    }

    @Test
    public void scanGroupsJunkAndCleanDeletesTheSelectedThenShowsTheSize() throws Exception {
        File apk = file("Download/game.apk", 3000);
        File log = file("app.log", 2000);
        File keptLog = file("keep.log", 1000);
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
        addRow("com.example.game", encode("/Android/data/com.example.game"));
        addRow("com.example.gone", encode("/old"));
        addRow("com.example.bad", "not base64!");

        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        idleUntil(() -> activity.btnClean.isEnabled());

        assertEquals(asList(apk.getPath()), paths(1));
        assertEquals(asList(residual.getPath()), paths(2));
        assertEquals(asList(cache.getPath()), paths(3));
        assertTrue(repository.getGroup(3).getItems().get(0).isChecked());
        assertEquals(asList(thumb.getPath()), paths(4));
        assertEquals(asList(log.getPath(), keptLog.getPath()), paths(5));
        assertEquals(asList(empty.getPath(), emptyDir.getPath()), paths(6));
        assertTrue(repository.getGroup(0).getSize() > 0);
        assertEquals("Log files 2.93KB", rowText(activity.recyclerView, 5));
        assertEquals("Empty folders 2", rowText(activity.recyclerView, 6));
        String total = activity.mTvScanText.getText().toString();

        for (JunkItem item : repository.getGroup(5).getItems()) {
            item.setSelected(!item.getPaths().contains(keptLog.getPath()));
        }
        activity.btnClean.performClick();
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
        assertEquals(total + " of junk cleaned",
                ((TextView) page.findViewById(R.id.tv_optimize_info)).getText().toString());
    }

    @Test
    public void apkListSelectAllTapAndCleanDeleteThatGroupsSelection() throws Exception {
        recordClean();
        File kept = file("b.apk", 2000);
        File cleaned = file("a.apk", 1000);
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        idleUntil(() -> clean.btnClean.isEnabled());
        row(clean.recyclerView, 1).performClick();
        Intent intent = shadowOf(clean).getNextStartedActivity();
        assertEquals(ListApkFileActivity.class.getName(), intent.getComponent().getClassName());

        ListApkFileActivity list = Robolectric.buildActivity(ListApkFileActivity.class, intent).setup().get();
        TextView right = (TextView) list.toolBar.getChildAt(2);
        assertEquals("Deselect all", right.getText().toString());
        right.performClick();
        assertEquals("Select all", right.getText().toString());
        assertEquals(0, repository.getGroup(1).getSelectedCount());
        row(list.recyclerView, names(list.recyclerView).indexOf("a.apk")).performClick();
        assertEquals(1000, repository.getGroup(1).getSelectedSize());

        list.btnClean.performClick();
        idleUntil(() -> list.recyclerView.getAdapter().getItemCount() == 1);
        assertFalse(cleaned.exists());
        assertTrue(kept.exists());
        assertEquals(asList("b.apk"), names(list.recyclerView));
        assertEquals(2000, repository.getGroup(1).getSize());
        assertEquals(0, repository.getGroup(1).getSelectedSize());
    }

    @Test
    public void thumbnailListIsAFourColumnGridAndATapViewsTheFile() throws Exception {
        recordClean();
        File thumb = file("DCIM/.thumbnails/t1.jpg", 1500);
        ActivityController<CleanActivity> clean = Robolectric.buildActivity(CleanActivity.class).setup();
        idleUntil(() -> clean.get().btnClean.isEnabled());
        Intent intent = new Intent(clean.get(), ListThumbnailActivity.class)
                .putExtra(com.valroren.cleaner.card.Placeholder.class.getName(), 4);
        ListThumbnailActivity list = Robolectric.buildActivity(ListThumbnailActivity.class, intent).setup().get();

        assertEquals(4, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        row(list.recyclerView, 0).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(thumb.getPath(), view.getData().toString());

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

    private File file(String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private static String encode(String path) {
        return EncryptUtils.encode(EncryptUtils.encrypt(path.getBytes(), null));
    }

    private static void addRow(String packageName, String storedPath) {
        ContentValues row = new ContentValues();
        row.put("pkg_name", packageName);
        row.put("path", storedPath);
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
        paths.sort(null);
        return paths;
    }

    private static View row(RecyclerView list, int position) {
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
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
