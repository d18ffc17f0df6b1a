// Stand-in for the maker's SDK factory (not served anywhere): maps the SDK's own types to their implementations.
package ulric.li.core.impl;

import java.util.HashMap;

import ulric.li.ad.core.AdManager;
import ulric.li.core.intf.CoreObject;
import ulric.li.core.intf.TaskManager;
import ulric.li.core.timer.TimerManager;
import ulric.li.net.http.HttpClient;

public class SdkFactory extends CoreFactoryImpl {
    public SdkFactory() {
        classMap = new HashMap<>();
        put(TimerManager.class, TimerManager.class);
        put(TaskManager.class, TaskManagerImpl.class);
        put(HttpClient.class, HttpClient.class);
        put(AdManager.class, AdManager.class);
    }

    private void put(Class<?> type, Class<? extends CoreObject> impl) {
        classMap.put(type, new ClassEntry(new Class<?>[]{impl}, new CoreObject[1]));
    }
}
