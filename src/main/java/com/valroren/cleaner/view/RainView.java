/*
 * Animates falling rain. start() scatters each drop over the view's height and runs an endless
 * ValueAnimator; on every update it moves each drop down by its own speed and sends drops that
 * pass the bottom back above the top. onDraw paints one streak per drop only while that animator
 * exists, so stop() both freezes and clears the view.
 */
package com.valroren.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Short white streaks falling from top to bottom between start() and stop(). Each drop that leaves
 * the bottom comes back at the top at a new x.
 */
public class RainView extends View {
    private static final int DROPS = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /** x, y and speed (px per frame) of each drop. */
    private final float[][] drops = new float[DROPS][3];
    /**
     * Null while stopped; onDraw treats a non-null animator as the running flag.
     */
    private ValueAnimator animator;
    private float dropLength;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setAlpha(160);
        paint.setStrokeWidth(2 * density);
        // The streak length is 16 dp, for example 32 px at density 2; it is also the base for
        // every drop's speed.
        dropLength = 16 * density;
    }

    public void start() {
        // Cancels any earlier animator first, so calling start() twice never leaves two listeners
        // moving the same drops.
        stop();
        for (float[] drop : drops) {
            reset(drop, random.nextFloat() * getHeight());
        }
        // Positions move a fixed number of pixels per update, so the fall rate follows the frame
        // rate rather than the one-second duration.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            for (float[] drop : drops) {
                drop[1] += drop[2];
                if (drop[1] > getHeight()) {
                    // Restarting at -dropLength puts the whole streak above the top edge, so it
                    // slides in instead of appearing at once.
                    reset(drop, -dropLength);
                }
            }
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    private void reset(float[] drop, float y) {
        drop[0] = random.nextFloat() * getWidth();
        drop[1] = y;
        // Speed is 0.5 to 1.5 times dropLength per frame; with dropLength 32 px that is 16 to 48
        // px.
        drop[2] = dropLength * (0.5f + random.nextFloat());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the infinite animator once the view leaves the window.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        for (float[] drop : drops) {
            canvas.drawLine(drop[0], drop[1], drop[0], drop[1] + dropLength, paint);
        }
    }
}
