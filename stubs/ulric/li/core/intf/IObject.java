// Stand-in for the maker's SDK marker of item types (not served anywhere): the factory makes a new one on every call.
package ulric.li.core.intf;

public interface IObject extends CoreObject {
}
