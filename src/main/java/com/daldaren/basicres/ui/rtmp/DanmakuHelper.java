/*
 * Turns chat text into danmaku (scrolling on-screen comments) and into rows for the chat list in
 * DmListFragment. Text containing "<img .../>" tags is parsed into index ranges and image URLs.
 * buildImageSpans loads each image from a local cache file or downloads it, then overlays the tag
 * characters with an ImageSpan. addDanmakuText and addDanmakuToAdapter run that slow work through
 * AsyncTaskMgr and deliver plain text directly. All danmaku share the static danmakuContext, which
 * createDanmakuView configures and createDanmaku uses as its factory.
 */
package com.daldaren.basicres.ui.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuHelper {

    public static Random random = new Random();

    public static int colorCount = 0;
    /**
     * Each danmaku picks one entry uniformly at random. White is listed twice, so it is chosen for
     * 2 of 4 picks, half the time on average.
     */
    public static int[] colors = new int[]{
            Color.WHITE, Color.WHITE, 0x0000FFFF, Color.YELLOW,
    };

    public static int textSizeCount = 0;
    public static float[] textSizes = new float[]{
            50, 55, 60
    };

    public static int paddingCount = 0;
    public static int[] paddings = new int[]{
            8, 12, 15, 18
    };

    public static int imageSizeCount = 0;
    public static int[] imageSizes = new int[]{
            50, 80, 110, 140
    };

    static {
        // The counts are taken from the array lengths so random.nextInt(count) always yields a
        // valid index into the matching array.
        colorCount = colors.length;
        textSizeCount = textSizes.length;
        paddingCount = paddings.length;
        imageSizeCount = imageSizes.length;
    }

    /**
     * A single context is shared by every view and every danmaku, so a setting changed in
     * createDanmakuView applies to all of them.
     */
    public static final DanmakuContext danmakuContext = DanmakuContext.create();

    /**
     * Builds a right-to-left scrolling live danmaku whose padding, text size and colour are each
     * drawn at random from the tables above. The text may be a plain String or a
     * SpannableStringBuilder with ImageSpans.
     */
    public static BaseDanmaku createDanmaku(DanmakuView danmakuView, CharSequence textWithImages) {
        BaseDanmaku l = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmakuContext);
        l.text = textWithImages;
        l.padding = paddings[random.nextInt(paddingCount)];
        l.priority = 0;
        l.isLive = true;
        // The danmaku is scheduled 1200 ms after the view's current playback time, so it enters
        // slightly ahead of the present position rather than in the past.
        l.setTime(danmakuView.getCurrentTime() + 1200);
        l.textSize = textSizes[random.nextInt(textSizeCount)];
        l.textColor = colors[random.nextInt(colorCount)];
        l.underlineColor = 0;
        l.textShadowColor = Color.BLACK;
        l.borderColor = Color.TRANSPARENT;
        return l;
    }


    /**
     * Parser that yields an empty collection, so a view starts with nothing preloaded and every
     * item arrives through addDanmaku.
     */
    public static class DanmakuParser extends BaseDanmakuParser {
        @Override
        public IDanmakus parse() {
            return new Danmakus();
        }
    }

    /**
     * Its length, 5, is cut from the front of each src match, and the closing quote is cut from
     * the end. Example: src="a.png" yields a.png.
     */
    public static final String SRC_ATTR_PREFIX = "src=\"";

    /**
     * The reluctant match ends at the first "/>" after "<img". Because "." excludes line breaks, a
     * tag split across lines is not found.
     */
    public static Pattern imgTagPattern = Pattern.compile("<img.+?/>");
    public static Pattern srcPattern = Pattern.compile("src=\"(.+?)\"");


    public static class EmbeddedImageInfo {
        public int startIndex;
        public int endIndex;
        public String url;

        public boolean isValid() {
            // Rejects tags with no src and URLs of 4 or fewer characters.
            return startIndex >= 0 && startIndex < endIndex && url != null
                    && url.length() > 4;
        }

        @Override
        public String toString() {
            return "EmbeddedImageInfo{" +
                    "start=" + startIndex +
                    ", end=" + endIndex +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Returns null when text is null or holds no tag. The list is created on the first match, so
     * it can come back empty if every tag fails isValid. Start and end indices refer to the
     * original text and cover the whole tag.
     */
    public static List<EmbeddedImageInfo> parseEmbeddedImages(String text) {
        List<EmbeddedImageInfo> imageInfoList = null;
        if (text != null) {
            Matcher m = imgTagPattern.matcher(text);
            while (m.find()) {
                if (imageInfoList == null) {
                    imageInfoList = new ArrayList<>();
                }
                EmbeddedImageInfo imageInfo = new EmbeddedImageInfo();
                imageInfo.startIndex = m.start();
                imageInfo.endIndex = m.end();
                String embeddedTag = text.substring(imageInfo.startIndex, imageInfo.endIndex);

                Matcher match = srcPattern.matcher(embeddedTag);
                if (match.find()) {
                    String srcStr = match.group();
                    // Only the first src attribute inside each tag is used.
                    imageInfo.url = srcStr.substring(SRC_ATTR_PREFIX.length(), srcStr.length() - 1);
                }

                if (imageInfo.isValid()) {
                    imageInfoList.add(imageInfo);
                }
            }
        }
        return imageInfoList;
    }

    /**
     * do NOT call this method on UI thread
     */
    public static SpannableStringBuilder buildImageSpans(String text) {
        // Null or empty input gives null, not an empty builder.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableStringBuilder textWithImages = new SpannableStringBuilder(text);

        // Each image is fetched one after another, and the thread blocks on disk and network I/O
        // for every tag.
        List<EmbeddedImageInfo> imageInfoList = parseEmbeddedImages(text);
        if (imageInfoList != null) {
            for (EmbeddedImageInfo imageInfo : imageInfoList) {
                // 本地化下载到的图片路径
                String downloadPath = CustomDistribution.getDownloadDir() + File.separator + MD5.digestString(imageInfo.url);

                // 先检查本地有没有
                Bitmap bmp = HttpMessageUtils.loadMaxSizeBitmap(downloadPath);
                if (bmp == null) {
                    // 本地没有就从网上加载
                    boolean downloadSuccess = FileTransfer.getDefault().downloadFromUrlPath(imageInfo.url, downloadPath);
                    if (downloadSuccess) {
                        bmp = HttpMessageUtils.loadMaxSizeBitmap(downloadPath);
                    }
                }

                Drawable d = new BitmapDrawable(MyApplication.getApplication().getResources(), bmp);
                // Images are squares whose side is picked at random from imageSizes, independent
                // of the bitmap's own size.
                int size = imageSizes[random.nextInt(imageSizeCount)];
                d.setBounds(0, 0, size, size);
                ImageSpan span = new ImageSpan(d);
                // The span covers the tag's full character range, so the raw tag text is drawn as
                // the image instead.
                textWithImages.setSpan(span, imageInfo.startIndex, imageInfo.endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return textWithImages;
    }


    /**
     * Inflates the danmaku layer and reconfigures the shared danmakuContext on every call, which
     * affects every view already created.
     */
    public static DanmakuView createDanmakuView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 顶层
        View topLayer = inflater.inflate(R.layout.layer_danmaku, null);
        DanmakuView danmakuView = topLayer.findViewById(R.id.danmaku);

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Right-to-left scrolling danmaku are limited to 5 lines on screen.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext
                .setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.8f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        danmakuView.enableDanmakuDrawingCache(true);
        return danmakuView;
    }

    /**
     * A cheap substring test that only chooses the async path. Text with "<img" but no complete
     * tag still goes async and comes back without spans.
     */
    public static boolean hasImageTag(String text) {
        return text != null && text.contains("<img");
    }

    /**
     * Null view or null text is ignored. Image messages are built off the calling thread and added
     * when the callback fires, while plain messages are added at once. A plain message sent after
     * an image message can therefore appear first.
     */
    public static void addDanmakuText(final DanmakuView danmakuView, String text, LifecycleOwner lifecycleOwner) {
        if (danmakuView != null && text != null) {
            if (hasImageTag(text)) {
                AsyncTaskMgr.just(text)
                        .map(new AsyncTaskMgr.Transform<String, SpannableStringBuilder>() {
                            @Override
                            public SpannableStringBuilder apply(String value) {
                                return buildImageSpans(value);
                            }
                        })
                        .subscribeBound(lifecycleOwner)
                        .subscribe(new AsyncTaskMgr.ConsumerCallback<SpannableStringBuilder>() {
                            @Override
                            public void onReceived(SpannableStringBuilder value) {
                                danmakuView.addDanmaku(createDanmaku(danmakuView, value));
                            }
                        });
            } else {
                danmakuView.addDanmaku(createDanmaku(danmakuView, text));
            }
        }
    }

    /**
     * Same split as addDanmakuText, but items go to the list adapter. Plain text is wrapped so
     * every adapter item is a SpannableStringBuilder.
     */
    public static void addDanmakuToAdapter(final DmListFragment.DmAdapter adapter, String text, LifecycleOwner lifecycleOwner) {
        if (adapter != null && text != null) {
            if (hasImageTag(text)) {
                AsyncTaskMgr.just(text)
                        .map(new AsyncTaskMgr.Transform<String, SpannableStringBuilder>() {
                            @Override
                            public SpannableStringBuilder apply(String value) {
                                return buildImageSpans(value);
                            }
                        })
                        .subscribeBound(lifecycleOwner)
                        .subscribe(new AsyncTaskMgr.ConsumerCallback<SpannableStringBuilder>() {
                            @Override
                            public void onReceived(SpannableStringBuilder value) {
                                adapter.addItem(value);
                            }
                        });

            } else {
                adapter.addItem(new SpannableStringBuilder(text));
            }
        }
    }
}
