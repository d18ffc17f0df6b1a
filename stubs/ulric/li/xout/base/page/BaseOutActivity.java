// Stand-in for the maker's XOut page base (not served anywhere): layout, page colour, the scene the page was started for.
package ulric.li.xout.base.page;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import ulric.li.utils.EventLogger;

public abstract class BaseOutActivity extends AppCompatActivity {
    public static final String EXTRA_SCENE = "scene";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initPage();
        if (getPageName() != null) {
            EventLogger.log(getScene(), "show_" + getPageName(), null);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initPage();

    /** Name logged when the page shows; null logs nothing. */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** The scene string extra of the Intent that started the page. */
    public String getScene() {
        return getIntent().getStringExtra(EXTRA_SCENE);
    }

    public ViewGroup getNativeAdContainer() {
        return null;
    }

    public ViewGroup getBannerAdContainer() {
        return null;
    }

    /** Page background and, where the system allows, the status bar. */
    protected void setPageColor(int colorRes) {
        setBackgroundColorRes(colorRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    protected void setBackgroundColorRes(int colorRes) {
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }
}
