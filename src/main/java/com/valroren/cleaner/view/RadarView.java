/*
 * start builds a repeating linear animator over 0..360 whose value becomes the beam angle. Each
 * frame invalidates, and onDraw redraws the rings and beam from that angle. stop cancels and drops
 * the animator. Detaching from the window also calls stop, so a removed view stops animating.
 * Before the first start the beam points right of centre, at angle 0.
 */
package com.valroren.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Radar rings with a beam that turns once every 1.5 s between start() and stop().
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    private float angle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        // Cancelling any running animator first keeps two animators from writing angle at once.
        stop();
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the turn speed constant and avoids a pause at each wrap.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // The beam stays at its last angle after cancel.
            animator.cancel();
            animator = null;
        }
    }

    /** True from start() until stop(). */
    public boolean isRunning() {
        return animator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by the stroke width so the outer ring is not clipped. In a 200x300
        // view with a 4 px stroke, the radius is 96.
        float radius = Math.min(cx, cy) - paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        // setAlpha keeps the white colour and sets alpha to 80 of 255.
        paint.setAlpha(80);
        for (int i = 1; i <= 3; i++) {
            // The rings sit at thirds of the radius: 32, 64 and 96 for the example above.
            canvas.drawCircle(cx, cy, radius * i / 3, paint);
        }
        // The beam: a faint 60 degree sector trailing a bright line.
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(60);
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sector spans angle - 60 to angle. useCenter true fills a pie slice behind the line
        // as it turns clockwise.
        canvas.drawArc(rect, angle - 60, 60, true, paint);
        double rad = Math.toRadians(angle);
        paint.setAlpha(255);
        // Canvas y grows downward, so these endpoints match drawArc's angles: 90 points straight
        // down.
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), paint);
    }
}
