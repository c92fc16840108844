/*
 * FrameLayout that builds one AbsImageView from its own attributes, adds it as a child, and
 * forwards every loading, reset and click-listener call to it unchanged. Callers can therefore
 * treat the frame as the zoomable image.
 */
package com.daldaren.basicres.widgets.BigImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BigImageView extends FrameLayout {
    public AbsImageView imageView;

    public BigImageView(@NonNull Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The frame's attributes are reused for the inner view, so values set on the frame in XML
        // also reach the image view.
        imageView = new AbsImageView(context, attrs);
        addView(imageView);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    public void loadImage(String originalUrl, String previewUrl) {
        imageView.loadImage(originalUrl, previewUrl);
    }

    public void setImage(String uri) {
        imageView.setImage(uri);
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImage(bitmap);
    }

    public void setImage(int resId) {
        imageView.setImage(resId);
    }

    /**
     * 恢复原始大小
     */
    public void resetView() {
        imageView.resetView();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener goes to the inner view rather than the frame, so it fires on a confirmed
        // single tap with a null view argument, and the frame's own click listener stays unset.
        imageView.setOnClickListener(onClickListener);
    }
}
