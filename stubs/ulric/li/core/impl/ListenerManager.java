// Stand-in for the maker's SDK listener holder (not served anywhere).
package ulric.li.core.impl;

import java.util.ArrayList;
import java.util.List;

import ulric.li.core.intf.IObservable;

public class ListenerManager<T> implements IObservable<T> {
    protected final List<T> listeners = new ArrayList<>();

    @Override
    public void addListener(T listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(T listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public List<T> getListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }
}
