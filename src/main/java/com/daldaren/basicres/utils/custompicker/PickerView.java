/*
 * Position is held as selectedIndex plus scrollOffset, a pixel shift from that row. onTouchEvent
 * feeds each drag delta to scrollBy, which moves the index one whole row at a time so the offset
 * stays within half a row of it. On release, snapToSelection animates the offset back to zero and
 * then calls performSelect. Nothing is drawn until onSizeChanged has set itemHeight.
 */
package com.daldaren.basicres.utils.custompicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * One scrollable column of a date/type picker: shows a list of strings with the selected one in
 * the middle (larger, opaque) and its neighbours shrinking and fading above and below. Dragging
 * moves the list; on release it snaps to the nearest item and reports it to the listener.
 */
public class PickerView extends View {

    /**
     * Called by performSelect with this view and the selected string, after a snap ends or when a
     * caller asks.
     */
    public interface OnSelectListener {
        void onSelect(View view, String selected);
    }

    /**
     * Text size of the neighbours relative to the selected item, and their alpha.
     */
    private static final float MIN_TEXT_SCALE = 0.6f;
    /**
     * Alpha at centre is 255 and falls to this value at 2.5 rows away; at distance 0.4 it is 255 -
     * 175 * 0.4 = 185.
     */
    private static final int MIN_ALPHA = 80;
    private static final long SNAP_DURATION_MS = 200;

    /**
     * The caller's list is copied into this one, so later changes to it do not reach the view.
     */
    private final List<String> dataList = new ArrayList<>();
    /**
     * Stays 0 for an empty list, in which case getSelected returns null.
     */
    private int selectedIndex;
    private OnSelectListener onSelectListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxTextSize;
    /**
     * Zero until onSizeChanged runs, and onDraw draws nothing while it is zero.
     */
    private float itemHeight;
    /**
     * How far the list is dragged from the selected item, in pixels (positive = down).
     */
    private float scrollOffset;
    /**
     * Y of the previous event, so each move adds only the change since then.
     */
    private float lastTouchY;

    private boolean canScroll = true;
    /**
     * When true, indices wrap modulo the list size; when false, dragging stops at the first and
     * last items.
     */
    private boolean canScrollLoop = true;
    private boolean canShowAnim = true;
    /**
     * Kept so that a new touch or release() can cancel a snap in progress.
     */
    private ValueAnimator snapAnimator;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // Jumps back to the first item without notifying the listener.
        selectedIndex = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indices leave the selection and offset unchanged.
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        selectedIndex = index;
        scrollOffset = 0;
        invalidate();
    }

    public String getSelected() {
        if (dataList.isEmpty() || selectedIndex < 0 || selectedIndex >= dataList.size()) {
            return null;
        }
        return dataList.get(selectedIndex);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanScrollLoop(boolean canScrollLoop) {
        this.canScrollLoop = canScrollLoop;
        invalidate();
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    /**
     * Reports the current selection to the listener, as if the user had just picked it.
     */
    public void performSelect() {
        if (onSelectListener != null && getSelected() != null) {
            onSelectListener.onSelect(this, getSelected());
        }
    }

    /**
     * Stops a running snap animation and drops the listener; call when the dialog goes away.
     */
    public void release() {
        if (snapAnimator != null && snapAnimator.isRunning()) {
            snapAnimator.cancel();
        }
        snapAnimator = null;
        onSelectListener = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Five rows are visible: the selected one and two on each side.
        itemHeight = h / 5f;
        // For h = 500, rows are 100 px tall and the selected text is 55 px.
        maxTextSize = itemHeight * 0.55f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        if (size == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Seven rows are drawn, one more on each side than fit, so rows sliding in during a drag
        // are already painted.
        for (int i = -3; i <= 3; i++) {
            int index = selectedIndex + i;
            if (canScrollLoop) {
                // The double modulo maps negatives into range: index -1 with size 5 gives (-1 + 5)
                // % 5 = 4.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // A row 150 px from centre with 100 px rows gives 150 / 250 = 0.6, scale 1 - 0.4 * 0.6
            // = 0.76 and alpha 150.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * 2.5f));
            float scale = 1f - (1f - MIN_TEXT_SCALE) * distance;
            paint.setTextSize(maxTextSize * scale);
            paint.setAlpha((int) (255 - (255 - MIN_ALPHA) * distance));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline so the glyphs are vertically centred on y, since ascent is
            // negative.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(dataList.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off or at most one item, touches get plain View handling.
        if (!canScroll || dataList.size() <= 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null && snapAnimator.isRunning()) {
                    snapAnimator.cancel();
                }
                lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                scrollBy(dy);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps too, so the list is never left between rows.
                snapToSelection();
                return true;
            default:
                return true;
        }
    }

    /**
     * Moves the drag offset and shifts the selected index whenever the offset passes half a row.
     */
    private void scrollBy(float dy) {
        scrollOffset += dy;
        int size = dataList.size();
        // With 100 px rows and an offset of 130, the index moves back one and the offset becomes
        // 30, showing the previous item.
        while (scrollOffset > itemHeight / 2f) {
            if (!canScrollLoop && selectedIndex == 0) {
                // Without looping, the list cannot be pulled past the first item by more than half
                // a row.
                scrollOffset = Math.min(scrollOffset, itemHeight / 2f);
                break;
            }
            selectedIndex = (selectedIndex - 1 + size) % size;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!canScrollLoop && selectedIndex == size - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2f);
                break;
            }
            selectedIndex = (selectedIndex + 1) % size;
            scrollOffset += itemHeight;
        }
    }

    private void snapToSelection() {
        // With no animation, or when already aligned, the offset is reset and the selection
        // reported at once.
        if (!canShowAnim || scrollOffset == 0) {
            scrollOffset = 0;
            invalidate();
            performSelect();
            return;
        }
        snapAnimator = ValueAnimator.ofFloat(scrollOffset, 0);
        snapAnimator.setDuration(SNAP_DURATION_MS);
        snapAnimator.setInterpolator(new DecelerateInterpolator());
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        snapAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            // onAnimationEnd runs after a cancel as well, so this flag stops a cancelled snap
            // (from a new touch or release()) from reporting a selection.
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                scrollOffset = 0;
                invalidate();
                if (!canceled) {
                    performSelect();
                }
            }
        });
        snapAnimator.start();
    }
}
