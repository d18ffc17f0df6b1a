/*
 * Runs a timed scan screen. initPage binds the views, wires the close button, starts the tick
 * view, and then launches two 5000 ms animations together: a spinning image and a circular
 * progress sweep. When the spin ends, the circle image is hidden and showScanResult cross-fades
 * the spinning image into the tick and changes the status text. The ad getters return the frame
 * layouts bound in initPage, so they return null if the base class calls them before initPage has
 * run.
 */
package com.valroren.cleaner.out.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.out.view.RoundProgressView;
import com.valroren.cleaner.out.view.TickView;

import org.json.JSONObject;

import ulric.li.utils.EventLogger;
import ulric.li.utils.JsonUtils;
import ulric.li.xout.base.page.BaseOutActivity;

@Deprecated
public class OutAntivirusActivity extends BaseOutActivity {
    private ImageView circleImage;
    private ImageView cleanImage;
    private RoundProgressView progressView;
    private TextView statusText;
    private TickView tickView;

    private FrameLayout bannerAdLayout;
    private FrameLayout nativeAdLayout;

    @Override
    protected void initPage() {
        setPageColor(R.color.anivirus_page_bg_color);
        cleanImage = findViewById(R.id.iv_clean);
        progressView = findViewById(R.id.view_progress);
        tickView = findViewById(R.id.view_tick);
        statusText = findViewById(R.id.tv_status);
        circleImage = findViewById(R.id.iv_circle);
        nativeAdLayout = findViewById(R.id.fl_native_ad);
        bannerAdLayout = findViewById(R.id.fl_banner_ad);
        // The page finishes before the close event is logged. The event carries the current scene
        // from getScene and names the button that closed the page.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutAntivirusActivity.this.finish();
                JSONObject extras = new JSONObject();
                JsonUtils.put(extras, "close_button", "iv_close");
                EventLogger.log(OutAntivirusActivity.this.getScene(), "close", extras);
            }
        });
        setupTickView();
        startScanAnimations();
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
    protected int getLayoutId() {
        return R.layout.activity_antivirus;
    }

    private void setupTickView() {
        // Looks the tick view up again, takes its stroke width from the garbage progress
        // dimension, and starts it during page setup, well before showScanResult sets it visible
        // and fades it in.
        tickView = findViewById(R.id.view_tick);
        tickView.setTickStrokeWidth(getResources().getDimension(R.dimen.garbage_progress_stroke));
        tickView.start();
    }

    private void startScanAnimations() {
        // 2160 degrees is six full turns in 5000 ms. The linear interpolator keeps the spin speed
        // constant instead of easing in and out.
        ObjectAnimator cleanAnimator = ObjectAnimator.ofFloat(cleanImage, "rotation", 0f, 2160f);
        cleanAnimator.setDuration(5000);
        cleanAnimator.setInterpolator(new LinearInterpolator());
        // Only this animator has an end listener, so the spin triggers the result, not the
        // progress sweep. Both last 5000 ms and start back to back, so they finish at about the
        // same time.
        cleanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                circleImage.setVisibility(View.INVISIBLE);
                showScanResult();
            }
        });
        cleanAnimator.start();
        
        // Sweeps the ring from 0 to 360 degrees over the same 5000 ms. No interpolator is set, so
        // it uses the ValueAnimator default, which eases in and out. The ring and the linear spin
        // can drift apart mid-way but meet at the end.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 360f);
        progressAnimator.setDuration(5000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                progressView.setProgress(progress);
            }
        });
        progressAnimator.start();
    }

    private void showScanResult() {
        tickView.setVisibility(View.VISIBLE);
        // The tick fades in while the spinning image fades out, both over 600 ms. The status text
        // changes at once, not after the fade.
        ObjectAnimator tickAlpha = ObjectAnimator.ofFloat(tickView, "alpha", 0f, 1f);
        tickAlpha.setDuration(600);
        ObjectAnimator cleanAlpha = ObjectAnimator.ofFloat(cleanImage, "alpha", 1f, 0f);
        cleanAlpha.setDuration(600);
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(new Animator[]{tickAlpha, cleanAlpha});
        resultSet.start();
        statusText.setText(getResources().getString(R.string.antivirus_text_scanning_result));
    }
}
