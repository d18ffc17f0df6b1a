// Stand-in for the maker's XOut screen state (not served anywhere): asks KeyguardManager whether the screen is unlocked.
package ulric.li.xout.state;

import android.app.KeyguardManager;
import android.content.Context;

import ulric.li.CoreFactory;

public class ScreenState {
    public static boolean isUnlocked() {
        KeyguardManager km = (KeyguardManager) CoreFactory.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return !km.isKeyguardLocked();
    }
}
