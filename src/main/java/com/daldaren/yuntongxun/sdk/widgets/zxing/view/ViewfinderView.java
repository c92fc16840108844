/*
 * Draws the scan overlay from CameraManager's framing rectangle: a translucent mask over the four
 * strips around it, two bars at each corner, and a scan line that moves down a little on every
 * draw and wraps back to the top. Each draw schedules the next one after 16 ms for just the
 * frame's area, so the line keeps animating while the view is drawn.
 */
package com.daldaren.yuntongxun.sdk.widgets.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.daldaren.yuntongxun.sdk.widgets.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview of the scanner: darkens everything outside the scan frame, marks
 * the frame's corners and moves a scan line up and down inside it.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY_MS = 16L;
    /**
     * Black at alpha 0x60 out of 0xFF, so the preview stays visible through the mask.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.parseColor("#FF1E90FF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp; the sizes in onDraw are given in dp and scaled by this.
     */
    private final float density;
    /**
     * Lies above any non-negative frame.top, so the first draw places the line at the top.
     */
    private int scanLineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // Nothing is drawn, and no redraw is scheduled, until a framing rectangle exists.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        // The top and bottom strips span the full width, while the side strips cover only the
        // frame's height, so no area is darkened twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // With density 2, each corner bar is 40 px long and 8 px thick.
        int cornerLength = (int) (20 * density);
        int cornerWidth = (int) (4 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // Wraps the line at the bottom corner bars: with frame top 100, bottom 500 and density 2,
        // the line is drawn at 106, 112 and so on; once it has reached 492 or beyond, the next
        // draw restarts it at 100 and shows it at 106.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - cornerWidth) {
            scanLineTop = frame.top;
        }
        scanLineTop += (int) (3 * density);
        // Inset by the corner thickness on both sides, so the line stays between the vertical
        // corner bars.
        canvas.drawRect(frame.left + cornerWidth, scanLineTop, frame.right - cornerWidth,
                scanLineTop + (int) (2 * density), paint);

        // Only the frame's rectangle is invalidated, since the mask outside it does not change
        // between ticks.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Redraws the scan frame (after the preview restarts).
     */
    public void drawViewfinder() {
        // Invalidates the whole view, mask included, unlike the animation tick.
        invalidate();
    }
}
