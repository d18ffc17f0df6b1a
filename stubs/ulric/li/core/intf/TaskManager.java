// Stand-in for the maker's SDK task runner (not served anywhere): runs work on a worker thread, reports on the main thread.
package ulric.li.core.intf;

import android.os.Message;

public interface TaskManager extends IObject {
    void run(TaskCallback callback);

    void sendMessage(TaskCallback callback, Message message);
}
