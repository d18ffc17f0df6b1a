// Stand-in for the maker's SDK factory base (not served anywhere): item types new per call, other types one shared instance.
package ulric.li.core.impl;

import java.util.Map;

import ulric.li.core.intf.CoreFactory;
import ulric.li.core.intf.CoreObject;
import ulric.li.core.intf.IObject;

public class CoreFactoryImpl implements CoreFactory {
    protected Map<Class<?>, ClassEntry> classMap;

    public static class ClassEntry {
        private final Class<?>[] impls;
        private final CoreObject[] instances;

        public ClassEntry(Class<?>[] impls, CoreObject[] instances) {
            this.impls = impls;
            this.instances = instances;
        }
    }

    @Override
    public <T> T createInstance(Class<T> clazz) {
        ClassEntry entry = classMap.get(clazz);
        if (entry == null) {
            return null;
        }
        if (IObject.class.isAssignableFrom(clazz)) {
            return clazz.cast(newInstance(entry.impls[0]));
        }
        synchronized (entry) {
            if (entry.instances[0] == null) {
                entry.instances[0] = (CoreObject) newInstance(entry.impls[0]);
            }
            return clazz.cast(entry.instances[0]);
        }
    }

    private static Object newInstance(Class<?> impl) {
        try {
            return impl.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + impl.getName(), e);
        }
    }
}
