// Stand-in for the maker's XOut library entry point (not served anywhere): logs the out-page config it is given, shows nothing by itself.
package ulric.li.xout.core;

import android.content.Context;
import android.util.Log;

import ulric.li.CoreFactory;

public class XOutFactory {
    public static void init(Context appContext) {
        CoreFactory.init(appContext);
    }

    public static void setConfig(Object outConfig) {
        Log.i("XOutFactory", "config " + outConfig);
    }

    public static ulric.li.core.intf.CoreFactory getFactory() {
        return CoreFactory.getFactory();
    }
}
