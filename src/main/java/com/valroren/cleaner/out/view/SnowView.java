/*
 * Animates falling snowflake bitmaps across the view. run acts as a loop that reposts itself every
 * 50 ms on the view's handler; each tick may queue a new flake and invalidates. onDraw then
 * advances every flake one step, removes those past the bottom and draws the rest. restart starts
 * the loop, while stop and detaching remove it. The flake count is capped by maxSnowflakes,
 * counting flakes still waiting to appear.
 */
package com.valroren.cleaner.out.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.clean.superapp.master.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import ulric.li.utils.ui.DensityUtils;
import ulric.li.xout.utils.ScreenUtils;

public class SnowView extends View implements Runnable {
    private final int minFlakeSize;
    private final int maxFlakeSize;
    /**
     * The cap counts live flakes plus spawns already posted but not yet run.
     */
    private int maxSnowflakes = 4;

    class Snowflake {
        float x, y;
        int speed;
        int size;

        boolean dead;
        boolean isMirrored;
        /**
         * Counts update calls and drives the acceleration below.
         */
        int frame = 0;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setMirrored(boolean isMirrored) {
            this.isMirrored = isMirrored;
        }

        public boolean isDead() {
            return dead;
        }

        public void update() {
            frame++;
            // Falls faster with every frame
            y += speed + frame * 2;
            // The test uses the top edge, so a flake is still drawn while it hangs over the
            // bottom.
            if (y >= viewHeight) {
                setDead(true);
            }
        }

        public void setDead(boolean dead) {
            this.dead = dead;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }
    }

    /**
     * Base fall in px per frame, given to every new flake.
     */
    private int flakeStep = 10;
    /**
     * Spawn x positions are drawn from 0 up to the screen width, not the view width.
     */
    private int maxX;
    private List<Snowflake> snowflakes;
    private Bitmap snowBitmap;
    private Random random;
    private RectF bounds;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;

    public SnowView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        minFlakeSize = 20;
        maxFlakeSize = 50;
        mirrored = true;
        pendingSpawns = 0;
        init();
    }

    public SnowView(Context context) {
        this(context, null);
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        snowBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ui_snowflake);
        snowflakes = new ArrayList<Snowflake>();
        maxX = ScreenUtils.getScreenWidth(getContext());
        random = new Random();
        bounds = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        Log.i("RainView", "mWidth: " + w + "height:" + viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Snowflake snowflake;
        Iterator<Snowflake> iterator = snowflakes.iterator();
        while (iterator.hasNext()) {
            snowflake = iterator.next();
            // Flakes move once per draw, so their pace follows how often the view redraws,
            // normally once per 50 ms tick.
            snowflake.update();
            if (snowflake.isDead()) {
                // Removing through the iterator lets dead flakes be dropped while looping without
                // a ConcurrentModificationException.
                iterator.remove();
                continue;
            }
            // A square of size by size px; the bitmap is scaled to fill it.
            bounds.set(snowflake.x, snowflake.y, snowflake.x
                            + snowflake.getSize(), snowflake.y
                            + snowflake.getSize());
            canvas.drawBitmap(snowBitmap, null, bounds, paint);
        }
    }

    /**
     * Incremented when a spawn is posted and decremented when it runs.
     */
    private int pendingSpawns;
    boolean mirrored;

    private void spawnSnowflake() {
        // For example, with 1 live flake and 1 pending, 1 + 1 < 4, so pendingSpawns becomes 2 and
        // the new spawn is delayed 2 × 400 = 800 ms. Queued flakes are therefore spaced 400 ms
        // apart.
        if (snowflakes.size() + pendingSpawns < maxSnowflakes) {
            pendingSpawns++;
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    Snowflake flake = new Snowflake();
                    flake.setX(random.nextInt(maxX));
                    flake.setY(0);
                    // nextInt excludes its bound, so the size is 20 to 49 dp before conversion to
                    // px.
                    int size = random.nextInt(maxFlakeSize - minFlakeSize)
                            + minFlakeSize;
                    flake.setSize(DensityUtils.dpToPx(
                            getContext(), size));
                    // Alternates the flag on each successive spawn.
                    mirrored = !mirrored;
                    flake.setMirrored(mirrored);
                    flake.setSpeed(flakeStep);
                    snowflakes.add(flake);
                    // Frees a pending slot so the cap check can queue another flake.
                    pendingSpawns--;
                }
            }, pendingSpawns * 400);
        }
    }

    public void restart() {
        this.run();
    }

    @Override
    public void run() {
        step();
        // The loop keeps reposting itself until removeCallbacks(this) is called.
        postDelayed(this, 50);
    }

    public void step() {
        spawnSnowflake();
        invalidate();
    }

    public void stop() {
        removeCallbacks(this);
        snowflakes.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the loop on detach stops the handler from ticking for a view that is no longer
        // shown.
        removeCallbacks(this);
    }
}
