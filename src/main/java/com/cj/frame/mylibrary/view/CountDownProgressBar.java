/*
 * Draws a stroked ring whose coloured arc grows clockwise from the top as a CountDownTimer runs.
 * setDuration restarts the timer, the tick and finish callbacks store a 0 to 1 fraction in
 * progress and invalidate, and onDraw turns that fraction into a sweep angle. setStop halts the
 * timer and setReset empties the ring; neither does the other's job.
 */
package com.cj.frame.mylibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills over a set duration and then calls its listener. */
public class CountDownProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CountDownTimer timer;
    private float progress;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, converted to physical pixels for this screen.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Starts filling the ring over millis; listener runs once it is full (not after setStop). */
    public void setDuration(int millis, OnFinishListener listener) {
        // Cancels any running timer first so two timers never write progress at once.
        setStop();
        progress = 0;
        // Ticks every 100 ms; each tick recomputes the elapsed fraction from the time left.
        timer = new CountDownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For 3000 ms with 2100 left: 1 - 2100/3000 = 0.3, drawn as a 108 degree arc.
                progress = 1f - (float) millisUntilFinished / millis;
                invalidate();
            }

            @Override
            public void onFinish() {
                // Set to exactly full, since the last tick may stop short of 1.
                progress = 1f;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    /** Stops the timer where it is. */
    public void setStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Empties the ring. */
    public void setReset() {
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the line is not clipped at the view edges.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.parseColor("#33000000"));
        // The faint full track is drawn first, then the coloured arc over it starting at -90
        // degrees, the top.
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FFB667"));
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
