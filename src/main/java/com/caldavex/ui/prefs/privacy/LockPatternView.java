/*
 * Turns touch events into an ordered list of grid dots and draws it. onTouchEvent passes each
 * touch point, including batched historical points, to detectAndAddHit, which uses hitCell and
 * records a dot both in the pattern list and in the selected grid. The two must stay in step:
 * detectAndAddHit rejects dots by the grid, and onDraw colours dots by the grid but draws lines
 * from the list. onSizeChanged must run before hits or drawing work, since the square sizes start
 * at zero. Listeners receive copies of the list, not the live one.
 */
package com.caldavex.ui.prefs.privacy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 3 x 3 pattern lock. The user draws a path through the dots; the listener hears when drawing
 * starts, each dot added, the finished pattern and a cleared pattern. The drawn path shows in the
 * skin's colour (Correct) or in red (Wrong).
 */
public class LockPatternView extends View {

    public static final int SIZE = 3;

    /**
     * One dot of the grid. There is one instance per position, so cells compare by identity and
     * two patterns are equal when their cell lists are.
     */
    public static final class Cell {
        /**
         * Filled once in the static block, so of always returns the same instance for a position.
         */
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int column = 0; column < SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Both indices must lie in 0..2; for example, of(3, 0) throws.
            if (row < 0 || row >= SIZE || column < 0 || column >= SIZE) {
                throw new IllegalArgumentException("cell out of range: " + row + "," + column);
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    public enum DisplayMode {
        /** The pattern is shown as drawn (also while drawing). */
        Correct,
        /** The pattern is shown as wrong. */
        Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /** Part of a dot's square, around its centre, that catches the finger. */
    private static final float HIT_FACTOR = 0.6f;

    /**
     * Holds at most 9 cells, since a dot is added only while its selected flag is false and both
     * are reset together.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(SIZE * SIZE);
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private OnPatternListener onPatternListener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean tactileFeedbackEnabled = true;
    private boolean patternInProgress = false;
    /**
     * Stays -1 until the first touch; it is read only while patternInProgress is true.
     */
    private float inProgressX = -1;
    private float inProgressY = -1;
    private float squareWidth;
    private float squareHeight;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#9c9c9c");
    private final int wrongColor = Color.parseColor("#ff5756");

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths scale with density; on a density-2 screen the ring is 4 px and the path 8
        // px wide.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * Resets the list, the grid and the mode together but sends no listener event; callers that
     * need onPatternCleared send it themselves.
     */
    public void clearPattern() {
        pattern.clear();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                selected[row][column] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        patternInProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // square, as large as the smaller side allows
        int size = Math.min(width, height);
        // getDefaultSize gives only the suggested minimum on an UNSPECIFIED axis, so the other
        // axis sets the square's side instead of the smaller one.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With w = 900 and 30 px of padding on each side, each square is 840 / 3 = 280 px wide.
        squareWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
        squareHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float getCenterX(int column) {
        // Column 1 with 30 px padding and 280 px squares has its centre at 30 + 280 + 140 = 450.
        return getPaddingLeft() + column * squareWidth + squareWidth / 2f;
    }

    private float getCenterY(int row) {
        return getPaddingTop() + row * squareHeight + squareHeight / 2f;
    }

    /** The dot under (x, y), or null. */
    private Cell hitCell(float x, float y) {
        // With 280 px squares a finger must be within 84 px of a centre on both axes; the gaps
        // between hit areas let a path cross between dots without catching them.
        float hitWidth = squareWidth * HIT_FACTOR;
        float hitHeight = squareHeight * HIT_FACTOR;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                if (Math.abs(x - getCenterX(column)) <= hitWidth / 2f
                        && Math.abs(y - getCenterY(row)) <= hitHeight / 2f) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /**
     * Adds the dot under (x, y) if it is not in the pattern yet. A dot passed over on the straight
     * line from the last dot (e.g. the middle one between two corners) is added first.
     */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = hitCell(x, y);
        // A dot already in the pattern returns null, so crossing it again adds nothing.
        if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
            return null;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Both steps must be -2, 0 or 2, so (0,0) to (2,2) adds (1,1) and (0,0) to (0,2) adds
            // (0,1), while (0,0) to (1,2) adds no middle.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
                if (!selected[middle.getRow()][middle.getColumn()]) {
                    // The middle goes in before the target, so the listener sees it first and the
                    // line runs through it.
                    addCell(middle);
                }
            }
        }
        addCell(cell);
        if (tactileFeedbackEnabled) {
            // These flags make the buzz ignore the view and system haptic settings; only
            // tactileFeedbackEnabled turns it off.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        return cell;
    }

    private void addCell(Cell cell) {
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (onPatternListener != null) {
            // A copy, so a listener may keep the list while drawing continues to change it.
            onPatternListener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event pass on without starting a gesture.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty pattern; this reports only onPatternStart,
                // not onPatternCleared.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
                patternInProgress = true;
                displayMode = DisplayMode.Correct;
                detectAndAddHit(x, y);
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A fast move batches several points in one event; checking each keeps dots passed
                // between reported positions.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(x, y);
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Ends the rubber-band line to the finger, but the drawn path stays visible until
                // the next touch or clearPattern.
                patternInProgress = false;
                // A lift with no dot hit reports cleared rather than an empty detected pattern.
                if (pattern.isEmpty()) {
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                } else if (onPatternListener != null) {
                    onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // clearPattern already invalidates, so the wiped grid is redrawn before the
                // listener is told.
                clearPattern();
                if (onPatternListener != null) {
                    onPatternListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The theme colour is read on every draw, so a skin change shows on the next redraw.
        int pathColor = displayMode == DisplayMode.Wrong
                ? wrongColor : SkinManager.getInstance().getThemeColor();
        // For 280 px squares the ring radius is 84 px and the inner dot radius 25.2 px.
        float radius = Math.min(squareWidth, squareHeight) * 0.3f;
        float dotRadius = radius * 0.3f;

        // path between the dots, then on to the finger while drawing
        pathPaint.setColor(pathColor);
        // Starting at 1 joins each cell to the one before it, so a single-dot pattern draws no
        // segment.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(getCenterX(from.getColumn()), getCenterY(from.getRow()),
                    getCenterX(to.getColumn()), getCenterY(to.getRow()), pathPaint);
        }
        if (patternInProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(getCenterX(last.getColumn()), getCenterY(last.getRow()),
                    inProgressX, inProgressY, pathPaint);
        }

        // Dots are drawn after the lines so they cover the line ends.
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                int color = selected[row][column] ? pathColor : normalColor;
                ringPaint.setColor(color);
                dotPaint.setColor(color);
                float cx = getCenterX(column);
                float cy = getCenterY(row);
                canvas.drawCircle(cx, cy, radius, ringPaint);
                canvas.drawCircle(cx, cy, dotRadius, dotPaint);
            }
        }
    }
}
