/*
 * Shows a charging screen that stays open only while the device reports charging. initPage binds
 * the views and starts a looping five-frame battery drawable and a small icon that pulses without
 * end; onNewIntent rebuilds both. A BATTERY_CHANGED receiver is registered in onResume and
 * unregistered in onPause, so it listens only while the page is in front. It finishes the page and
 * logs a charge-complete close once the status stops being charging. The close button goes through
 * onClick, which finishes without logging.
 */
package com.valroren.cleaner.out.page;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.clean.superapp.master.R;

import org.json.JSONObject;

import ulric.li.utils.EventLogger;
import ulric.li.utils.JsonUtils;
import ulric.li.xout.base.page.BaseOutActivity;

public class OutBatteryActivity extends BaseOutActivity implements View.OnClickListener {
    private AnimationDrawable chargingAnim;
    private ImageView chargingImage;
    /**
     * A new receiver is created on every onResume. onPause unregisters that same instance, so the
     * two calls must stay paired.
     */
    private OutBatteryActivity.BatteryChangedReceiver batteryReceiver;
    private ObjectAnimator alphaAnim;
    private ImageView littleImage;
    private FrameLayout nativeAdLayout;
    private FrameLayout bannerAdLayout;

    @Override
    protected void initPage() {
        setPageColor(R.color.battery_charging_bg);
        findViewById(R.id.iv_close).setOnClickListener(this);
        chargingImage = findViewById(R.id.iv_battery_charging);
        littleImage = findViewById(R.id.iv_battery_little);
        nativeAdLayout = findViewById(R.id.fl_native_ad);
        bannerAdLayout = findViewById(R.id.fl_banner_ad);
        startChargingAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        batteryReceiver = new OutBatteryActivity.BatteryChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        // BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery state
        // at once. If the device is not charging when the page resumes, the receiver closes the
        // page immediately.
        registerReceiver(batteryReceiver, filter);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-null new intent restarts the animations. The drawable and the alpha animator
        // are built anew, and the new drawable replaces the background set earlier.
        if (intent != null) {
            startChargingAnimation();
        }
    }

    @SuppressLint({"WrongConstant"})
    private void startChargingAnimation() {
        chargingAnim = new AnimationDrawable();
        // Five frames of 800 ms each make a 4000 ms cycle. An AnimationDrawable loops unless it is
        // set to one-shot.
        chargingAnim.addFrame(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_battery_charging_01), 800);
        chargingAnim.addFrame(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_battery_charging_02), 800);
        chargingAnim.addFrame(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_battery_charging_03), 800);
        chargingAnim.addFrame(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_battery_charging_04), 800);
        chargingAnim.addFrame(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_battery_charging_05), 800);
        chargingImage.setBackground(chargingAnim);
        chargingAnim.start();
        // Alpha goes from 1 to 0.2 and back within 800 ms. The repeat mode is REVERSE and the
        // repeat count INFINITE, so the pulse never stops by itself; a new one cancels the old one.
        if (alphaAnim != null) {
            alphaAnim.cancel();
        }
        alphaAnim = ObjectAnimator.ofFloat(littleImage, "alpha", 1f, 0.2f, 1f);
        alphaAnim.setDuration(800);
        alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.start();
    }

    @Override
    public ViewGroup getNativeAdContainer() {
        return nativeAdLayout;
    }

    @Override
    public ViewGroup getBannerAdContainer() {
        return bannerAdLayout;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    // Closes the page as soon as the battery status is no longer BATTERY_STATUS_CHARGING.
    public class BatteryChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                    int level = intent.getIntExtra("level", 0);
                    // A default scale of 1 keeps the divisor nonzero when the extra is missing.
                    // With level 45 and scale 100, the percentage is 4500 / 100 = 45.
                    int scale = intent.getIntExtra("scale", 1);
                    int percent = (level * 100) / scale;
                    // A missing status extra defaults to 0, which is not charging, so such a
                    // broadcast also closes the page. The close is logged under the fixed scene charge.
                    if (intent.getIntExtra("status", 0) != BatteryManager.BATTERY_STATUS_CHARGING) {
                        OutBatteryActivity.this.finish();
                        JSONObject extras = new JSONObject();
                        JsonUtils.put(extras, "close_button", "charge_complete");
                        EventLogger.log("charge", "close", extras);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alphaAnim.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery;
    }
}
