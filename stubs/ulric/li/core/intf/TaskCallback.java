// Stand-in for the maker's SDK task callback (not served anywhere): onRun on a worker, the others on the main thread.
package ulric.li.core.intf;

import android.os.Message;

public interface TaskCallback {
    void onRun();

    void onComplete();

    void onMessage(Message message);
}
