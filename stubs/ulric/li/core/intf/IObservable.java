// Stand-in for the maker's SDK observable interface (not served anywhere).
package ulric.li.core.intf;

public interface IObservable<T> {
    void addListener(T listener);

    void removeListener(T listener);
}
