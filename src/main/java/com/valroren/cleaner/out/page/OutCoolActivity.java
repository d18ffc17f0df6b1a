/*
 * Runs a timed cooling screen. initPage sets the background, binds the views, writes a DeviceUtils
 * reading into the CPU temperature label, and starts a snow effect plus a 5-second animator. When
 * that animator ends, showResult hides the CPU panel, stops the snow, pops in the result icon and
 * fills the status text. BaseOutActivity reaches the ad containers through the two getters.
 * onDestroy stops the snow and the animator.
 */
package com.valroren.cleaner.out.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.out.view.SnowView;

import org.json.JSONObject;

import ulric.li.utils.DeviceUtils;
import ulric.li.utils.JsonUtils;
import ulric.li.utils.StatsUtils;
import ulric.li.xout.base.page.BaseOutActivity;

public class OutCoolActivity extends BaseOutActivity {
    private FrameLayout bannerAdLayout, nativeAdLayout;
    private TextView statusText;
    private ImageView resultIcon;
    private SnowView snowView;
    private ValueAnimator coolingAnimator;
    private TextView cpuTempText;
    private RelativeLayout cpuInfoLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_cool;
    }

    @Override
    protected void initPage() {
        setBackgroundColorRes(R.color.color_bg_cool);
        // initViews has to run first, because startCoolingAnimation calls snowView.restart() and
        // would fail on an unbound field.
        initViews();
        startCoolingAnimation();
    }


    @Override
    public ViewGroup getNativeAdContainer() {
        return nativeAdLayout;
    }

    @Override
    public ViewGroup getBannerAdContainer() {
        return bannerAdLayout;
    }


    private void initViews() {
        resultIcon = findViewById(R.id.iv_result_view);
        nativeAdLayout = findViewById(R.id.fl_native_ad);
        bannerAdLayout = findViewById(R.id.fl_banner_ad);
        statusText = findViewById(R.id.tv_status);
        snowView = findViewById(R.id.snow_view);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the stats event below is still logged.
                OutCoolActivity.this.finish();
                JSONObject arg = new JSONObject();
                JsonUtils.put(arg,"close_button","iv_close");
                StatsUtils.logEvent("cool", "close",arg);
            }
        });
        cpuTempText = findViewById(R.id.tv_cpu_temp);
        cpuInfoLayout = findViewById(R.id.rl_cpu_info);
        // The raw reading is divided by 10 and the int cast truncates it, so 452 becomes 45.2 and
        // then 45.
        int temp = (int) (DeviceUtils.getCpuTemperature(this) / 10);
        cpuTempText.setText(String.valueOf(temp));
    }

    private void startCoolingAnimation() {
        snowView.restart();
        // No update listener reads the 0 to 360 values, so this animator only works as a 5000 ms
        // delay before showResult.
        coolingAnimator = ValueAnimator.ofFloat(0f, 360f);
        coolingAnimator.setDuration(5000);
        coolingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showResult();
            }
        });
        coolingAnimator.start();
    }

    private void showResult() {
        // onDestroy nulls snowView before it cancels the animator, and cancel() still delivers
        // onAnimationEnd. This guard makes that late call return without touching any views.
        if (snowView == null) {
            return;
        }
        cpuInfoLayout.setVisibility(View.GONE);
        snowView.stop();
        resultIcon.setVisibility(View.VISIBLE);
        // Both axes scale from 0 to 1 over 500 ms with deceleration and play together, so the icon
        // grows evenly from nothing to full size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(resultIcon, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(resultIcon, "scaleY", 0f, 1f);
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleY.setDuration(500);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleX.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.start();
        // Math.random() is in [0,1), so this lies in [1,6) and truncates to 1 through 5. For
        // example, 0.73 gives 4.65, which is shown as 4.
        int temp = (int) (Math.random() * 5 + 1);
        // The number is formatted with the configuration's locale into the cool_result template.
        statusText.setText(String.format(getResources().getConfiguration().locale,
                getResources().getString(R.string.cool_result), temp));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        snowView.stop();
        // This must be cleared before the cancel below so that the end callback fired by cancel()
        // hits the guard in showResult.
        snowView = null;
        if (coolingAnimator != null) {
            coolingAnimator.cancel();
            coolingAnimator = null;
        }
    }
}
