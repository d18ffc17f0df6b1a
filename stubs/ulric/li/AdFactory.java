// Stand-in for the maker's ad library entry point (not served anywhere): its ad manager comes from the SDK factory.
package ulric.li;

import android.content.Context;

public class AdFactory {
    public static void init(Context appContext) {
        CoreFactory.init(appContext);
    }

    public static ulric.li.core.intf.CoreFactory getFactory() {
        return CoreFactory.getFactory();
    }
}
