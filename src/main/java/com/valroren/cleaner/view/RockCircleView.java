/*
 * Draws a progress ring. setProgress stores the value and invalidates; each onDraw then derives
 * the radius, the sweep and the head dot's position from the current size and progress. One paint
 * is reused, switching between stroke and fill and between two colors.
 */
package com.valroren.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A faint ring with a white arc from the top, clockwise, for progress out of 100, and a dot at the
 * arc's head. "progress" is an ObjectAnimator int property.
 */
public class RockCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public RockCircleView(Context context) {
        this(context, null);
    }

    public RockCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The inset of 1.5 strokes keeps the head dot, whose radius is 1.5 strokes, inside the
        // bounds. For a 200 px square with a 12 px stroke, the radius is 100 - 18 = 82.
        float radius = Math.min(cx, cy) - stroke * 1.5f;
        // The float multiply comes first, so progress 25 gives 90 degrees instead of an
        // integer-truncated value.
        float sweep = 360f * progress / 100;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x40FFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(rect, -90, sweep, false, paint);
        // The arc starts at -90 degrees (the top), so the head sits at sweep - 90. At progress 25
        // that is 0 rad, which puts the dot at (cx + radius, cy).
        double rad = Math.toRadians(sweep - 90);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), stroke * 1.5f, paint);
    }
}
