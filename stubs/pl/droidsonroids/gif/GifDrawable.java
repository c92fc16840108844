package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable's GifDrawable (its native decoder is built for Android and
 * cannot load on a desktop JVM): an animated GIF drawable. The frames are decoded in Java by
 * Glide's StandardGifDecoder; the drawable runs from the start, showing each frame for its delay
 * and looping as often as the GIF says. seekToFrameAndGet gives a copy of a frame; recycle frees
 * the decoder and the frame.
 */
public class GifDrawable extends Drawable implements Animatable, Runnable {
    private final StandardGifDecoder decoder;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private Bitmap frame;
    private boolean running = true;
    private boolean recycled;
    private int loopsDone;

    public GifDrawable(String filePath) throws IOException {
        this(readFile(new File(filePath)));
    }

    GifDrawable(byte[] data) throws IOException {
        decoder = new StandardGifDecoder(new FrameProvider());
        int status = decoder.read(data);
        if ((status != GifDecoder.STATUS_OK && status != GifDecoder.STATUS_PARTIAL_DECODE) || decoder.getFrameCount() <= 0) {
            throw new IOException("Not a GIF (decoder status " + status + ")");
        }
        decoder.advance();
        frame = decoder.getNextFrame();
        if (frame == null) {
            throw new IOException("Cannot decode the first GIF frame");
        }
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        }
        return data;
    }

    /** A copy of the frame at index; the drawable then shows that frame. */
    public Bitmap seekToFrameAndGet(int frameIndex) {
        if (recycled) {
            return null;
        }
        // A negative index is clamped to the first frame in this stub, whereas the library throws
        // IndexOutOfBoundsException for it.
        int target = Math.max(0, Math.min(frameIndex, decoder.getFrameCount() - 1));
        decoder.resetFrameIndex();
        Bitmap next = null;
        for (int i = 0; i <= target; i++) {
            decoder.advance();
            if (next != null) {
                next.recycle();
            }
            next = decoder.getNextFrame();
        }
        showFrame(next);
        return frame.copy(frame.getConfig(), false);
    }

    /** Frees the decoder and the frame; the drawable draws nothing after this. */
    public void recycle() {
        recycled = true;
        running = false;
        unscheduleSelf(this);
        decoder.clear();
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }

    public boolean isRecycled() {
        return recycled;
    }

    private void showFrame(Bitmap next) {
        if (next == null) {
            return;
        }
        Bitmap old = frame;
        frame = next;
        if (old != null && old != next) {
            old.recycle();
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame == null || frame.isRecycled()) {
            return;
        }
        canvas.drawBitmap(frame, null, getBounds(), paint);
        if (running && decoder.getFrameCount() > 1) {
            unscheduleSelf(this);
            // In this stub, frames advance only through scheduleSelf on the drawable's callback,
            // re-armed by each draw, so a drawable that is not drawn stays on its frame; the
            // library instead renders frames on its own executor thread.
            scheduleSelf(this, SystemClock.uptimeMillis() + Math.max(decoder.getNextDelay(), 10));
        }
    }

    /** Moves to the next frame. */
    @Override
    public void run() {
        if (!running || recycled) {
            return;
        }
        int index = decoder.getCurrentFrameIndex();
        if (index == decoder.getFrameCount() - 1) {
            loopsDone++;
            int total = decoder.getTotalIterationCount();
            if (total != GifDecoder.TOTAL_ITERATION_COUNT_FOREVER && loopsDone >= total) {
                running = false;
                return;
            }
        }
        decoder.advance();
        showFrame(decoder.getNextFrame());
    }

    @Override
    public void start() {
        if (!running && !recycled) {
            running = true;
            loopsDone = 0;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Bitmaps and buffers for the decoder; frames handed out are owned by the drawable. */
    private static final class FrameProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
            bitmap.recycle();
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
