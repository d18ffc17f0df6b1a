// Stand-in for the maker's SDK task runner (not served anywhere): one worker thread per run, results on the main looper.
package ulric.li.core.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ulric.li.core.intf.TaskCallback;
import ulric.li.core.intf.TaskManager;

public class TaskManagerImpl implements TaskManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run(TaskCallback callback) {
        new Thread(() -> {
            try {
                callback.onRun();
            } finally {
                mainHandler.post(callback::onComplete);
            }
        }, "TaskManager").start();
    }

    @Override
    public void sendMessage(TaskCallback callback, Message message) {
        mainHandler.post(() -> callback.onMessage(message));
    }
}
