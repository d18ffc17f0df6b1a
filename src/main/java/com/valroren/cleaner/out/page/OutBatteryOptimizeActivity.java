/*
 * Plays a short battery-optimize sequence: a ring spins two turns, then the scanning images are
 * hidden and a completion mark scales in. initPage binds the views, wires the close button, and
 * starts the spin unless the scene is "lock". onStart can start the spin instead when the scene is
 * "battery_optimize", the screen is unlocked and mIsInAnim is false. The ad containers are looked
 * up by id on each call rather than kept in fields.
 */
package com.valroren.cleaner.out.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;

import org.json.JSONObject;

import ulric.li.utils.EventLogger;
import ulric.li.utils.JsonUtils;
import ulric.li.xout.base.page.BaseOutActivity;
import ulric.li.xout.state.ScreenState;

public class OutBatteryOptimizeActivity extends BaseOutActivity {
    private ImageView batteryImage;
    private ImageView completeImage;
    private boolean mIsInAnim = false;
    private TextView optimizeText;
    private ImageView rotateImage;
    private ImageView scanBgImage;

    @Override
    protected void onStart() {
        super.onStart();
        // All three conditions must hold. Starting here ties the spin to the page becoming
        // visible, and ScreenState must report the screen as unlocked.
        if (!mIsInAnim && "battery_optimize".equals(getScene()) && ScreenState.isUnlocked()) {
            startRotateAnimation();
        }
    }

    @Override
    protected void initPage() {
        setPageColor(R.color.battery_optimize_bg);
        rotateImage = findViewById(R.id.iv_battery_roate);
        batteryImage = findViewById(R.id.iv_battery);
        completeImage = findViewById(R.id.iv_complete);
        scanBgImage = findViewById(R.id.iv_scan_bg);
        optimizeText = findViewById(R.id.tv_battery_optimize);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutBatteryOptimizeActivity.this.finish();
                JSONObject extras = new JSONObject();
                JsonUtils.put(extras, "close_button", "iv_close");
                // The close is logged under the fixed scene name battery, not getScene(), after
                // the page has finished.
                EventLogger.log("battery", "close", extras);
            }
        });
        if (!"lock".equals(getScene())) {
            startRotateAnimation();
        }
    }

    private void startRotateAnimation() {
        mIsInAnim = true;
        // 720 degrees in 3000 ms is two full turns, using the default ease-in-out timing.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, 720f);
        rotateAnim.setDuration(3000);
        rotateAnim.start();
        // The listener is attached after start(). The end callback comes on a later animation
        // frame, so it is still delivered and starts the completion step.
        rotateAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showCompleteAnimation();
            }
        });
    }

    @Override
    public ViewGroup getBannerAdContainer() {
        return findViewById(R.id.fl_banner_ad);
    }

    @Override
    public ViewGroup getNativeAdContainer() {
        return findViewById(R.id.fl_native_ad);
    }

    private void showCompleteAnimation() {
        // GONE removes the scanning images from the layout. The completion mark then scales up
        // from zero on both axes over 500 ms and slows as it nears full size.
        rotateImage.setVisibility(View.GONE);
        batteryImage.setVisibility(View.GONE);
        scanBgImage.setVisibility(View.GONE);
        completeImage.setVisibility(View.VISIBLE);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(completeImage, "scaleX", 0f, 1f);
        scaleXAnim.setInterpolator(new DecelerateInterpolator());
        scaleXAnim.setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(completeImage, "scaleY", 0f, 1f);
        scaleYAnim.setInterpolator(new DecelerateInterpolator());
        scaleYAnim.setDuration(500);
        AnimatorSet completeSet = new AnimatorSet();
        completeSet.playTogether(new Animator[]{scaleXAnim, scaleYAnim});
        completeSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_optimize;
    }
}
