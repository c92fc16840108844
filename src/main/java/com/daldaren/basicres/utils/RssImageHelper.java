package com.daldaren.basicres.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Loads an image (remote url or local file) into an ImageView. Remote images are downloaded once
 * into the given cache folder by CircleImageHelper and read from there afterwards; local files are
 * shown directly. crop = true shows the image center-cropped.
 */
public class RssImageHelper {

    /**
     * Largest decoded size in pixels (width * height) when the caller gives none.
     */
    public static final int DEFAULT_MAX_SIZE = 480 * 480;

    public static void loadImage(Context context, ImageView imageView, String url, int defaultResource,
                                 String folder, boolean crop) {
        loadImageWithListener(context, null, imageView, url, null, defaultResource, folder, crop, DEFAULT_MAX_SIZE);
    }

    /**
     * path is shown when it names an existing local file, otherwise url (or path when url is empty)
     * is downloaded into folder.
     */
    public static void loadImage(Context context, ImageView imageView, String url, String path,
                                 int defaultResource, String folder, boolean crop) {
        loadImageWithListener(context, null, imageView, url, path, defaultResource, folder, crop, DEFAULT_MAX_SIZE);
    }

    public static void loadUrlImage(Context context, ImageView imageView, String url, String path,
                                    int defaultResource, String folder, boolean crop) {
        loadImageWithListener(context, null, imageView, url, path, defaultResource, folder, crop, DEFAULT_MAX_SIZE);
    }

    public static void loadImageWithListener(Context context, ContactsAsyncHelper.OnImageLoadCompleteListener listener,
                                             ImageView imageView, String url, String path, int defaultResource,
                                             String folder, boolean crop, int maxSize) {
        if (imageView == null) {
            return;
        }
        if (crop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String localFile = getLocalFile(path);
        if (localFile == null) {
            localFile = getLocalFile(url);
        }
        if (localFile != null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .considerExifParams(true);
            if (defaultResource > 0) {
                builder.showImageOnLoading(defaultResource).showImageOnFail(defaultResource);
            }
            ImageLoader.getInstance().displayImage("file://" + localFile, imageView, builder.build());
            if (listener != null) {
                listener.onImageLoadComplete(CircleImageHelper.NO_MESSAGE, null, imageView, true);
            }
            return;
        }
        String remote = !TextUtils.isEmpty(url) ? url : path;
        CircleImageHelper.loadImage(CircleImageHelper.NO_MESSAGE, listener, null, context, imageView,
                remote, defaultResource, folder, maxSize);
    }

    /**
     * The absolute path of an existing local file named by path ("file://" prefix allowed), else
     * null.
     */
    private static String getLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        if (filePath.startsWith(File.separator) && new File(filePath).exists()) {
            return filePath;
        }
        return null;
    }
}
