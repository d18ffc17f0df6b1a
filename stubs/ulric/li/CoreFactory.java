// Stand-in for the maker's SDK entry point (not served anywhere): holds the application context and the SDK factory.
package ulric.li;

import android.content.Context;

import ulric.li.core.impl.SdkFactory;

public class CoreFactory {
    private static final ulric.li.core.intf.CoreFactory FACTORY = new SdkFactory();
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static ulric.li.core.intf.CoreFactory getInstance() {
        return FACTORY;
    }

    public static ulric.li.core.intf.CoreFactory getFactory() {
        return FACTORY;
    }
}
