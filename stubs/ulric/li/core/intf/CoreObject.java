// Stand-in for the maker's SDK marker of factory-made objects (not served anywhere).
package ulric.li.core.intf;

public interface CoreObject {
}
