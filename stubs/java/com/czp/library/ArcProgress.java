/*
 * Stand-in for com.czp.library.ArcProgress, an arc progress view library that no registry serves.
 * This small working view draws a 270 degree track with the progress (0..100) over it, and lets
 * the caller draw the centre. It has only the members the app uses: the layout constructor,
 * setProgress and setOnCenterDraw.
 */
package com.czp.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;
    private OnCenterDraw onCenterDraw;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 8 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress percent, kept within 0..100
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setOnCenterDraw(OnCenterDraw onCenterDraw) {
        this.onCenterDraw = onCenterDraw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = (Math.min(width, height) - strokeWidth) / 2;
        float x = getPaddingLeft() + width / 2;
        float y = getPaddingTop() + height / 2;
        oval.set(x - radius, y - radius, x + radius, y + radius);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(0xFF1E90FF);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, paint);
        if (onCenterDraw != null) {
            onCenterDraw.draw(canvas, oval, x, y, strokeWidth, progress);
        }
    }

    /**
     * Draws the centre of the arc; x and y are the centre point.
     */
    public interface OnCenterDraw {
        void draw(Canvas canvas, RectF rectF, float x, float y, float storkeWidth, int progress);
    }
}
