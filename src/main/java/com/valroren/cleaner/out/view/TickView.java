/*
 * onSizeChanged rebuilds the check-mark path from fractions of the view size. onDraw copies only
 * the leading share of that path, set by fraction, through PathMeasure. fraction starts at 1, so
 * the full mark shows before start is called. start animates fraction from 0 to 1, so the mark
 * grows from nothing.
 */
package com.valroren.cleaner.out.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A white check mark that start() draws stroke by stroke over 600 ms.
 */
public class TickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path drawn = new Path();
    private final PathMeasure measure = new PathMeasure();
    /**
     * 1 shows the whole mark.
     */
    private float fraction = 1f;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Default stroke of 4 dp in pixels.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setTickStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tick.reset();
        // In a 100x100 view the points are (25,50), (45,70) and (75,30): a short stroke down, then
        // a long stroke up.
        tick.moveTo(w * 0.25f, h * 0.5f);
        tick.lineTo(w * 0.45f, h * 0.7f);
        tick.lineTo(w * 0.75f, h * 0.3f);
        // forceClosed false keeps the measured length to the two strokes only.
        measure.setPath(tick, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getSegment appends to its destination, so the path is cleared each frame.
        drawn.reset();
        // fraction 0.5 draws the first half of the total length, counted along both strokes.
        measure.getSegment(0, measure.getLength() * fraction, drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
