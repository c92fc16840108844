/*
 * Plays a short looping video inside a cell, with a thumbnail layer under a lazily built video
 * surface, a centered play icon that also draws download progress, and a duration label. A tap on
 * the icon goes through SightVideoPlayIconClickListener, which calls setup, setDataSource and
 * play. SurfaceDisplayImpl holds a TextureView or SurfaceView whose SightVideoPlayer runs a
 * MediaPlayer on one shared background thread and posts its events back to the thread that built
 * it. Static weak references playingView and pendingView let a tap pause the previous cell and
 * remember one tapped before its file existed. Hiding or pausing tears down surface and player, so
 * the next play starts fresh.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.DensityUtil;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class SightVideoDisplayView extends FrameLayout implements SurfaceDisplay, IVideoControlInterface
{
    public static final String TAG = "SightVideoDisplayView";

    /**
     * Files shorter than this many bytes (10 * 1024 = 10240) are refused by startPlaying with
     * onStartFailed before any MediaPlayer is built.
     */
    public static final long MIN_VIDEO_SIZE = 10 * 1024;

    public static final int STATE_NONE = - 1;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    /**
     * Decode size for thumbnails, the same default size that initViews gives videoWidth and
     * videoHeight.
     */
    public static ImageSize THUMBNAIL_SIZE = new ImageSize(SightVideoDebugConfig.VIDEO_WIDTH, SightVideoDebugConfig.VIDEO_HEIGHT);

    /**
     * The cell most recently started through its play icon; it is weak so a dropped cell can still
     * be collected, and pausePlayingView clears it.
     */
    public static WeakReference < SightVideoDisplayView > playingView;
    /**
     * A cell whose icon was tapped while its file was not yet on disk; setDataSource moves the
     * slot to whichever cell is bound to the same path, and resumePendingView taps that cell's
     * icon.
     */
    public static WeakReference < SightVideoDisplayView > pendingView;

    /**
     * Local file path; onClickBody checks it on disk and binds it again whenever a fresh display
     * has to be built.
     */
    public String videoPath;
    public String thumbnailPath;

    /**
     * 视频的宽度
     */
    public int videoWidth;

    /**
     * 视频的高度
     */
    public int videoHeight;

    public Context context;
    public PlayIconView playIcon;
    public BgView background;
    /**
     * Set to a SurfaceDisplayImpl in initViews, which holds no video view until setup runs, so
     * calls before that are dropped.
     */
    public SurfaceDisplay surfaceDisplay;

    /**
     * Read by SurfaceDisplayImpl.setup when the display is built, so setSound only affects
     * displays built afterwards; false makes onPrepared mute the player.
     */
    public boolean soundEnabled = false;

    /**
     * Host listener; the PlayCallback built in onClickBody forwards each playback event here
     * besides updating the icon.
     */
    public PlayCallback playCallback;

    public ImageLoader imageLoader;

    /**
     * When true, setDataSource calls loadThumbnail, so setThumbnailPath has to come before
     * setDataSource for an image to show.
     */
    public boolean autoLoadThumbnail = true;

    public int state = STATE_NONE;


    /**
     * Defaults to true, in which case an icon tap only calls performClick on this view instead of
     * playing inline.
     */
    public boolean goToPreview = true;

    public FrameLayout.LayoutParams durationParams;
    public TextView durationView;

    public SightVideoDisplayView(Context context)
    {
        super(context);
        initViews(context);
    }

    public SightVideoDisplayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public SightVideoDisplayView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Builds the real video view; until this runs, setDataSource, play and the other playback
     * calls are dropped by SurfaceDisplayImpl.
     */
    @Override
    public void setup(Context context)
    {
        if(null != surfaceDisplay)
        {
            surfaceDisplay.setup(context);
        }
    }

    /**
     * False before setup and again after release2; the click flow uses it to decide whether the
     * display must be rebuilt and the path bound again.
     */
    @Override
    public boolean isAvailable()
    {
        if(null != surfaceDisplay)
        {
            return surfaceDisplay.isAvailable();
        }

        return false;
    }

    /**
     * Removes the video view, which ends the player through its surface-destroyed callback;
     * videoPath is kept for a later rebuild.
     */
    @Override
    public void release2()
    {
        if(null != surfaceDisplay)
        {
            surfaceDisplay.release2();
        }
    }

    /**
     * Only stores the size; loadThumbnail needs both values above zero or it throws.
     */
    public void setVideoSize2(int width, int height)
    {
        if(SightVideoDebugConfig.DEBUG_LOG)
        {
            Log.warn(TAG, String.format("setVideoSize() w=%d h=%d", width, height));
        }
        videoWidth = width;
        videoHeight = height;
    }

    public void setGoToPreview(boolean goToPreview)
    {
        this.goToPreview = goToPreview;
    }

    public void clearThumbnail()
    {
        // A null bitmap makes BgView paint plain gray.
        background.setBitmap(null);
    }

    public void setLoadingThumbnailAuto(boolean autoLoadThumbnail)
    {
        this.autoLoadThumbnail = autoLoadThumbnail;
    }

    @Override
    public void setDataSource(String path)
    {
        if(SightVideoDebugConfig.DEBUG_LOG)
        {
            Log.warn(TAG, "setDataSource() path=" + path);
        }
        // Dropped while no display is built; the click flow repeats this call right after setup.
        if(null != surfaceDisplay)
        {
            surfaceDisplay.setDataSource(path);
        }

        this.videoPath = path;
        if(autoLoadThumbnail)
        {
            loadThumbnail();
        }

        // If the pending cell has this same path, the slot moves to this view, so
        // resumePendingView later taps the view now bound to that video. Example: pending cell A
        // and this view B both get path p, so pendingView now points at B.
        if(null != pendingView)
        {
            SightVideoDisplayView imp = pendingView.get();
            if(null != imp && ! TextUtils.isEmpty(imp.videoPath) && imp.videoPath.equals(path))
            {
                WeakReference < SightVideoDisplayView > ref = new WeakReference < SightVideoDisplayView >(this);
                pendingView = ref;
            }
        }
    }

    /**
     * Takes seconds; zero or a negative value leaves the label as it was.
     */
    public void setVideoTime(int videoTime)
    {
        showDuration(videoTime, false);
    }

    public void setMediaController(PlayCallback mediaController)
    {
        this.playCallback = mediaController;
    }

    public void setSound(boolean soundEnabled)
    {
        this.soundEnabled = soundEnabled;
    }

    /**
     * 点击播放
     */
    public void clickPlayIcon()
    {
        // Runs the same path as a user tap, including the single-click aspect and the whole play
        // decision.
        if(null != playIcon)
        {
            playIcon.performClick();
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        int cur = getVisibility();
        // Returning on an unchanged value keeps a repeated GONE from releasing again and a
        // repeated VISIBLE from re-binding.
        if(visibility == cur)
        {
            // 未改变 不用重复
            return;
        }
        super.setVisibility(visibility);

        switch(visibility)
        {
            case VISIBLE:
                // The display's show passes the player's own path back, which keeps a running
                // video going.
                show();
                break;
            case INVISIBLE:
            case GONE:
                // 停止/释放  播放
                release2();
                // After release2 isAvailable is false, so the next icon tap rebuilds the display
                // through setup.
                setPlayIconVisible(true);

                hide();
                break;
        }
    }

    @Override
    public void show()
    {
        if(SightVideoDebugConfig.DEBUG_LOG)
        {
            Log.warn(TAG, "show()---->" + surfaceDisplay);
        }
        // Does nothing while no display is built.
        if(null != surfaceDisplay)
        {
            surfaceDisplay.show();
        }
    }

    @Override
    public void hide()
    {
        if(SightVideoDebugConfig.DEBUG_LOG)
        {
            Log.warn(TAG, "hide()---->" + surfaceDisplay);
        }
        if(null != surfaceDisplay)
        {
            // The display's hide passes a null path to its player, which releases the MediaPlayer
            // but keeps the stored path.
            surfaceDisplay.hide();
        }
    }

    @Override
    public void play(PlayCallback callback)
    {
        // A null callback counts as a tap on the icon, so the full click flow runs: pausing the
        // other cell, building the display and recording playingView.
        if(null == callback)
        {
            playIcon.performClick();
        }
        else
        {
            // A caller-given callback skips that flow, so playingView and the icon state are left
            // as they are.
            if(null != surfaceDisplay)
            {
                surfaceDisplay.play(callback);
            }
        }
    }

    @Override
    public void pause()
    {
        if(null != surfaceDisplay)
        {
            surfaceDisplay.pause();
        }
    }

    @Override
    public void stop()
    {
        // Pauses the MediaPlayer in place without releasing it, unlike pause, so a later play
        // resumes from the same position.
        if(null != surfaceDisplay)
        {
            surfaceDisplay.stop();
        }
    }

    @Override
    public void seekTo(int positionMs)
    {
        // Ignored while no MediaPlayer exists, which includes the time between a pause and the
        // next play.
        if(null != surfaceDisplay)
        {
            surfaceDisplay.seekTo(positionMs);
        }
    }

    public void setThumbnailPath(String thumbnailPath)
    {
        this.thumbnailPath = thumbnailPath;
    }

    public void loadThumbnail()
    {
        // initViews sets a positive default size, so reaching the throw takes a non-positive size
        // set later.
        if(videoWidth > 0 && videoHeight > 0)
        {
            // 加载缩略图
            if(TextUtils.isEmpty(thumbnailPath))
            {
                background.setBitmap(null);
            }
            else
            {
                // Decodes the local file at THUMBNAIL_SIZE, cached in memory and on disk; failure
                // and cancel only log, so whatever bitmap was shown before stays.
                imageLoader.loadImage("file://" + thumbnailPath, THUMBNAIL_SIZE,
                        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).
                                imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build(), new ImageLoadingListener()
                        {
                            @Override
                            public void onLoadingStarted(String imageUri, View view)
                            {
                                if(SightVideoDebugConfig.DEBUG_LOG)
                                {
                                    Log.warn(TAG, "thumbnail start loading..." + videoPath);
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                            {
                                if(SightVideoDebugConfig.DEBUG_LOG)
                                {
                                    Log.warn(TAG, "thumbnail load failed!..." + videoPath);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view)
                            {
                                if(SightVideoDebugConfig.DEBUG_LOG)
                                {
                                    Log.warn(TAG, "thumbnail load cancelled!..." + videoPath);
                                }
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                            {
                                if(SightVideoDebugConfig.DEBUG_LOG)
                                {
                                    Log.warn(TAG, "thumbnail load OK!..." + videoPath);
                                }
                                if(null != loadedImage)
                                {
                                    background.setBitmap(loadedImage);
                                }
                                else
                                {
                                    background.setBitmap(null);
                                }
                            }
                        });
            }
        }
        else
        {
            // 没有尺寸？ 这不科学
            throw new RuntimeException("Unknown size!");
        }
    }

    private void initViews(Context context)
    {
        this.context = context;

        // Children are added in drawing order: thumbnail at the bottom, then the video surface,
        // then the play icon and duration label on top.
        background = new BgView(context);
        setBackgroundColor(Color.BLACK);
        addView(background);

        imageLoader = ImageLoader.getInstance();

        // Only the wrapper is made here; the TextureView or SurfaceView is added by setup on the
        // first play.
        surfaceDisplay = new SurfaceDisplayImpl(context);
        addView((View) surfaceDisplay);

        playIcon = new PlayIconView(context);
        // Every icon tap goes through this listener, which makes the whole play decision for this
        // cell.
        playIcon.setOnClickListener(new SightVideoPlayIconClickListener(this, context));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(playIcon, params);


        // Gives loadThumbnail a valid size before any caller sets one.
        setVideoSize2(SightVideoDebugConfig.VIDEO_WIDTH, SightVideoDebugConfig.VIDEO_HEIGHT);

        //视频时长
        durationParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        durationParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        durationParams.bottomMargin = DensityUtil.dip2px(context, 4f);
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        durationView.setTextSize(DensityUtil.dip2px(context, 4f));
        addView(durationView, durationParams);

        // Stays hidden until showDuration gets a positive time.
        durationView.setVisibility(GONE);
    }

    public static void pausePlayingView()
    {
        // Pausing releases that cell's player; if it was started through its icon, the click
        // flow's onPause then removes its display and shows the icon again.
        if(null != playingView)
        {
            SightVideoDisplayView imp = playingView.get();
            if(null != imp)
            {
                imp.pause();
            }
        }
        // Cleared even when the cell was already collected.
        playingView = null;
    }

    /**
     * Resizes this view to the largest rectangle with the video's aspect ratio that fits the
     * screen, reading width, height and rotation from the file's metadata.
     */
    public void updateVideoSize()
    {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try
        {
            mediaMetadataRetriever.setDataSource(getContext(), Uri.parse(videoPath));
            String w = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String r = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            int ww = Integer.valueOf(w);
            int hh = Integer.valueOf(h);
            int rr = Integer.valueOf(r);
            Log.warn(TAG, "updateVideoSize:" + ww + "," + hh + "," + rr);

            int realWith = Utils.getScreenWidth();
            int realHeight = Utils.getScreenHeight();
            // A 90 or 270 degree rotation swaps the dimensions so the fit uses the orientation the
            // video is shown in.
            if(rr == 90 || rr == 270)
            {
                int tmp = hh;
                hh = ww;
                ww = tmp;
            }
            // A video wider than the screen keeps full width and scales height, otherwise full
            // height and scaled width. Example: a 1920x1080 video on a 1080x1920 screen gives 1.78
            // > 0.56, so height becomes 1080 * 1080 / 1920 = 607 and width stays 1080.
            if((float) ww / hh > (float) realWith / realHeight)
            {
                realHeight = hh * realWith / ww;
            }
            else
            {
                realWith = ww * realHeight / hh;
            }
            // Needs layout params already set by a parent; a null here, missing metadata that
            // fails Integer.valueOf, or an unreadable file all land in the catch and leave the
            // size unchanged.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = realHeight;
            layoutParams.width = realWith;
            setLayoutParams(layoutParams);
        }
        catch (Exception e)
        {
            Log.verbose(TAG, "updateVideoSize fail:" + videoPath);
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // The retriever is released in every case; a failure of the release itself is only
                // printed.
                mediaMetadataRetriever.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    public static void resumePendingView()
    {
        // The current cell is stopped first, so the pending one does not play alongside it.
        pausePlayingView();

        if(null != pendingView)
        {
            SightVideoDisplayView imp = pendingView.get();
            if(null != imp && null != imp.playIcon)
            {
                // The tapped icon rechecks the file on disk; pendingView is not cleared here, so a
                // still-missing file just records the cell again.
                imp.playIcon.performClick();
            }
        }
    }

    /**
     * Play button that also shows download progress as a pie growing clockwise from the top; its
     * size is fixed to the play bitmap.
     */
    public static class PlayIconView extends View
    {
        public static final int MAX_PROGRESS = 100;

        public Paint paint;

        /**
         * Decoded once and shared by every icon; a new icon decodes it again only if it was
         * recycled.
         */
        public static Bitmap playBitmap;
        public static Bitmap pressedBitmap;

        /**
         * Counted out of MAX_PROGRESS; the default 100 shows the play bitmap, and any other value
         * shows the pie instead.
         */
        public int progress = MAX_PROGRESS;
        public RectF arcBounds;


        public PlayIconView(Context context)
        {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            arcBounds = new RectF();

            if(null == playBitmap || playBitmap.isRecycled())
            {
                playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_sight_video_play);
            }
        }

        public void setProgress(int progress)
        {
            this.progress = progress;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas)
        {
            if(null == playBitmap || playBitmap.isRecycled())
            {
                // Without a bitmap nothing is drawn, neither the icon nor the pie.
                return;
            }
            if(progress != MAX_PROGRESS)
            {
                // 绘制进度遮罩
                int width = getWidth();
                int height = getHeight();

                // The pie is inset 40 px on each side of the bitmap-sized bounds.
                final int marginSize = 40;
                arcBounds.left = marginSize;
                arcBounds.top = marginSize;
                arcBounds.right = width - marginSize;
                arcBounds.bottom = height - marginSize;
                paint.setColor(Color.LTGRAY);
                paint.setStyle(Paint.Style.FILL);
                // Example: progress 25 sweeps 360 * 25 / 100 = 90 degrees, starting at -90 (the
                // top) and going clockwise.
                float sweepAngel = 360F * progress / MAX_PROGRESS;
                canvas.drawArc(arcBounds, - 90, sweepAngel, true, paint);
            }
            else
            {
                canvas.drawBitmap(playBitmap, 0, 0, paint);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
        {
            // Measures to exactly the bitmap size whatever the parent allows, and falls back to
            // the parent's specs while the bitmap is missing.
            if(null != playBitmap && ! playBitmap.isRecycled())
            {
                int width = playBitmap.getWidth();
                int height = playBitmap.getHeight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Paints the thumbnail scaled uniformly to cover the whole view, anchored at the top-left
     * corner, or plain gray when there is none.
     */
    public class BgView extends View
    {
        public Paint paint;
        public Bitmap bitmap;

        public BgView(Context context)
        {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }

        public void setBitmap(Bitmap b)
        {
            bitmap = b;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas)
        {
            if(null != bitmap && ! bitmap.isRecycled())
            {
                int width = getWidth();
                int height = getHeight();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                float sx = width * 1.0F / w;
                float sy = height * 1.0F / h;
                // save and restore keep the scale from leaking into later drawing on this canvas.
                canvas.save();
                // The larger factor covers both axes and crops the right or bottom. Example: a
                // 540x540 bitmap in a 1080x608 view gives sx 2.0 and sy about 1.13, so it is drawn
                // at 1080x1080 and the lower part falls outside.
                if(sx > sy)
                {
                    canvas.scale(sx, sx);
                }
                else
                {
                    canvas.scale(sy, sy);
                }
                canvas.drawBitmap(bitmap, 0, 0, paint);
                canvas.restore();
            }
            else
            {
                canvas.drawColor(Color.GRAY);
            }
        }
    }

    public boolean isGoToPreview()
    {
        return goToPreview;
    }

    public void setPlayIconImgEnable(boolean enable)
    {
        playIcon.setEnabled(enable);
        playIcon.setClickable(enable);
    }

    public void setPlayIconVisible(boolean visible)
    {
        // INVISIBLE keeps the icon's layout slot; enabled and clickable follow the visibility, so
        // a hidden icon does not react to touches.
        if(visible)
        {
            playIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            playIcon.setVisibility(View.INVISIBLE);
        }
        setPlayIconImgEnable(visible);
    }

    /**
     * Setting 100 (MAX_PROGRESS) switches the icon back to the play bitmap.
     */
    public void setDownloadProgress(int progress)
    {
        if(null != playIcon)
        {
            playIcon.setProgress(progress);
        }
    }

    public interface IPlayer
    {
        void release();

        void play(PlayCallback callback);

        boolean isPlaying();

        void pause();

        Surface getSurface();

        String getDataSource();
    }

    /**
     * Owns one MediaPlayer at a time: creation, preparation, start and release run on the shared
     * player thread, while callbacks and surface binding go through mainHandler. The MediaPlayer
     * lives from startPlaying until a release, so pause and a null data source both end it.
     */
    public static class SightVideoPlayer implements Display, IPlayer, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener
    {
        public static final String TAG = "SightVideoPlayer";

        /**
         * Bound to the thread that builds the player; the display views build it in their
         * constructors, so on the UI thread.
         */
        public final Handler mainHandler = new Handler();

        /**
         * One thread shared by every player, started once in the static block, so the MediaPlayer
         * work of all players runs one task at a time on it.
         */
        public static final HandlerThread playerThread = new HandlerThread("SightVideoPlayer#HandlerThread");

        static
        {
            playerThread.start();
        }

        /**
         * The MediaPlayer is created on this thread, which has a Looper, so its prepared and
         * completion events also arrive here.
         */
        public static final Handler playerHandler = new Handler(playerThread.getLooper());

        /**
         * Main-thread ticker made per start; stop, completion and release remove it.
         */
        public UpdateSeekBarRunnable seekBarUpdater;

        public String dataSource;

        public MediaPlayer mediaPlayer;

        /**
         * Set true as soon as startPlaying begins building a player and false when it is released
         * or fails; setDataSource uses it to decide whether to drop the current player.
         */
        public boolean playing = false;

        public boolean soundEnabled = false;

        public PlayCallback callback;

        /**
         * The texture display hands over its Surface later through setSurface, while the surface
         * display passes surfaceHolder at construction.
         */
        public Surface surface;
        public SurfaceHolder surfaceHolder;

        public SightVideoPlayer(boolean soundEnabled)
        {
            this.soundEnabled = soundEnabled;
        }

        public SightVideoPlayer(Surface surface, boolean soundEnabled)
        {
            this.surface = surface;
            this.soundEnabled = soundEnabled;
        }

        public SightVideoPlayer(SurfaceHolder surfaceHolder, boolean soundEnabled)
        {
            this.surfaceHolder = surfaceHolder;
            this.soundEnabled = soundEnabled;
        }

        public void setSurface(Surface surface)
        {
            this.surface = surface;

            // The surface is always stored, but it only goes into a live MediaPlayer when it is
            // valid; otherwise onPrepared binds it later.
            if(null != mediaPlayer && null != surface && surface.isValid())
            {
                try
                {
                    mediaPlayer.setSurface(this.surface);
                }
                catch(Exception e)
                {
                    //防止mediaPlayer.setSurface()导致的crash
                    Log.logException("", "", e);
                }
            }
        }

        @Override
        public void hide()
        {
        }

        @Override
        public void show()
        {
        }

        /**
         * Releases rather than pauses, so the next play builds a new MediaPlayer and starts from
         * the beginning.
         */
        @Override
        public void pause()
        {
            release();
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(null != callback)
                    {
                        callback.onPause();
                    }
                }
            });
        }

        public void release()
        {
            // Posted, so it runs after any play or prepare work already queued on the player
            // thread.
            playerHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    releaseMediaPlayer();
                }
            });
        }

        @Override
        public void setDataSource(String dataSource)
        {
            if(TextUtils.isEmpty(dataSource))
            {
                // 停止播放
                release();
                return;
            }

            // 如果在播放状态，放弃之前的，准备下一个
            if(playing)
            {
                // Setting the same path again while playing does nothing, which is how show keeps
                // a running video going.
                if(! TextUtils.isEmpty(this.dataSource) && this.dataSource.equals(dataSource))
                {
                    if(SightVideoDebugConfig.DEBUG_LOG)
                    {
                        Log.warn(TAG, "Source path has been bound!");
                    }
                    return;
                }

                // The release is posted, so playing stays true until the player thread runs it.
                release();

                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    // 直接回收，请重新绑定数据！
                    Log.warn(TAG, "View recycled! Release the media player before " + this.dataSource);
                }
            }

            if(SightVideoDebugConfig.DEBUG_LOG)
            {
                Log.warn(TAG, "setDataSource() path=" + dataSource);
            }
            // Only stored; nothing plays until play is called.
            this.dataSource = dataSource;
        }

        public void stop()
        {
            // Keeps the MediaPlayer and its position; onStop runs on the caller's thread, and only
            // when the player was actually playing.
            if(null != mediaPlayer && mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
                if(null != mainHandler && null != seekBarUpdater)
                {
                    mainHandler.removeCallbacks(seekBarUpdater);
                }

                if(null != callback)
                {
                    callback.onStop();
                }
            }
        }

        @Override
        public String getDataSource()
        {
            return dataSource;
        }

        @Override
        public void seekTo(final int positionMs)
        {
            // Runs on the caller's thread against whatever MediaPlayer exists at that moment, and
            // is ignored without one.
            if(null != mediaPlayer)
            {
                mediaPlayer.seekTo(positionMs);
            }
        }

        @Override
        public Surface getSurface()
        {
            return surface;
        }

        @Override
        public boolean isPlaying()
        {
            return playing;
        }

        /**
         * Runs on the player thread. An existing paused player resumes, an existing playing one is
         * left alone, and otherwise a new one is built. On resume the passed callback is ignored
         * and onStarted is posted to the main thread.
         */
        @Override
        public void play(final PlayCallback callback)
        {
            playerHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(null != mediaPlayer)
                    {
                        if(! mediaPlayer.isPlaying())
                        {
                            mediaPlayer.start();
                            if(null != mainHandler && null != seekBarUpdater)
                            {
                                mainHandler.postDelayed(seekBarUpdater, 100);
                            }

                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if(null != SightVideoPlayer.this.callback)
                                    {
                                        SightVideoPlayer.this.callback.onStarted();
                                    }
                                }
                            });
                        }
                    }
                    else
                    {
                        startPlaying(callback);
                    }
                }
            });
        }

        /**
         * Runs on the player thread. It rejects an empty path, a missing file or one under
         * MIN_VIDEO_SIZE with onStartFailed, then builds a looping MediaPlayer and starts
         * preparing it in the background; the video itself starts in onPrepared.
         */
        private void startPlaying(PlayCallback callback)
        {
            // Stored before any check so every failure post below reaches this caller.
            this.callback = callback;

            if(SightVideoDebugConfig.DEBUG_LOG)
            {
                Log.warn(TAG, "play---->" + dataSource);
            }
            if(TextUtils.isEmpty(dataSource))
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(TAG, "Try to play but failed with empty path!");
                }
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(null != SightVideoPlayer.this.callback)
                        {
                            SightVideoPlayer.this.callback.onStartFailed();
                        }
                    }
                });
                return;
            }

            File file = new File(dataSource);
            if(! file.exists())
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(TAG, "Try to play but failed with invaild path not found! " + dataSource);
                }
                // Two posts in this order: onStartFailed first, then onFileNotExists.
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(null != SightVideoPlayer.this.callback)
                        {
                            SightVideoPlayer.this.callback.onStartFailed();
                        }
                    }
                });
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(null != SightVideoPlayer.this.callback)
                        {
                            SightVideoPlayer.this.callback.onFileNotExists();
                        }
                    }
                });
                return;
            }
            if(file.length() < MIN_VIDEO_SIZE)
            {
                // 文件长度太小，不可能播放

                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(TAG, "Try to play but failed with too small size! " + dataSource);
                }
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(null != SightVideoPlayer.this.callback)
                        {
                            SightVideoPlayer.this.callback.onStartFailed();
                        }
                    }
                });
                return;
            }

            try
            {
                // Marked before construction so a setDataSource arriving meanwhile treats this
                // player as active.
                playing = true;

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //异步准备
                mediaPlayer.prepareAsync();

                // onStarted is posted right after preparation begins, before the video is ready;
                // onPrepared follows once it is.
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(null != SightVideoPlayer.this.callback)
                        {
                            SightVideoPlayer.this.callback.onStarted();
                        }
                    }
                });

                // Progress ticks start after 100 ms and repeat every 100 ms on the main thread.
                seekBarUpdater = new UpdateSeekBarRunnable();
                mainHandler.postDelayed(seekBarUpdater, 100);

            }
            catch(Exception e)
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.logException(TAG, "Play video failed!", e);
                }
                // releaseMediaPlayer clears playing only when a player exists, so the explicit
                // reset covers a failure before mediaPlayer was assigned.
                releaseMediaPlayer();

                playing = false;

                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(null != SightVideoPlayer.this.callback)
                        {
                            SightVideoPlayer.this.callback.onStartFailed();
                        }
                    }
                });
            }
        }

        /**
         * Called only on the player thread, through release or from code already posted there. The
         * Surface is released along with the player, so a display has to hand over a new Surface
         * before video shows again.
         */
        private void releaseMediaPlayer()
        {
            if(null != mediaPlayer)
            {
                if(SightVideoDebugConfig.DEBUG_LOG)
                {
                    Log.warn(TAG, "Release media player...");
                }
                if(null != surface)
                {
                    surface.release();
                }
                mediaPlayer.reset();
                mediaPlayer.release();

                mediaPlayer = null;
                playing = false;
            }

            // The ticker is removed even when no player existed, which ends a stray tick loop.
            if(null != mainHandler && null != seekBarUpdater)
            {
                mainHandler.removeCallbacks(seekBarUpdater);
            }
        }


        @Override
        public void onPrepared(final MediaPlayer player)
        {
            if(SightVideoDebugConfig.DEBUG_LOG)
            {
                Log.verbose(TAG, "onPrepared called " + dataSource);
            }
            // Reposted onto the player thread, and skipped when the player was released between
            // the start of preparation and this point.
            playerHandler.post(new Runnable()
            {

                @Override
                public void run()
                {
                    if(null == mediaPlayer)
                    {
                        return;
                    }

                    if(SightVideoDebugConfig.DEBUG_LOG)
                    {
                        Log.warn(TAG, "Prepare to start playback....");
                    }
                    try
                    {
                        if(! soundEnabled)
                        {
                            // 静音
                            mediaPlayer.setVolume(0, 0);
                        }
                        mediaPlayer.start();
                        // Surface binding goes to mainHandler: setSurface for the texture display,
                        // setDisplay with the holder for the surface display.
                        if(null != surface)
                        {
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                @SuppressLint("NewApi")
                                public void run()
                                {
                                    setSurface(surface);
                                }
                            });
                        }
                        else if(null != surfaceHolder)
                        {
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Checked again because the player thread may release the
                                    // player before this runs.
                                    if(null != mediaPlayer && null != surfaceHolder)
                                    {
                                        mediaPlayer.setDisplay(surfaceHolder);
                                    }
                                }
                            });
                        }

                        // Posted after the surface binding on the same handler, so the caller
                        // hears onPrepared once the binding has run.
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(null != callback)
                                {
                                    callback.onPrepared();
                                }
                            }
                        });

                    }
                    catch(Exception e)
                    {
                        if(SightVideoDebugConfig.DEBUG_LOG)
                        {
                            Log.logException(TAG, "start video playback failed!", e);
                        }
                        releaseMediaPlayer();

                        // Set here as well because releaseMediaPlayer only clears it when a player
                        // still exists.
                        playing = false;

                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(null != callback)
                                {
                                    callback.onPrepareFailed();
                                }
                            }
                        });
                    }

                }
            });
        }

        @Override
        public void onCompletion(MediaPlayer mp)
        {
            // Stops the ticker and reports the full duration as the last progress value.
            if(null != mainHandler && null != seekBarUpdater)
            {
                mainHandler.removeCallbacks(seekBarUpdater);
            }

            callback.onProgress(mediaPlayer.getDuration());
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
        {
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent)
        {
        }

        public class UpdateSeekBarRunnable implements Runnable
        {
            @Override
            public void run()
            {
                // Read once so a release on the player thread cannot null the field between the
                // check and the call.
                MediaPlayer player = mediaPlayer;
                if(null != callback && null != player)
                {
                    try
                    {
                        callback.onProgress(player.getCurrentPosition());
                    }
                    catch(IllegalStateException e)
                    {
                        // The player was released on the player thread; skip this tick.
                    }
                }

                // Reschedules itself every 100 ms until removeCallbacks stops it, even while the
                // player or callback is missing.
                mainHandler.postDelayed(this, 100);
            }
        }
    }


    /**
     * SurfaceView display used below API 14; its player gets the SurfaceHolder at construction,
     * and losing the surface releases the player.
     */
    public class DisplaySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Display
    {
        public static final String TAG = "DisplaySurfaceView";

        public SightVideoPlayer player;
        public SurfaceHolder holder;

        public DisplaySurfaceView(Context context, boolean sound)
        {
            super(context);
            initHolder(context, sound);
        }


        private void initHolder(Context context, boolean sound)
        {
            holder = getHolder();
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            setZOrderOnTop(false);

            if(null == player)
            {
                // 创建时候就要绑定surface
                player = new SightVideoPlayer(holder, sound);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            if(SightVideoDebugConfig.DEBUG_LOG)
            {
                Log.warn(TAG, "surfaceCreated()");
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height)
        {
            if(SightVideoDebugConfig.DEBUG_LOG)
            {
                Log.warn(TAG, "surfaceChanged()");
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            if(SightVideoDebugConfig.DEBUG_LOG)
            {
                Log.warn(TAG, "surfaceDestroyed()");
            }

            // Ends playback through pause, which releases the MediaPlayer and posts onPause.
            if(null != player)
            {
                player.pause();
            }
        }


        @Override
        public void play(PlayCallback callback)
        {
            if(null != player)
            {
                player.play(callback);
            }
        }

        @Override
        public void pause()
        {
            if(null != player)
            {
                player.pause();
            }
        }

        @Override
        public void stop()
        {
            if(null != player)
            {
                player.stop();
            }
        }

        @Override
        public void seekTo(int positionMs)
        {
            if(null != player)
            {
                player.seekTo(positionMs);
            }
        }

        @Override
        public void hide()
        {
            // A null path makes the player release its MediaPlayer but keep dataSource, so show
            // can bind it again.
            if(null != player)
            {
                player.setDataSource(null);
            }
        }

        @Override
        public void show()
        {
            // Passing the player's own path back does nothing while playing and just stores it
            // otherwise; it does not start playback.
            if(null != player)
            {
                player.setDataSource(player.getDataSource());
            }
        }

        @Override
        public void setDataSource(String path)
        {
            if(null != player)
            {
                player.setDataSource(path);
            }
        }
    }

    /**
     * TextureView display used from API 14; its player starts without a surface and gets one when
     * the texture becomes available.
     */
    public class DisplayTextureView extends TextureView implements Display, TextureView.SurfaceTextureListener
    {
        public static final String TAG = "DisplayTextureView";

        public SightVideoPlayer player;


        private void initTexture(Context context, boolean sound)
        {
            setSurfaceTextureListener(this);
            // Surface时候绑定
            if(null == player)
            {
                player = new SightVideoPlayer(sound);
            }
        }

        public DisplayTextureView(Context context, boolean sound)
        {
            super(context);
            initTexture(context, sound);
        }

        @Override
        public void play(PlayCallback callback)
        {
            if(null != player)
            {
                player.play(callback);
                // Applies the stored surface to any MediaPlayer that exists at this moment, as
                // when a stopped player resumes; a player created by the posted play gets the
                // surface in onPrepared instead.
                player.setSurface(player.getSurface());
            }
        }

        @Override
        public void pause()
        {
            if(null != player)
            {
                player.pause();
            }
        }

        @Override
        public void stop()
        {
            if(null != player)
            {
                player.stop();
            }
        }

        @Override
        public void seekTo(int positionMs)
        {
            if(null != player)
            {
                player.seekTo(positionMs);
            }
        }

        @Override
        public void setDataSource(String path)
        {
            if(null != player)
            {
                player.setDataSource(path);
            }
        }

        @Override
        public void hide()
        {
            if(null != player)
            {
                player.setDataSource(null);
            }
        }

        @Override
        public void show()
        {
            if(null != player)
            {
                player.setDataSource(player.getDataSource());
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
        {
            // Each available texture gets a new Surface wrapper, which releaseMediaPlayer later
            // releases together with the player.
            Surface s = new Surface(surface);
            if(null != player)
            {
                player.setSurface(s);
            }
            Log.warn(TAG, "onSurfaceTextureAvailable()  width=" + width + " height=" + height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
        {
            Log.warn(TAG, "onSurfaceTextureSizeChanged() width=" + width + " height=" + height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
        {
            Log.warn(TAG, "onSurfaceTextureDestroyed()");
            if(null != player)
            {
                player.pause();
            }
            // Returning true lets the TextureView release the SurfaceTexture itself once the
            // player has been paused.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface)
        {
        }
    }

    /**
     * Wraps the chosen video view in container and forwards every call to it, dropping calls while
     * display is null.
     */
    public class SurfaceDisplayImpl extends FrameLayout implements SurfaceDisplay
    {
        public Display display;

        public FrameLayout container;

        public SurfaceDisplayImpl(Context context)
        {
            super(context);
            initContainer(context);
        }

        public SurfaceDisplayImpl(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            initContainer(context);
        }

        public SurfaceDisplayImpl(Context context, AttributeSet attrs, int defStyle)
        {
            super(context, attrs, defStyle);
            initContainer(context);
        }

        private void initContainer(Context context)
        {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            container = new FrameLayout(context);
            addView(container, params);
        }

        @Override
        public void setup(Context context)
        {
            // 根据系统版本 初始化引擎
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                // Each call adds a new child and replaces display, so the click flow calls setup
                // only when isAvailable is false.
                DisplayTextureView impl = new DisplayTextureView(context,
                        SightVideoDisplayView.this.soundEnabled);
                display = impl;
                container.addView(impl);
            }
            else
            {
                DisplaySurfaceView impl = new DisplaySurfaceView(context,
                        SightVideoDisplayView.this.soundEnabled);
                display = impl;
                container.addView(impl);
            }
        }

        @Override
        public boolean isAvailable()
        {
            return null != display;
        }

        @Override
        public void release2()
        {
            if(null != display)
            {
                // Detaching the view destroys its surface, and the surface-destroyed callback then
                // pauses and releases the player.
                container.removeView((View) display);
                display = null;
            }
        }

        @Override
        public void play(PlayCallback callback)
        {
            if(null != display)
            {
                display.play(callback);
            }
        }

        @Override
        public void pause()
        {
            if(null != display)
            {
                display.pause();
            }
        }

        @Override
        public void stop()
        {
            if(null != display)
            {
                display.stop();
            }
        }

        @Override
        public void seekTo(int positionMs)
        {
            if(null != display)
            {
                display.seekTo(positionMs);
            }
        }

        @Override
        public void setDataSource(String path)
        {
            if(null != display)
            {
                display.setDataSource(path);
            }
        }

        @Override
        public void hide()
        {
            if(null != display)
            {
                display.hide();
            }
        }

        @Override
        public void show()
        {
            if(null != display)
            {
                display.show();
            }
        }
    }

    public void showDuration(int time, boolean image)
    {
        // time is in seconds; zero or less leaves the label hidden or as it was.
        if(time > 0)
        {
            durationView.setVisibility(VISIBLE);
            // image chooses a 12 dp right margin instead of 4 dp; the margin is written into the
            // params the label was added with, so it takes effect on the next layout.
            if(image)
            {
                durationParams.rightMargin = DensityUtil.dip2px(context, 12f);
            }
            else
            {
                durationParams.rightMargin = DensityUtil.dip2px(context, 4f);
            }
            // Converted to milliseconds for the formatter. Example: time 75 is passed as 75000 ms.
            durationView.setText(DateUtils.formatMinutesSeconds(time * 1000, true));
        }
    }

}
