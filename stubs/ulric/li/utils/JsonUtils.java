// Stand-in for the maker's SDK JSON helper (not served anywhere): reads values, maps and lists; builds interface-typed values through the registered factories.
package ulric.li.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ulric.li.core.intf.CoreFactory;
import ulric.li.core.intf.IJsonParse;

public class JsonUtils {
    private static final List<CoreFactory> FACTORIES = new CopyOnWriteArrayList<>();

    public static void addFactory(CoreFactory factory) {
        if (factory != null && !FACTORIES.contains(factory)) {
            FACTORIES.add(factory);
        }
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    /** Reads key as the type of defaultValue (Long, Boolean or as stored); defaultValue when absent. */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(JSONObject json, String key, T defaultValue) {
        if (!json.has(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(json.optLong(key, (Long) defaultValue));
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(json.optBoolean(key, (Boolean) defaultValue));
        }
        return (T) json.opt(key);
    }

    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Each entry of the object at key becomes a value built for factoryType (else implClass) and parsed. */
    public static <K, V> void readMap(JSONObject json, String key, Map<K, V> map, Class<K> keyClass,
                                      Class<V> valueClass, Class<?> factoryType, Class<?> implClass) {
        JSONObject object = json.optJSONObject(key);
        if (object == null) {
            return;
        }
        Iterator<String> names = object.keys();
        while (names.hasNext()) {
            String name = names.next();
            map.put(keyClass.cast(name), valueClass.cast(parse(factoryType, implClass, object.optJSONObject(name))));
        }
    }

    /** Plain items when factoryType is null, otherwise items built and parsed as in readMap. */
    public static <T> void readList(JSONObject json, String key, List<T> list, Class<T> itemClass,
                                    Class<?> factoryType, Class<?> implClass) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = factoryType == null ? array.opt(i) : parse(factoryType, implClass, array.optJSONObject(i));
            list.add(itemClass.cast(item));
        }
    }

    private static Object parse(Class<?> factoryType, Class<?> implClass, JSONObject json) {
        Object value = null;
        for (CoreFactory factory : FACTORIES) {
            value = factory.createInstance(factoryType);
            if (value != null) {
                break;
            }
        }
        try {
            if (value == null) {
                value = implClass.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implClass.getName(), e);
        }
        ((IJsonParse) value).parse(json);
        return value;
    }
}
