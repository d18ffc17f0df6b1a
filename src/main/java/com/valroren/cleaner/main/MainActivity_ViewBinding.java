/*
 * Connects MainActivity to its layout: it looks up each required view by id, stores it in the
 * activity's fields, and gives each clickable view a listener that forwards to onViewClicked. The
 * constructor must run before any of those fields are used. unbind undoes this, nulling the fields
 * and detaching the listeners, and may be called only once.
 */
package com.valroren.cleaner.main;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.clean.superapp.master.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Click-bound views kept so unbind can detach their listeners; there are ten, matching the ten
     * ids in onViewClicked's annotation.
     */
    private View ivDrawerToggleView;
    private View ivAdView;
    private View tvCleanView;
    private View tvBoosterView;
    private View tvCoolDownView;
    private View tvSaveBatteryView;
    private View tvAppManagerView;
    private View tvAboutUsView;
    private View tvFeedBackView;
    private View tvPrivacyView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once, cast for the field, then
        // given a listener. The description string names both, so a missing id reports which
        // member needed it.
        view = Utils.findRequiredView(source, R.id.iv_drawer_toggle, "field 'ivDrawerToggle' and method 'onViewClicked'");
        target.ivDrawerToggle = Utils.castView(view, R.id.iv_drawer_toggle, "field 'ivDrawerToggle'", ImageView.class);
        ivDrawerToggleView = view;
        // DebouncingOnClickListener holds back rapid repeat clicks before calling doClick, and
        // every listener here passes the view on to the one onViewClicked switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onViewClicked'");
        target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        ivAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are only looked up and cast into their fields.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tvClean' and method 'onViewClicked'");
        target.tvClean = Utils.castView(view, R.id.tv_clean, "field 'tvClean'", TextView.class);
        tvCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_booster, "field 'tvBooster' and method 'onViewClicked'");
        target.tvBooster = Utils.castView(view, R.id.tv_booster, "field 'tvBooster'", TextView.class);
        tvBoosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cool_down, "field 'tvCoolDown' and method 'onViewClicked'");
        target.tvCoolDown = Utils.castView(view, R.id.tv_cool_down, "field 'tvCoolDown'", TextView.class);
        tvCoolDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save_battery, "field 'tvSaveBattery' and method 'onViewClicked'");
        target.tvSaveBattery = Utils.castView(view, R.id.tv_save_battery, "field 'tvSaveBattery'", TextView.class);
        tvSaveBatteryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.mRlAdContainer = Utils.findRequiredViewAsType(source, R.id.main_ad_rl, "field 'mRlAdContainer'", RelativeLayout.class);
        // tv_app_manager, tv_about_us, tv_feed_back and tv_privacy have no field in MainActivity,
        // so they are looked up only to attach listeners.
        view = Utils.findRequiredView(source, R.id.tv_app_manager, "method 'onViewClicked'");
        tvAppManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
        tvAboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClicked'");
        tvFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
        tvPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree once it is unbound.
        target.ivDrawerToggle = null;
        target.ivAd = null;
        target.drawerLayout = null;
        target.tvClean = null;
        target.tvBooster = null;
        target.tvCoolDown = null;
        target.tvSaveBattery = null;
        target.viewPager = null;
        target.rb1 = null;
        target.rb2 = null;
        target.rg = null;
        target.mRlAdContainer = null;

        // Each listener is removed before its view is dropped, because the anonymous listeners
        // hold target; this way the views no longer point back to the activity.
        ivDrawerToggleView.setOnClickListener(null);
        ivDrawerToggleView = null;
        ivAdView.setOnClickListener(null);
        ivAdView = null;
        tvCleanView.setOnClickListener(null);
        tvCleanView = null;
        tvBoosterView.setOnClickListener(null);
        tvBoosterView = null;
        tvCoolDownView.setOnClickListener(null);
        tvCoolDownView = null;
        tvSaveBatteryView.setOnClickListener(null);
        tvSaveBatteryView = null;
        tvAppManagerView.setOnClickListener(null);
        tvAppManagerView = null;
        tvAboutUsView.setOnClickListener(null);
        tvAboutUsView = null;
        tvFeedBackView.setOnClickListener(null);
        tvFeedBackView = null;
        tvPrivacyView.setOnClickListener(null);
        tvPrivacyView = null;
    }
}
