// Stand-in for the maker's SDK timer listener (not served anywhere): called on the main thread.
package ulric.li.core.timer;

public interface TimerListener {
    void onComplete();

    void onRepeat();
}
