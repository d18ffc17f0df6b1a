/*
 * Shows a boost screen with a circular counter. initViews binds the views, sets up the ring and
 * wires the close button. startProgressAnimation then drives the ring and a 0 to 100 number over
 * 4000 ms. When that ends, showResultAnimation cross-fades the scan area into a tick and shows a
 * random result percentage. The ad containers are found by id on each call.
 */
package com.valroren.cleaner.out.page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.clean.superapp.master.R;
import com.valroren.cleaner.out.view.RoundProgressView;

import org.json.JSONObject;

import ulric.li.utils.EventLogger;
import ulric.li.utils.JsonUtils;
import ulric.li.xout.base.page.BaseOutActivity;

public class OutBoostActivity extends BaseOutActivity {
    private RoundProgressView progressView;
    private FrameLayout scanLayout;
    private TextView statusText;
    private TextView progressText;
    private ImageView tickImage;

    @Override
    protected void initPage() {
        setPageColor(R.color.orange1);
        initViews();
        startProgressAnimation();
    }

    @Override
    public ViewGroup getNativeAdContainer() {
        return findViewById(R.id.fl_native_ad);
    }

    @Override
    public ViewGroup getBannerAdContainer() {
        return findViewById(R.id.fl_banner_ad);
    }

    private void initViews() {
        scanLayout = findViewById(R.id.fl_scan);
        progressView = findViewById(R.id.progress_view);
        progressText = findViewById(R.id.tv_progress);
        statusText = findViewById(R.id.tv_status);
        tickImage = findViewById(R.id.iv_tick);
        float strokeWidth = getResources().getDimension(R.dimen.boost_circle_stroke_width);
        // The ring's base stroke and moving stroke share one dimension, and drawing starts from 90
        // degrees.
        progressView.setStrokeWidth(strokeWidth);
        progressView.setMoveStrokeWidth(strokeWidth);
        progressView.setStartAngle(90.0f);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page finishes before the close is logged under the fixed scene boost.
                OutBoostActivity.this.finish();
                JSONObject extras = new JSONObject();
                JsonUtils.put(extras, "close_button", "iv_close");
                EventLogger.log("boost", "close", extras);
            }
        });
    }

    private void startProgressAnimation() {
        // One fraction from 0 to 1 feeds both the ring and the label, so they stay in step. The
        // end listener starts the result step only after the full 4000 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(4000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                OutBoostActivity.this.showResultAnimation();
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Maps the fraction to degrees and to a truncated percent. At 0.456 the ring gets
                // 164.16 degrees and the label shows 45. Only the final frame, at 1.0, shows 100.
                progressView.setProgress(progress * 360.0f);
                progressText.setText(String.valueOf((int) (progress * 100.0f)));
            }
        });
        animator.start();
    }

    private void showResultAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                // The two alphas run in opposite directions. At 0.25 the scan area is 0.75 opaque
                // and the tick is 0.25 opaque.
                scanLayout.setAlpha(1.0f - alpha);
                tickImage.setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The tick becomes visible when the animation starts, before its first alpha
                // update.
                tickImage.setVisibility(View.VISIBLE);
            }
        });
        animator.start();

        // Random percentage between 10 and 30 shown as the boost result
        int resultValue = ((int) (Math.random() * 21.0d)) + 10;
        // Formats with the configuration locale, giving the boost text followed by something like
        // " 20%", where %% prints a literal percent sign. The text is set as the fade starts, not
        // after it.
        statusText.setText(String.format(getResources().getConfiguration().locale, "%s %d%%", getResources().getString(R.string.boost_text), resultValue));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_boost;
    }
}
