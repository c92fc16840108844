/*
 * Draws an eye icon that is revealed through a growing circle and slides down while a pull gesture
 * runs. As a PullListener it is shown and reset by onPullStarted2, takes a damped offset from
 * onPulling and is hidden by either pull-end callback. draw composites the icon into an offscreen
 * circle buffer and keeps invalidating itself while visible, which is how offset changes appear
 * even though onPulling never invalidates. Both bitmaps are freed on detach and recreated lazily
 * by draw.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.Log;

public class SightVideoEyeIconView extends View implements SightVideoContainerView.PullListener {

    public static final String TAG = "SightVideoEyeIconView";

    /**
     * Read once per instance in the constructor; at density 3 it gives an iconSize of 180 px.
     */
    public static int BASE_SIZE_DP = 60;

    /**
     * While true, every draw schedules another; hideRunnable clears it to end that loop.
     */
    public boolean visible = false;

    public int iconSize;

    /** buffer holding the icon clipped to the current circle */
    public Bitmap circleBitmap;

    /** eye icon scaled to the icon size */
    public Bitmap maskBitmap;

    /**
     * Top of the icon in pixels, also used in draw as the reveal circle's radius, capped at half
     * the icon size.
     */
    public int offsetY;

    /**
     * Only used for the debug overlay's red line.
     */
    public int thresholdY;

    public Paint paint = new Paint();

    public Canvas bufferCanvas = new Canvas();

    /**
     * Both pull-end callbacks call this directly on the current thread rather than posting it.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            visible = false;
            invalidate();
            setVisibility(View.INVISIBLE);
        }
    };
    
    public SightVideoEyeIconView(Context context) {
        super(context);
        
        float density = context.getResources().getDisplayMetrics().density;
        iconSize = (int) (BASE_SIZE_DP * density);
        
        // set bmp
        maskBitmap = loadMaskBitmap(context);
    };
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // Frees both bitmaps; if the view is drawn again, draw reloads the mask and reallocates
        // the buffer.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        
        if (circleBitmap != null && !circleBitmap.isRecycled()) {
            circleBitmap.recycle();
            circleBitmap = null;
        }
    }

    @Override
    public void onPullStarted2(int threshold) {

        if (SightVideoDebugConfig.DEBUG_DRAW) {
            Log.warn(TAG, "threshold= " + threshold);
        }
        setVisibility(View.VISIBLE);
        thresholdY = threshold;
        // Offset restarts at zero so the reveal circle starts empty.
        offsetY = 0;
        visible = true;
        invalidate();
    }

    @Override
    public void onPulling(int offsetY) {

        // A pull up to half the icon size keeps the offset at zero; beyond that the icon moves at
        // a fifth of the pull, capped so its center stays within the top quarter. With iconSize
        // 180 and height 1600: pull 80 gives 0, pull 500 gives 100, pull 2000 gives min(400, 310)
        // = 310.
        if (offsetY > iconSize / 2) {
            this.offsetY = (int) (offsetY * 0.2f);
            int max = getHeight() / 4 - iconSize / 2;
            this.offsetY = Math.min(this.offsetY, max);
        } else {
            this.offsetY = 0;
        }
        
        if (SightVideoDebugConfig.DEBUG_DRAW) {
            Log.warn(TAG, "offset= " + this.offsetY);
        }
    }

    @Override
    public void onPullEndedTop() {
        hideRunnable.run();
    }

    @Override
    public void onPullEndedBottom() {
        hideRunnable.run();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();

        // Reloads the mask if detach recycled it; if decoding fails, nothing is drawn.
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            maskBitmap = loadMaskBitmap(getContext());
        }
        if (maskBitmap == null) {
            return;
        }
        if (circleBitmap == null || circleBitmap.isRecycled()) {
            circleBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_4444);
        }

        // draw circle
        Paint paint = this.paint;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Clears the buffer and draws an opaque circle, then draws the mask with SRC_IN so only
        // icon pixels inside the circle remain.
        circleBitmap.eraseColor(Color.TRANSPARENT);
        bufferCanvas.setBitmap(circleBitmap);
        final int iconRadius = iconSize / 2;
        final float circleRadius = Math.max(0, Math.min(offsetY, iconRadius));
        bufferCanvas.drawCircle(iconRadius, iconRadius, circleRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Half alpha until the circle reaches full size: with iconRadius 90, offset 50 draws at
        // alpha 127 and offset 90 or more at 255.
        float alpha = circleRadius * 1.0f / iconRadius < 1.0f ? 0.5f : 1.0f;
        paint.setAlpha((int) (255 * alpha));
        bufferCanvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        // Mode and alpha are reset because the same paint draws the buffer onto the view canvas
        // below.
        paint.setXfermode(null);
        paint.setAlpha(255);

        // detach the buffer bitmap from the canvas
        try {
            bufferCanvas.setBitmap(null);
        } catch (Exception e) {

        }

        // Centered horizontally, with its top following offsetY, so the icon slides down as the
        // circle grows.
        float left = (width - iconSize) / 2.0f;
        float top = offsetY;
        float right = left + iconSize;
        float bottom = top + iconSize;

        canvas.drawARGB(0, 0, 0, 0);

        // draw eye
        canvas.drawBitmap(circleBitmap, left, top, paint);

        if (SightVideoDebugConfig.DEBUG_DRAW) {
            paint.setColor(Color.GREEN);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.0f);
            canvas.drawRect(left, top, right, bottom, paint);
            canvas.drawCircle(left + iconRadius, top + iconRadius, circleRadius, paint);
            paint.setColor(Color.RED);
            canvas.drawLine(0, thresholdY, width, thresholdY, paint);
        }

        // Keeps redrawing every frame until hideRunnable clears visible.
        if (visible) {
            invalidate();
        }
    }

    /**
     * Returns null if the resource can't be decoded; draw checks for that.
     */
    private Bitmap loadMaskBitmap(Context context) {
        Resources r = context.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(r, R.drawable.icon_sight_capture_mask);
        if (bmp != null) {
            // Unfiltered scaling to the icon size. The decoded original is recycled afterwards
            // unless scaling returned it.
            Bitmap resized = Bitmap.createScaledBitmap(bmp, iconSize, iconSize, false);
            if (resized != bmp) {
                bmp.recycle();
            }
            bmp = resized;
        }
       
        return bmp;
    }

}
