/*
 * Reveals an image as a pie sector that sweeps clockwise from the bottom over a set time. The
 * drawable is rendered once into an offscreen bitmap when the view is sized. Each animation frame
 * records the angle, notifies an optional listener and asks for a redraw. onDraw paints the image,
 * then composites the sector over it with SRC_IN, so the sector shows in the arc color only where
 * the image has pixels. setImageDrawable must come before sizing, since drawDrawableBitmap is only
 * called from onSizeChanged.
 */
package com.valroren.cleaner.out.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ImageProgressView2 extends View {

    private Paint paint;
    private PorterDuffXfermode xfermode;

    private int viewWidth, viewHeight;

    private Drawable drawable;
    private Bitmap drawableBitmap;

    /**
     * Created once and drawn into on every frame, so earlier sectors stay in place and each larger
     * sweep covers them.
     */
    private Bitmap arcBitmap;
    private Canvas arcCanvas;
    private Paint arcPaint;
    private RectF arcRect;
    /**
     * Current sweep angle in degrees, from 0 to 360.
     */
    private float progress;

    private ValueAnimator animator;
    /**
     * Milliseconds; ten seconds unless setDuration changes it.
     */
    private int duration = 10000;
    private Context context;

    public ImageProgressView2(Context context) {
        this(context, null);
    }

    /**
     * Each constructor stores the context and builds the paints and animator; setColor,
     * setImageDrawable, start and onDraw all rely on them.
     */
    public ImageProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public ImageProgressView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps source pixels only where the destination, here the image, is opaque.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(Color.RED);
        createAnimator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onSizeChanged sizes the bitmaps and the arc rectangle from these spec sizes rather than
        // from its own w and h arguments.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle fills the whole view, so on a non-square view the sector is elliptical.
        arcRect = new RectF(0,0,viewWidth,viewHeight);
        drawDrawableBitmap(viewWidth, viewHeight);
        drawArc(viewWidth, viewHeight);
    }


    public void setColor(int color) {
        arcPaint.setColor(color);
    }

    public void setImageDrawable(int id) {
        drawable = context.getResources().getDrawable(id);
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // A new animator is built so the new duration takes effect; start runs whichever was built
        // last.
        createAnimator();
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        animator.start();
    }

    private void createAnimator() {
        // With the default ease-in-ease-out interpolator, the value at half the duration is 180,
        // for example at 5000 ms of the default 10000.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                if (listener != null) {
                    listener.onProgress(progress);
                }
                // onDraw reads progress on the next frame.
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    private void drawDrawableBitmap(int w, int h) {
        if (drawable == null) return;
        drawableBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawableBitmap);
        drawable.setBounds(0,0,w,h);
        drawable.draw(canvas);
    }

    private void drawArc(int w, int h) {
        // The bitmap is made at the first size only; later size changes reuse it.
        if(arcBitmap == null) {
            arcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            arcCanvas = new Canvas(arcBitmap);
        }
        // A start of 90 is straight down, and useCenter fills the wedge to the centre. For
        // example, progress 90 covers the bottom-left quarter.
        arcCanvas.drawArc(arcRect, 90, progress, true, arcPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer saved next makes SRC_IN blend against the image alone; without it, the sector
        // would also show over whatever lies behind the view.
        super.onDraw(canvas);
        // 保存图层
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null);
        // 绘制图片（Dst）
        canvas.drawBitmap(drawableBitmap, 0, 0, paint);
        // 设置Xfermode，Mode为SRC_IN
        paint.setXfermode(xfermode);
        // 按当前进度更新扇形
        drawArc(viewWidth, viewHeight);
        // 绘制扇形（Src），只保留与图片重叠的部分
        canvas.drawBitmap(arcBitmap, 0, 0, paint);
        // 清除Xfermode
        paint.setXfermode(null);
        // 恢复
        canvas.restore();
    }

    private ProgressListener listener;
    /**
     * onProgress receives the angle, from 0 to 360, on every animation frame; onAnimationEnd fires
     * once the animator finishes.
     */
    public interface ProgressListener {
        void onProgress(float progress);
        void onAnimationEnd();
    }
}
