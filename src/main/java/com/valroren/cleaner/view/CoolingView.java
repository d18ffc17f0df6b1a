/*
 * onDraw derives every shape from the view size. The bulb radius is a sixth of the smaller side,
 * the tube half-width is half of that, and the tube top and bulb centre are inset by the stroke
 * width. progress is stored unclamped and clamped to 0..100 only when drawn.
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
 * A thermometer whose level drops as progress (0..100) rises. "progress" is an ObjectAnimator int
 * property.
 */
public class CoolingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CoolingView(Context context) {
        this(context, null);
    }

    public CoolingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // The outline and the mercury fill use the same paint; only its style switches.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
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
        float cx = getWidth() / 2f;
        // In a 120x300 view with a 6 px stroke: bulb 20, tube 10, top 16 and bulbY 274.
        float bulb = Math.min(getWidth(), getHeight()) / 6f;
        float tube = bulb / 2;
        float top = tube + paint.getStrokeWidth();
        float bulbY = getHeight() - bulb - paint.getStrokeWidth();
        // Outline: the tube and the bulb.
        paint.setStyle(Paint.Style.STROKE);
        rect.set(cx - tube, top - tube, cx + tube, bulbY);
        canvas.drawRoundRect(rect, tube, tube, paint);
        canvas.drawCircle(cx, bulbY, bulb, paint);
        // Mercury: full bulb, tube filled to (100 - progress)%.
        paint.setStyle(Paint.Style.FILL);
        // progress 0 fills the tube to its top and 100 empties it to the bulb. With the numbers
        // above, 25 gives 274 - 258 * 75 / 100 = 80.5.
        float level = bulbY - (bulbY - top) * (100 - Math.max(0, Math.min(100, progress))) / 100;
        // The column is half as wide as the tube, leaving a gap inside the outline.
        canvas.drawRect(cx - tube / 2, level, cx + tube / 2, bulbY, paint);
        // The inner bulb is always full, whatever the progress.
        canvas.drawCircle(cx, bulbY, bulb * 0.7f, paint);
    }
}
