// Stand-in for the maker's SDK factory interface (not served anywhere).
package ulric.li.core.intf;

public interface CoreFactory {
    <T> T createInstance(Class<T> clazz);
}
