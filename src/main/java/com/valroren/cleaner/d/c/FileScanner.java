/*
 * One shared instance holds the thread count, callback and stop flag, so setThreadCount and
 * setListener apply to every caller and must be set before scan. The root itself is never
 * reported, only what lies below it. scan resets the stop flag, submits one walk per direct child
 * and waits on the tasks in order. With more than one thread, the callback is called from several
 * pool threads at once.
 */
package com.valroren.cleaner.d.c;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Walks a directory tree on several threads, one subtree of the root per task, and reports every
 * file and folder below the root to its callback. scan blocks until the walk is done or stopped.
 */
public class FileScanner {
    private static final FileScanner INSTANCE = new FileScanner();

    /**
     * Must be at least 1, because newFixedThreadPool rejects fewer threads.
     */
    private int threadCount = 1;
    private FileCallback callback;
    /**
     * volatile, so walks on pool threads see a stop made from another thread.
     */
    private volatile boolean stopped;

    public interface FileCallback {
        void onFile(File file);
    }

    public static FileScanner getInstance() {
        return INSTANCE;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public FileScanner setListener(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void scan(File root) throws InterruptedException, ExecutionException, TimeoutException {
        stopped = false;
        // Null when the root is not a readable directory; then no callback runs and no pool is
        // made.
        File[] children = root.listFiles();
        if (children == null) {
            return;
        }
        ExecutorService pool = Executors.newFixedThreadPool(threadCount);
        try {
            List<Future<?>> tasks = new ArrayList<>();
            for (File child : children) {
                tasks.add(pool.submit(() -> walk(child)));
            }
            for (Future<?> task : tasks) {
                // The 10-minute limit applies to each task in turn, so the whole scan can run
                // longer. A callback exception comes back as ExecutionException.
                task.get(10, TimeUnit.MINUTES);
            }
        } finally {
            // shutdownNow also interrupts walks still running after a timeout or failure.
            pool.shutdownNow();
        }
    }

    private void walk(File file) {
        // Checked once per file, so after stop a walk ends at its next file, not at once.
        if (stopped) {
            return;
        }
        callback.onFile(file);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                walk(child);
            }
        }
    }

    public void stop() {
        stopped = true;
    }
}
