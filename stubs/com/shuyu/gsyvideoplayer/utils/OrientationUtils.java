package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils (GSYVideoPlayer is not served): switches the
 * activity between portrait and landscape when the fullscreen button is used. isLand is 0 in
 * portrait and 1 in landscape; screenType is the requested ActivityInfo orientation. The stand-in
 * does not follow the device sensor.
 */
public class OrientationUtils {
    private final Activity activity;
    private final GSYVideoView videoPlayer;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int isLand;
    private boolean rotateWithSystem = true;

    public OrientationUtils(Activity activity, GSYVideoView gsyVideoPlayer) {
        this.activity = activity;
        this.videoPlayer = gsyVideoPlayer;
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (isLand == 0) {
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            isLand = 1;
        } else {
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            isLand = 0;
        }
        if (activity != null) {
            activity.setRequestedOrientation(screenType);
        }
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    public int getScreenType() {
        return screenType;
    }

    public int getIsLand() {
        return isLand;
    }

    /** The stand-in registers no orientation listener, so there is nothing to release. */
    public void releaseListener() {
    }
}
