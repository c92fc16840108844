/*
 * Singleton helpers for chat media. They route audio to the earpiece or the speaker, bound the
 * display size of images, load local images as rounded drawables, and size a video view. Display
 * sizes are cached in a static map keyed by image path. getInstance creates that map, getImageSize
 * reads it first, and computeImageSize adds to it. loadLocalImageDrawable chains resolveLocalPath,
 * then getImageSize, then a synchronous ImageLoader decode.
 */
package com.daldaren.basicres.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayView;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.api.ImageData;
import com.daldaren.component.commonlib.api.VideoMsgInfo;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.MyeImgVideoAudioSetUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.HashMap;

public class ImgVideoAudioSetUtils extends MyeImgVideoAudioSetUtils{

    /**
     * Entries are only ever added. computeImageSize writes to it without a null check, so the
     * outer getInstance must have run first.
     */
    public static HashMap<String, ImageSize> imageSizeCache;

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        public static final ImgVideoAudioSetUtils INSTANCE = new ImgVideoAudioSetUtils();

        public static ImgVideoAudioSetUtils getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static ImgVideoAudioSetUtils getInstance() {
        if (imageSizeCache == null) {
            imageSizeCache = new HashMap<>();
        }
        return SingletonHolder.getInstance();
    }

    private ImgVideoAudioSetUtils() {}

    /**
     * usage is an AudioManager stream type; a negative value means choose from the
     * "play_audio_using_earpiece" preference. The voice-call stream turns the speaker off in
     * communication mode; any other stream uses normal mode with the speaker on.
     */
    public void configureAudioPlayback(Context app, int usage){
        final AudioManager mAudioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        if(usage < 0){
            if(PreferencesWrapper.getInstance(app, CommonConfig.IM.INSTANCE).getBooleanPref("play_audio_using_earpiece")){
                usage = AudioManager.STREAM_VOICE_CALL;
            } else {
                usage = AudioManager.STREAM_MUSIC;
            }
        }

        if(usage == AudioManager.STREAM_VOICE_CALL){
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
        }

        int currentSoundLevel = mAudioManager.getStreamVolume(usage);
        // Only raises the volume, never lowers it: with a maximum of 15 the floor is 7, so a level
        // of 3 becomes 7 and a level of 10 is left alone.
        int halfMaxVolume = mAudioManager.getStreamMaxVolume(usage) / 2;
        if(currentSoundLevel < halfMaxVolume) {
            mAudioManager.setStreamVolume(usage, halfMaxVolume, 0x4);
        }

    }

    /**
     * On a cache miss the dimensions come from imageData when both are positive, or else from
     * HttpMessageUtils.readImageSize. If both fail, 0x0 goes to computeImageSize.
     */
    public ImageSize getImageSize(String imagePath, ImageData imageData) {
        if (imageSizeCache != null && imageSizeCache.get(imagePath) != null) {
            return imageSizeCache.get(imagePath);
        }
        int originWidth = 0, originHeight = 0;
        if (imageData != null && imageData.originalHeight > 0 && imageData.originalWidth > 0) {
            originWidth = imageData.originalWidth;
            originHeight = imageData.originalHeight;
        } else {
            HttpMessageUtils.ImageSize is = HttpMessageUtils.readImageSize(imagePath);
            if (is != null) {
                originWidth = is.getWidth();
                originHeight = is.getHeight();
            }
        }
        return computeImageSize(imagePath, originWidth, originHeight);
    }

    /**
     * maxWidth is 40% of the screen width and minWidth is half of that. On a 1080 px screen these
     * are 432 and 216. A 1000x500 image becomes 432x216, a 100x100 image becomes 216x216, and a
     * 300x200 image stays as it is.
     */
    private ImageSize computeImageSize(String imagePath, int width, int height) {
        int originWidth = width, originHeight = height;
        int maxWidth = (int) (Utils.getScreenWidth() * 0.4);
        int minWidth = maxWidth / 2;
        ImageSize imageSize;
        // An unknown 0x0 size also lands here and becomes a minWidth square, but the check on
        // width further down keeps it out of the cache, so a later call tries again.
        if (originWidth < minWidth && originHeight < minWidth) {
            imageSize = new ImageSize(minWidth, minWidth);
        } else {
            // Only the longer side is clamped, and the other is scaled with integer division.
            // Square images take the height branch.
            if (originWidth > originHeight) {
                if (originWidth > maxWidth) {
                    originHeight = originHeight * maxWidth / originWidth;
                    originWidth = maxWidth;
                }
            } else {
                if (originHeight > maxWidth) {
                    originWidth = originWidth * maxWidth / originHeight;
                    originHeight = maxWidth;
                }
            }
            imageSize = new ImageSize(originWidth, originHeight);
        }
        // Sizes whose final width is zero are returned but not cached.
        if (originWidth != 0) {
            imageSizeCache.put(imagePath, imageSize);
        }
        return imageSize;
    }

    /**
     * Sizes the image from the file itself, because no ImageData is passed, and decodes it on the
     * calling thread. If decoding fails, a gray button drawable bounded at three times its
     * intrinsic size is returned; otherwise the image gets 5 dp rounded corners.
     */
    public Drawable loadLocalImageDrawable(Context context, String url) {
        Drawable drawable;
        String path = resolveLocalPath(url);
        ImageSize imageSize = getImageSize(path, null);
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(Uri.fromFile(new File(path)).toString(), imageSize);
        if (bitmap == null) {
            drawable = context.getResources().getDrawable(R.drawable.button_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 3, drawable.getIntrinsicHeight() * 3);
        } else {
            drawable = new RoundedBitmapDisplayer.RoundedDrawable(bitmap, Utils.dip2px(context, 5), 0);
        }
        return drawable;
    }

    /**
     * Returns url unchanged unless url is not an existing file and its jdat path is non-empty and
     * exists, in which case the jdat path is returned.
     */
    public String resolveLocalPath(String url) {
        String path = url;
        if (!new File(url).exists()) {
            String jdat = HttpMessageUtils.getJdatPath(url);
            if (!TextUtils.isEmpty(jdat) && new File(jdat).exists()) {
                path = jdat;
            }
        }
        return path;
    }

    /**
     * The shorter overloads pass layoutBg as null and isNestedChatting as false.
     */
    public void setupVideoView(Context mContext, SightVideoDisplayView sightVideoDisplayView, VideoMsgInfo videoInfo) {
        setupVideoView(mContext, sightVideoDisplayView, videoInfo, false);
    }

    public void setupVideoView(Context mContext, SightVideoDisplayView sightVideoDisplayView, VideoMsgInfo videoInfo, boolean isNestedChatting) {
        setupVideoView(mContext, sightVideoDisplayView, null, videoInfo, isNestedChatting);
    }

    public void setupVideoView(Context mContext, SightVideoDisplayView sightVideoDisplayView, View layoutBg, VideoMsgInfo videoInfo) {
        setupVideoView(mContext, sightVideoDisplayView, layoutBg, videoInfo, false);
    }

    /**
     * The short side is a third of the screen width, or half when nested, and the long side is 4/3
     * of that. On a 1080 px screen this gives 360 and 479.
     */
    public void setupVideoView(Context mContext, SightVideoDisplayView sightVideoDisplayView, View layoutBg, VideoMsgInfo videoInfo, boolean isNestedChatting) {
        ViewGroup.LayoutParams localParams = sightVideoDisplayView.getLayoutParams();
        ViewGroup.LayoutParams layoutBgParams = null;
        if (layoutBg != null) {
            layoutBgParams = layoutBg.getLayoutParams();
        }
        int currentWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int height;
        if(isNestedChatting) {
            height = currentWidth / 2;
        } else {
            height = currentWidth / 3;
        }
        // 4:3 aspect ratio
        int vWidth = (int) (height * 1.33333F);
        int w = 0, h = 0;
        if (videoInfo != null) {
            w = videoInfo.originalWidth;
            h = videoInfo.originalHeight;
        }
        // Only strictly wider videos are laid out landscape; square videos, or a missing videoInfo
        // (0x0), get the portrait size.
        if (w > h) {
            localParams.height = height;
            localParams.width = vWidth;
            if (layoutBgParams != null) {
                layoutBgParams.height = height;
                layoutBgParams.width = vWidth;
            }

            sightVideoDisplayView.setVideoSize2(vWidth, height);
        } else {
            localParams.width = height;
            localParams.height = vWidth;
            if (layoutBgParams != null) {
                layoutBgParams.width = height;
                layoutBgParams.height = vWidth;
            }

            sightVideoDisplayView.setVideoSize2(height, vWidth);
        }

        // Reassigning the mutated params is what applies the new size to the view.
        sightVideoDisplayView.setLayoutParams(localParams);
        if (layoutBg != null) {
            layoutBg.setLayoutParams(layoutBgParams);
        }
    }
}
