package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster's BaseCacheStuffer (DanmakuFlameMaster is not served): measures
 * and draws the text of a danmaku.
 */
public abstract class BaseCacheStuffer {

    /** Told before and after a danmaku is prepared for drawing. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    /** @return {width, height} of the danmaku drawn with paint */
    public abstract float[] measure(BaseDanmaku danmaku, TextPaint paint);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
                                     TextPaint strokePaint);
}
