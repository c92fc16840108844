package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuContext (DanmakuFlameMaster is not served): the
 * settings a DanmakuView draws with: text style, speed, text scale, the drawer, and per type the
 * most lines and whether items may overlap.
 */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    int danmakuStyle = IDisplayer.DANMAKU_STYLE_SHADOW;
    float styleValue = 4;
    boolean duplicateMergingEnabled;
    float scrollSpeedFactor = 1.0f;
    float scaleTextSize = 1.0f;
    BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    Map<Integer, Integer> maximumLines = new HashMap<>();
    Map<Integer, Boolean> overlappingEnabled = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        if (values != null && values.length > 0) {
            styleValue = values[0];
        }
        return this;
    }

    /**
     * Only stored; duplicates are never merged, unlike the library.
     */
    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /**
     * The proxy is ignored, so prepareDrawing and releaseResource are never called; the library
     * hands it to the stuffer.
     */
    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines = pairs == null ? new HashMap<Integer, Integer>() : pairs;
        return this;
    }

    /**
     * Stored but never read, so nothing here keeps items from overlapping.
     */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlappingEnabled = pairs == null ? new HashMap<Integer, Boolean>() : pairs;
        return this;
    }

    // ---- read by DanmakuView ----

    public int getDanmakuStyle() {
        return danmakuStyle;
    }

    public float getStyleValue() {
        return styleValue;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    /** Most lines for the type, 0 = no limit. */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null ? 0 : lines;
    }
}
