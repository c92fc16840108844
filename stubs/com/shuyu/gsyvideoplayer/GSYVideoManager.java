/*
 * One instance holds at most one MediaPlayer: prepare releases the old one before making the next,
 * and each callback reaches the listener only when it comes from the current player, so late
 * events from a released player are dropped.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager (GSYVideoPlayer is not served): the one media
 * player shared by all player views, an android.media.MediaPlayer. Its events go to the view that
 * prepared it last (the current listener).
 */
public class GSYVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener {

    private static GSYVideoManager videoManager;

    private MediaPlayer mediaPlayer;
    private GSYVideoView listener;
    private Surface surface;
    private int currentVideoWidth;
    private int currentVideoHeight;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Stops whatever plays: the current view goes back to its normal state. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoView current = manager.listener;
        if (current != null) {
            current.onCompletion();
        }
        manager.releaseMediaPlayer();
        manager.listener = null;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    /** Opens url in a new media player; onPrepared or onError follows. */
    public void prepare(Context context, String url) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        try {
            player.setDataSource(context, Uri.parse(url));
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            // A data source that cannot be opened is reported as an unknown I/O error through
            // onError, so the view learns of it in the same way as a failure during asynchronous
            // preparation.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }

    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    public void setDisplay(Surface display) {
        surface = display;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(display);
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long millis) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) millis);
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onError(what, extra);
        }
        // Returning true tells MediaPlayer that the error is handled, so it does not follow with
        // onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        currentVideoWidth = width;
        currentVideoHeight = height;
        if (mp == mediaPlayer && listener != null) {
            listener.onVideoSizeChanged();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onSeekComplete();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mediaPlayer && listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }
}
