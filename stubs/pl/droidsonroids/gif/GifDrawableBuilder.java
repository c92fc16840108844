package pl.droidsonroids.gif;

import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifDrawableBuilder (its native decoder cannot load on a
 * desktop JVM): builds a GifDrawable from a file. A drawable given to with() is being replaced:
 * build() recycles it to free its frames.
 */
public class GifDrawableBuilder {
    private GifDrawable oldDrawable;
    private String filePath;

    public GifDrawableBuilder with(GifDrawable drawable) {
        oldDrawable = drawable;
        return this;
    }

    public GifDrawableBuilder from(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public GifDrawable build() throws IOException {
        if (filePath == null) {
            throw new NullPointerException("Source is not set");
        }
        GifDrawable drawable = new GifDrawable(filePath);
        if (oldDrawable != null && oldDrawable != drawable) {
            oldDrawable.recycle();
        }
        return drawable;
    }
}
