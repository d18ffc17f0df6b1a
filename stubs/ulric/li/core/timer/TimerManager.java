// Stand-in for the maker's SDK timer (not served anywhere): one-shot or repeating, timed on the main looper.
package ulric.li.core.timer;

import android.os.Handler;
import android.os.Looper;

import ulric.li.core.intf.IObject;

public class TimerManager implements IObject {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public boolean start(long delay, TimerListener listener) {
        return start(delay, 0, listener);
    }

    /** Returns false when this timer is already running; a period of 0 makes it fire once. */
    public boolean start(long delay, long period, TimerListener listener) {
        if (tick != null) {
            return false;
        }
        tick = new Runnable() {
            @Override
            public void run() {
                if (period > 0) {
                    handler.postDelayed(this, period);
                    listener.onRepeat();
                } else {
                    tick = null;
                    listener.onComplete();
                }
            }
        };
        handler.postDelayed(tick, delay);
        return true;
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
