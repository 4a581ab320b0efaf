/*
 * Draws a scale reading on a custom Android View. Each setter stores one value (the text, the
 * unit, or the zero or stable flag) and calls invalidate. onDraw then paints everything from those
 * fields. onMeasure asks for a height of one large text line plus two small lines, so the two
 * status marks and the reading fit.
 */
package com.nordenia.clouderpwms.utils.bluetooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Scale display: the weight (or a status text) large in the middle, the unit after it, and the
 * zero and stable marks in the top left corner.
 */
public class BluetoothScaleView extends View {

    /**
     * Starts as "0.00", so a reading shows before the first setText call.
     */
    private String mText = "0.00";
    private String mUnit = "";
    private boolean mZero;
    private boolean mStable;
    /**
     * Both paints are created once and reused on every onDraw call, so drawing makes no new Paint
     * objects.
     */
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSmallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BluetoothScaleView(Context context) {
        this(context, null);
    }

    /**
     * Text sizes are in sp, so they follow the user's font scale. The large text is drawn centred
     * on its x coordinate, while the small paint keeps left alignment.
     */
    public BluetoothScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.RED);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp(40));
        mSmallPaint.setColor(Color.DKGRAY);
        mSmallPaint.setTextSize(sp(14));
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setText(String text) {
        // null becomes "", so onDraw always has a string to draw and measure.
        mText = text == null ? "" : text;
        // invalidate only schedules a redraw, so the new value appears on the next onDraw.
        invalidate();
    }

    public void setUnit(String unit) {
        mUnit = unit == null ? "" : unit;
        invalidate();
    }

    public void setZero(boolean zero) {
        mZero = zero;
        invalidate();
    }

    public void setStable(boolean stable) {
        mStable = stable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one line spacing of the 40sp paint plus two of the 14sp paint. For example, if
        // those spacings are 47 px and 16 px, the height is 47 + 32 = 79 px before padding.
        int height = (int) (mTextPaint.getFontSpacing() + mSmallPaint.getFontSpacing() * 2);
        // Width is whatever the parent offers, or the suggested minimum when the parent leaves it
        // unspecified. Height goes through resolveSize, so an exact size from the parent wins, and
        // an at-most limit caps the wanted height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float small = mSmallPaint.getFontSpacing();
        float x = getWidth() / 2f;
        // Moves the baseline so the text's vertical middle sits on the view centre. Ascent is
        // negative, so, for example, ascent -37 and descent 10 give a baseline of height/2 + 13.5.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, x, y, mTextPaint);
        // The large text is centred at x, so its right edge is at x plus half its width. The unit
        // starts half a small line spacing after that edge.
        float unitX = x + mTextPaint.measureText(mText) / 2f + small / 2f;
        // The unit is pulled left when it would run past the right edge, and it shares the
        // reading's baseline. For example, with a width of 300, a unit 20 px wide and unitX at
        // 290, the unit is drawn at 280.
        canvas.drawText(mUnit, Math.min(unitX, getWidth() - mSmallPaint.measureText(mUnit)), y, mSmallPaint);
        // Both marks start half a small line spacing inside the left padding. Their baselines sit
        // one and two small lines below the top padding, so the marks stack in the top-left
        // corner.
        float left = getPaddingLeft() + small / 2f;
        if (mZero) {
            canvas.drawText("零点", left, getPaddingTop() + small, mSmallPaint);
        }
        if (mStable) {
            canvas.drawText("稳定", left, getPaddingTop() + small * 2, mSmallPaint);
        }
    }
}
