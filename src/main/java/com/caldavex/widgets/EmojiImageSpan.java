/*
 * Wraps an emoji image as a span that draws in place of text, taking the image from a resource id,
 * a Bitmap, a ready Drawable or a content Uri. Constructors only record the source, except the
 * Bitmap ones, which build a BitmapDrawable and size it at once. getDrawable does the loading
 * later: a stored drawable is returned as is, otherwise the Uri or resource is loaded and given
 * square bounds from size. Every failure is logged and yields an empty drawable, so the span still
 * takes space.
 */
package com.caldavex.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;

import com.daldaren.component.commonlib.utils.DensityUtil;
import com.daldaren.component.commonlib.utils.Log;

import java.io.InputStream;

/**
 * 用Bitmap来替换TextView里面的文字
 *
 */
public class EmojiImageSpan extends DynamicDrawableSpan {

    /**
     * 小尺寸(16dp)，大尺寸(25dp)
     */
    public static final int SIZE_SMALL = -1, SIZE_LARGE = -2;

    public Context context;
    public int resourceId;
    public Drawable drawable;
    /**
     * emoji content;
     */
    public Uri uri;
    public String text;

    /**
     * Either SIZE_SMALL or SIZE_LARGE, which getDrawable turns into 16dp or 25dp, or any other
     * value, which is used directly as a side length in pixels.
     */
    public int size = SIZE_SMALL;

    /**
     * Only affects drawables that getDrawable loads after this call; a drawable passed in or built
     * from a Bitmap keeps its own bounds.
     */
    public void setSize(int size) {
        this.size = size;
    }


    public EmojiImageSpan(Context context, int resourceId) {
        this(context, resourceId, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    public EmojiImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        this.resourceId = resourceId;
    }

    public EmojiImageSpan(Drawable b) {
        this(b, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    public EmojiImageSpan(Context context, Bitmap b) {
        this(context, b, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    @Deprecated
    public EmojiImageSpan(Bitmap b) {
        this(b, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    public EmojiImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        // With a null context the bitmap is wrapped without the app's resources, so no display
        // density is applied to its intrinsic size.
        drawable = context != null ? new BitmapDrawable(context.getResources(), b) : new BitmapDrawable(b);

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Negative intrinsic sizes are clamped to 0, so setBounds never gets a negative rectangle;
        // a 48x48 bitmap gives bounds (0,0,48,48).
        width = width <= 0 ? 0 : width;
        height = height <= 0 ? 0 : height;
        drawable.setBounds(0, 0, width, height);
    }

    @Deprecated
    public EmojiImageSpan(Bitmap b, int verticalAlignment) {
        this(null, b, verticalAlignment);
    }

    public EmojiImageSpan(Drawable b, int verticalAlignment) {
        super(verticalAlignment);
        drawable = b;
    }

    public EmojiImageSpan(Drawable b, String text) {
        this(b, text, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    public EmojiImageSpan(Drawable b, String text, int verticalAlignment) {
        super(verticalAlignment);
        drawable = b;
        this.text = text;
    }

    public EmojiImageSpan(Context context, Uri uri) {
        this(context, uri, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    /**
     * uri must not be null, because toString is called on it straight away.
     */
    public EmojiImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(verticalAlignment);
        this.context = context;
        this.uri = uri;
        //区分统一个表情
        this.text = uri.toString();
    }

    /**
     * Loads on each call and keeps no copy of the result; only a drawable set at construction is
     * reused.
     */
    @Override
    public Drawable getDrawable() {
        Drawable drawable = null;
        Log.verbose("emoji", "getdrawable:" + size);
        // Example: size 40 is kept as 40px, while SIZE_SMALL becomes dip2px(context, 16), i.e.
        // 32px at a density of 2.
        int realSize = size;
        if (size == SIZE_LARGE) {
            realSize = DensityUtil.dip2px(context, 25f);
        } else if (size == SIZE_SMALL) {
            realSize = DensityUtil.dip2px(context, 16f);
        }
        // A supplied drawable skips all sizing; one passed as a Drawable keeps whatever bounds it
        // already had.
        if (this.drawable != null) {
            return this.drawable;
        }

        if (uri != null) {
            try {
                InputStream is = context.getContentResolver().openInputStream(uri);
                Bitmap b = BitmapFactory.decodeStream(is);
                drawable = new BitmapDrawable(context.getResources(), b);
                // Bounds are always square at realSize, whatever the decoded bitmap's aspect
                // ratio.
                drawable.setBounds(0, 0, realSize, realSize);
                is.close();
            } catch (Exception e) {
                Log.logException("sms", "Failed to loaded content " + uri, e);
            }
        } else {
            try {
                drawable = context.getResources().getDrawable(resourceId);
                drawable.setBounds(0, 0, realSize, realSize);
            } catch (Exception e) {
                Log.verbose("sms", "Unable to find resource: " + resourceId);
            }
        }
        // When loading failed an empty drawable of the same size is returned. The failure is only
        // logged.
        if (drawable == null) {
            drawable = new ColorDrawable();
            drawable.setBounds(0, 0, realSize, realSize);
        }
        return drawable;
    }

    public String getText() {
        return text;
    }

}
