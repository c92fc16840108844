package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView (DanmakuFlameMaster is not served): a view over
 * which added danmaku scroll from right to left. Its timeline (getCurrentTime, ms) starts when the
 * view is made; a danmaku enters at its time and crosses the view in 3.8 s times the scroll speed
 * factor, on the next of the allowed lines. Drawn with the settings of DanmakuContext.
 */
public class DanmakuView extends View {
    private static final long SCROLL_DURATION = 3800;

    private final long startTime = SystemClock.uptimeMillis();
    private final List<Item> items = new ArrayList<>();
    /**
     * A fresh default context that nothing replaces; the library draws with the context passed to
     * prepare, so settings made elsewhere do not reach this view.
     */
    private final DanmakuContext config = DanmakuContext.create();
    private int nextLine;
    private boolean drawingCache;

    private static final class Item {
        final BaseDanmaku danmaku;
        final int line;

        Item(BaseDanmaku danmaku, int line) {
            this.danmaku = danmaku;
            this.line = line;
        }
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public long getCurrentTime() {
        return SystemClock.uptimeMillis() - startTime;
    }

    public void addDanmaku(BaseDanmaku item) {
        synchronized (items) {
            int maxLines = config.getMaximumLines(item.getType());
            int line = maxLines > 0 ? nextLine % maxLines : nextLine;
            nextLine = line + 1;
            items.add(new Item(item, line));
        }
        postInvalidateOnAnimation();
    }

    /** The stand-in draws each frame directly; the flag is kept. */
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        long duration = (long) (SCROLL_DURATION * config.getScrollSpeedFactor());
        boolean pending = false;
        synchronized (items) {
            Iterator<Item> it = items.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                BaseDanmaku d = item.danmaku;
                if (now < d.getTime()) {
                    pending = true;
                    continue;
                }
                if (now > d.getTime() + duration) {
                    it.remove();
                    continue;
                }
                TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(d.textSize * config.getScaleTextSize());
                paint.setColor(d.textColor);
                TextPaint stroke = null;
                // Only the stroke style gets an extra layer; the default shadow style draws no
                // shadow here, unlike the library.
                if (config.getDanmakuStyle() == IDisplayer.DANMAKU_STYLE_STROKEN) {
                    stroke = new TextPaint(paint);
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(config.getStyleValue());
                    stroke.setColor(d.textShadowColor);
                }
                float[] size = config.getCacheStuffer().measure(d, paint);
                float progress = (now - d.getTime()) / (float) duration;
                // Every type scrolls here; the library keeps TYPE_FIX_TOP and TYPE_FIX_BOTTOM
                // items fixed.
                float left = getWidth() - progress * (getWidth() + size[0]);
                float top = item.line * size[1];
                config.getCacheStuffer().drawDanmaku(d, canvas, left, top, paint, stroke);
                pending = true;
            }
        }
        if (pending) {
            postInvalidateOnAnimation();
        }
    }
}
