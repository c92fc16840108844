package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (DanmakuFlameMaster is not served): lays
 * out the danmaku text with its spans (e.g. ImageSpans) on one line with a StaticLayout.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setIncludePad(false).build();
    }

    @Override
    public float[] measure(BaseDanmaku danmaku, TextPaint paint) {
        StaticLayout layout = layout(danmaku, paint);
        return new float[]{layout.getWidth() + 2 * danmaku.padding, layout.getHeight() + 2 * danmaku.padding};
    }

    /**
     * Draws only the optional stroke layer and the text; underlineColor and borderColor are not
     * drawn, while the library draws an underline and a border when they are set.
     */
    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint,
                            TextPaint strokePaint) {
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        if (strokePaint != null) {
            layout(danmaku, strokePaint).draw(canvas);
        }
        layout(danmaku, paint).draw(canvas);
        canvas.restore();
    }
}
