// Stand-in for the maker's SDK JSON value interface (not served anywhere): values JsonUtils builds and parses.
package ulric.li.core.intf;

import org.json.JSONObject;

public interface IJsonParse {
    void parse(JSONObject json);

    JSONObject toJson();
}
