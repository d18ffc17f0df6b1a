/*
 * Runs the home screen: a two-page pager of status fragments kept in step with two radio buttons,
 * a side drawer, and a row of tool entries. Every tap on a bound view arrives at onViewClicked,
 * which logs a 'main' action and then opens a screen, asks for storage permission first, sends an
 * email intent or opens a web page. The ad slot and ad container are handed to the base activity
 * through overrides. Back needs two presses within 2000 ms to leave.
 */
package com.valroren.cleaner.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.clean.superapp.master.R;
import com.valroren.cleaner.ui.BaseActivity;
import com.valroren.cleaner.main.appmanager.UninstallAppActivity;
import com.valroren.cleaner.main.battery.BatteryStateFragment;
import com.valroren.cleaner.main.battery.SaveBatteryActivity;
import com.valroren.cleaner.main.booster.BoosterActivity;
import com.valroren.cleaner.main.booster.CpuStateFragment;
import com.valroren.cleaner.main.clean.CleanActivity;
import com.valroren.cleaner.main.cooldown.CooldownActivity;
import com.valroren.cleaner.main.support.BatteryTemFragment;
import com.valroren.cleaner.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

import ulric.li.ad.core.AdConfig;
import ulric.li.utils.StatsUtils;

public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_drawer_toggle)
    ImageView ivDrawerToggle;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.tv_booster)
    TextView tvBooster;
    @BindView(R.id.tv_cool_down)
    TextView tvCoolDown;
    @BindView(R.id.tv_save_battery)
    TextView tvSaveBattery;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    /**
     * The pager's pages, built once in initViews; the adapter reads this list, so its order sets
     * page positions.
     */
    private List<Fragment> fragments;
    @BindView(R.id.main_ad_rl)
    RelativeLayout mRlAdContainer;
    /**
     * Time in ms of the last back press that showed the exit toast; 0 means no press yet.
     */
    private long lastBackPressTime = 0;

    @Override
    public void initViews() {
        // fragments for ViewPager
        fragments = new ArrayList<>();
        fragments.add(new CpuStateFragment()); // fragment for CPU status
        // API 26 (O) and later get BatteryTemFragment as the second page and older versions get
        // BatteryStateFragment, so the list always holds two pages.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            fragments.add(new BatteryTemFragment());
        } else {
            fragments.add(new BatteryStateFragment()); // fragment for battery status
        }

        // set ViewPager adapter
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // set ViewPager page change listener, for update the radio buttons
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With two pages, any position other than 0 is the second page, so it logs
                // view_page_2 and checks rb2.
                if (position == 0) {
                    StatsUtils.logAction("main", "view_page_1", null);
                    rb1.setChecked(true);
                } else {
                    StatsUtils.logAction("main", "view_page_2", null);
                    rb2.setChecked(true);
                }
            }
        });

        refreshAds();
        showSecondaryAd(false);
    }

    /**
     * One handler for every drawer and tool click; each case logs its action before acting. iv_ad
     * is listed here but has no case, so its taps reach default and do nothing.
     */
    @OnClick({R.id.iv_drawer_toggle, R.id.iv_ad, R.id.tv_clean, R.id.tv_booster, R.id.tv_cool_down, R.id.tv_save_battery, R.id.tv_app_manager, R.id.tv_feed_back, R.id.tv_privacy,R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer_toggle:
                StatsUtils.logAction("main", "drawer", null);
                drawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.tv_about_us:
                StatsUtils.logAction("main", "click_about_us", null);
                launch(AboutActivity.class);
                break;

            case R.id.tv_app_manager:
                StatsUtils.logAction("main", "click_app_manager", null);
                // App manager and clean both go through a storage permission request, and each
                // screen starts only from inside the listener callback.
                PermissionRequester.requestStorage(this, new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onPermissions(List<String> permissions) {
                        UninstallAppActivity.start(MainActivity.this);
                    }
                });
                break;

            case R.id.tv_clean:
                StatsUtils.logAction("main", "click_clean", null);
                PermissionRequester.requestStorage(this, new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onPermissions(List<String> permissions) {
                        CleanActivity.start(MainActivity.this);
                    }
                });

                break;

            case R.id.tv_booster:
                StatsUtils.logAction("main", "click_booster", null);
                launch(BoosterActivity.class);
                break;

            case R.id.tv_cool_down:
                StatsUtils.logAction("main", "click_cooldown", null);
                launch(CooldownActivity.class);
                break;

            case R.id.tv_save_battery:
                StatsUtils.logAction("main", "click_save_battery", null);
                launch(SaveBatteryActivity.class);
                break;

            case R.id.tv_feed_back:
                StatsUtils.logAction("main", "click_feed_back", null);
                sendFeedbackEmail();
                break;

            case R.id.tv_privacy:
                StatsUtils.logAction("main", "click_privacy", null);
                // Opens the privacy policy in the in-app web view, with the given text as the page
                // title.
                WebViewActivity.start(MainActivity.this, "https://privacy.example/policy", "privacy policy");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getAdTag() {
        return "main_create";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public AdConfig getSecondaryAdSlot() {
        // Banner slot for the secondary ad, looked up by name from adManager; the view returned by
        // getSecondaryAdContainer is where it goes.
        return adManager.getAdConfig("android_cleaner_banner_main");
    }

    @Override
    public ViewGroup getSecondaryAdContainer() {
        return mRlAdContainer;
    }

    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last toast, stores the time
        // and shows the toast; a press within 2000 ms runs the normal back handling. Example:
        // presses at t=0 and t=1500 exit, but presses at t=0 and t=2500 each show the toast. Since
        // lastBackPressTime starts at 0, the very first press always shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            //两次点击间隔大于2000ms，显示toast
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getString(R.string.main_exit), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    private void sendFeedbackEmail() {
        try {
            // ACTION_SENDTO with a bare mailto: URI is answered only by email apps, and no
            // address, subject or body is set. If no app handles it, startActivity throws, the
            // exception is printed, and the tap does nothing.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
