/*
 * Draws a progress arc that can turn continuously. The arc is progress times a full circle,
 * measured from the top. Once spin() is called, each frame works out the start angle from the time
 * since spin() and asks for the next frame.
 */
package com.altatix.shimmerphotoeditor.STICKERDEMO.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loader's wheel: an arc in the bar colour, as long as the progress, that turns while it
 * spins.
 */
public class ProgressWheel extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Turns per second; 0.25 is one full turn every four seconds.
     */
    private float spinSpeed = 0.25f;
    private float progress = 0.5f;
    private boolean spinning;
    private long spinStart;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 8 dp thick at the screen's density.
        barPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    /**
     * Turns per second.
     */
    public void setSpinSpeed(float spinSpeed) {
        // No redraw is requested; the new speed shows on the next frame.
        this.spinSpeed = spinSpeed;
    }

    /**
     * The arc's length, 0 to 1 of a full turn.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void spin() {
        spinning = true;
        // The turn is timed from this moment, so calling spin() again starts the arc back at the
        // top.
        spinStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is inset on every side, so the stroke is not cut off at the view's
        // edges.
        float inset = barPaint.getStrokeWidth() / 2;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Example: with spinSpeed 0.25 and 3000 ms gone, the start is 3000 * 0.25 * 360 / 1000 =
        // 270 degrees.
        float start = spinning ? (SystemClock.uptimeMillis() - spinStart) * spinSpeed * 360 / 1000 % 360 : 0;
        // Canvas angles start at three o'clock and run clockwise, so subtracting 90 starts the arc
        // at the top. A progress of 0.5 sweeps 180 degrees.
        canvas.drawArc(arcBounds, start - 90, progress * 360, false, barPaint);
        if (spinning) {
            // Schedules another draw for the next animation frame, which keeps the arc turning
            // while spinning is set.
            postInvalidateOnAnimation();
        }
    }
}
