/*
 * Zoomable image view built on SubsamplingScaleImageView that sets EXIF orientation, a custom
 * minimum scale and a 20x maximum zoom when constructed. Each touch goes first to the library's
 * pan and zoom handling and then to a gesture detector, which turns a confirmed single tap into a
 * call on the stored click listener. loadImage checks the URL and its reported size before handing
 * one or two sources to the library. The other setImage overloads wrap a URL, bitmap or resource
 * directly.
 */
package com.daldaren.basicres.widgets.BigImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;

public class AbsImageView extends SubsamplingScaleImageView {
    public final static String TAG = "AbsImageView";
    /**
     * onSingleTapConfirmed fires only once the detector knows no second tap follows, so a double
     * tap does not also trigger the click; the listener receives null, not this view.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(null);
            }
            return super.onSingleTapConfirmed(e);
        }
    });
    /**
     * Filled by the overridden setOnClickListener; while it is null, taps do nothing.
     */
    public View.OnClickListener clickListener;

    public AbsImageView(Context context) {
        this(context, null);
    }

    public AbsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(ORIENTATION_USE_EXIF);
        setMinimumScaleType(SCALE_TYPE_CUSTOM);
        setMaxScale(20.0f);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The library's handler runs first so panning and zooming keep working, then the detector
        // sees the same event; returning true keeps this view receiving the rest of every gesture
        // whatever either handler did.
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void loadImage(String originalUrl, String previewUrl) {
        if (TextUtils.isEmpty(originalUrl)) {
            Log.verbose(TAG, "orginal Image cannot be null");
            return;
        }

        HttpMessageUtils.ImageSize imageSize = HttpMessageUtils.getImageSize(originalUrl);
        int height = imageSize.getHeight();
        int width = imageSize.getWidth();
        // Nothing is loaded when either side is zero or negative, even when no preview is given.
        if (height <= 0 || width <= 0) {
            Log.verbose(TAG, "orginal Image cannot be used unless dimensions are provided for the main image");
            return ;
        }

        ImageSource originalImageSource = ImageSource.uri(originalUrl);
        originalImageSource.dimensions(width, height);

        // With no preview the original is shown alone; otherwise the preview, tagged with the
        // original's width and height rather than its own, is shown while the original loads.
        if (TextUtils.isEmpty(previewUrl)) {
            setImage(originalImageSource);
        }
        else{
            ImageSource thumbnailImageSource = ImageSource.uri(previewUrl);
            thumbnailImageSource.dimensions(width, height);

            setImage(originalImageSource, thumbnailImageSource);
        }

    }

    /**
     * Unlike loadImage, these overloads skip the empty-URL and size checks.
     */
    public void setImage(String url) {
        setImage(ImageSource.uri(url));
    }

    public void setImage(Bitmap bitmap) {
        setImage(ImageSource.bitmap(bitmap));
    }

    public void setImage(int resId) {
        setImage(ImageSource.resource(resId));
    }

    /**
     * 恢复原始大小
     */
    public void resetView() {
        resetScaleAndCenter();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener is kept here instead of being passed to View, so clicks come only from the
        // detector's confirmed single tap and never from the base click handling.
        clickListener = onClickListener;
    }
}
