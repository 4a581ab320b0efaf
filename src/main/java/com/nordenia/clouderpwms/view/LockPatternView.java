/*
 * Turns touches into an ordered list of shared Cell instances and draws the grid with it.
 * onTouchEvent passes each touch point, batched history points included, to touchAt. touchAt finds
 * the cell with hitCell and appends it through addCell, and the listener hears each step. The
 * pattern list, patternInProgress and the last touch position are shared by touch handling and
 * onDraw, and each handled event ends with invalidate so the drawing follows the finger.
 */
package com.nordenia.clouderpwms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad. A pattern starts when the finger touches a cell; moving over further cells adds
 * them (a cell passed over on a straight line between two cells is added too), and lifting the
 * finger reports the pattern. Cells are drawn as circles and the pattern as lines between them.
 */
public class LockPatternView extends View {
    /**
     * One instance per position, built once in the static block. Cell does not override equals, so
     * pattern.contains compares by identity and works only because every cell is taken from here.
     */
    private static final Cell[][] CELLS = new Cell[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                CELLS[row][column] = new Cell(row, column);
            }
        }
    }

    /**
     * A cell is never added twice, so the list holds at most all nine cells.
     */
    private final List<Cell> pattern = new ArrayList<>(9);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener onPatternListener;
    /**
     * Affects only the colour in onDraw; clearPattern puts it back to Correct.
     */
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean patternInProgress;
    /**
     * Last touch point, used by onDraw for the trailing line from the last cell to the finger.
     */
    private float touchX, touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Also resets displayMode, so a pattern shown as Wrong returns to normal; each ACTION_DOWN
     * calls this.
     */
    public void clearPattern() {
        pattern.clear();
        patternInProgress = false;
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * Cell (row, column) is written as the digit row * 3 + column + 1, e.g. the top row is "123".
     */
    public static String patternToString(List<Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : pattern) {
            // Example: cells (0,0), (1,1), (2,2) give 0+0+1=1, 3+1+1=5, 6+2+1=9, so the result is
            // "159".
            sb.append(cell.row * 3 + cell.column + 1);
        }
        return sb.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, as large as the space allows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An unconstrained height takes the width, and an unconstrained width takes the height; if
        // both are unconstrained, the width spec's size is used for both.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        // Example: 720 wide and 1000 high, both limited, gives a 720x720 view.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views; nothing is recorded or redrawn.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while a pattern is
                    // drawn.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Each new touch starts from an empty pattern, also dropping the Wrong colour.
                clearPattern();
                touchAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Intermediate points of a batched move; without them a fast swipe could skip
                // cells between samples.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                touchAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // A lift that never reached a cell reports nothing.
                if (patternInProgress) {
                    patternInProgress = false;
                    if (onPatternListener != null) {
                        // A copy is passed, so the listener's list does not change with later
                        // touches.
                        onPatternListener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel only clears and notifies when a cell was already hit.
                if (patternInProgress) {
                    clearPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                break;
        }
        // Every handled event redraws, so the trailing line keeps up with the finger.
        invalidate();
        return true;
    }

    private void touchAt(float x, float y) {
        Cell cell = hitCell(x, y);
        // Points outside every hit circle, or on a cell already used, are ignored; this is what
        // keeps each cell unique.
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        // The start is signalled by the first cell hit, not by ACTION_DOWN, so a touch between
        // cells starts nothing yet.
        if (!patternInProgress) {
            patternInProgress = true;
            if (onPatternListener != null) {
                onPatternListener.onPatternStart();
            }
        }
        addCell(cell);
    }

    private void addCell(Cell cell) {
        if (!pattern.isEmpty()) {
            // Two steps apart in both directions (or two in one and none in the other): the cell
            // in the middle lies on the line and is added first.
            Cell last = pattern.get(pattern.size() - 1);
            // Example: last (0,0), new (2,2) gives dRow=2 and dColumn=2, so the middle is (1,1).
            // From (0,0) to (0,2) the middle is (0,1). From (0,0) to (1,2), dRow is odd, so there
            // is no middle. Java's % keeps the sign, so -2 % 2 is 0 and the reverse moves work
            // too: (2,0) to (0,0) gives (1,0).
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                Cell middle = CELLS[last.row + dRow / 2][last.column + dColumn / 2];
                if (!pattern.contains(middle)) {
                    // Added by recursion, so the middle also gets its own onPatternCellAdded. It
                    // is one step from last, so the recursion finds no further middle.
                    addCell(middle);
                }
            }
        }
        pattern.add(cell);
        if (onPatternListener != null) {
            // Called with a fresh copy after each single cell, middles included.
            onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    private Cell hitCell(float x, float y) {
        // Example: with 200 px cells the radius is 60 and a touch within 84 px of a centre hits.
        // Centres are 200 apart, so hit circles cannot overlap.
        float hitRadius = radius() * 1.4f;
        for (Cell[] row : CELLS) {
            for (Cell cell : row) {
                if (Math.hypot(x - centerX(cell), y - centerY(cell)) <= hitRadius) {
                    return cell;
                }
            }
        }
        return null;
    }

    private float cellWidth() {
        // Padding is removed before the split into thirds: 720 px with 30 padding on each side
        // gives 220 px cells.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(Cell cell) {
        // Column 0 in that example is centred at 30 + 220 * 0.5 = 140.
        return getPaddingLeft() + cellWidth() * (cell.column + 0.5f);
    }

    private float centerY(Cell cell) {
        return getPaddingTop() + cellHeight() * (cell.row + 0.5f);
    }

    private float radius() {
        return Math.min(cellWidth(), cellHeight()) * 0.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        // Wrong draws in red; any other mode uses the fixed colour constant.
        int color = displayMode == DisplayMode.Wrong ? Color.RED : 0xFF1E90FF;
        // Stroke width scales with the circles: radius 60 gives 7.5 px rings and lines.
        paint.setStrokeWidth(radius / 8);
        for (Cell[] row : CELLS) {
            for (Cell cell : row) {
                boolean selected = pattern.contains(cell);
                paint.setColor(selected ? color : Color.LTGRAY);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX(cell), centerY(cell), radius, paint);
                if (selected) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(cell), centerY(cell), radius / 3, paint);
                }
            }
        }
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        // The trailing line is drawn only while a pattern is in progress, so it disappears on the
        // redraw after lift or cancel.
        if (patternInProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }

    /**
     * One cell of the pad; the same instance stands for a given row and column.
     */
    public static final class Cell {
        private final int row;
        private final int column;

        /**
         * Private, so the instances in CELLS are the only cells that exist.
         */
        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",column=" + column + ")";
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * Called from onTouchEvent in this order: onPatternStart, then onPatternCellAdded for each
     * cell, then onPatternDetected on lift or onPatternCleared on cancel.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
