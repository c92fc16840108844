/*
 * Pager adapter that shows one full-page view for each entry in paths. instantiateItem picks the
 * view by entry. A path listed in albumMap gets an album video view, and a file ending in .mdat or
 * .mp4 gets a video-message view. Anything else becomes a zoomable image, loaded synchronously
 * from the file or, when sizes gives a positive size, from its compressed copy in the cache. The
 * owner calls setCurrentPosition so only the visible page shows an error toast, and can read
 * getPrimaryView for the page ViewPager reports as primary.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.daldaren.basicres.widgets.BigImageView.BigImageView;
import com.daldaren.basicres.widgets.sightvideo.SightVideoDisplayContainerView;
import com.daldaren.component.commonlib.utils.Compatibility;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.gallery.LocalAlbum;
import com.daldaren.yuntongxun.sdk.widgets.VideoImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 照片预览的适配器
 */
public class PhotoViewAdapter extends PagerAdapter {
    public static final String TAG = "PhotoViewFragment";
    /**
     * Page sources by position; getCount returns its size, so it must be set before the pager asks
     * for pages.
     */
    public ArrayList<String> paths = null;
    public int startPosition = 0;
    public boolean loaded = false;
    /**
     * Optional per-position sizes; a positive entry makes the page load the cached copy named by
     * getCachedImagePath instead of the path itself. The two-argument constructor leaves it null.
     */
    public int[] sizes;
    /**
     * Keyed by path; an entry marks that path as an album video and supplies its thumbnail path
     * and URI.
     */
    public HashMap<String, LocalAlbum> albumMap;
    public View primaryView;
    public int currentPosition;
    /**
     * Attached to image pages only, not to video pages.
     */
    public View.OnClickListener itemClickListener;

    public PhotoViewAdapter(ArrayList<String> paths, int startPosition, int[] sizes, HashMap<String, LocalAlbum> albumMap) {
        this.paths = paths;
        this.startPosition = startPosition;
        this.sizes = sizes;
        this.albumMap = albumMap;
    }

    public PhotoViewAdapter(ArrayList<String> paths, int startPosition) {
        this.paths = paths;
        this.startPosition = startPosition;
        this.sizes = null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View item = ((View) object);
        container.removeView(item);
        // Pausing keeps a video from playing on after its page has been removed.
        if (item instanceof SightVideoDisplayContainerView) {
            ((SightVideoDisplayContainerView) item).pause();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page after notifyDataSetChanged,
        // so changes to paths show up.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        primaryView = (View) object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View image;
        config:
        {
            String path = paths.get(position);
            String thumb_path;

            // 相册中的视频
            if (albumMap != null && albumMap.get(path) != null) {
                thumb_path = albumMap.get(path).thumbnailPath;
                VideoImageView image2 = new VideoImageView(container.getContext());
                // From Android Q on, the album's content URI is passed as the video source instead
                // of the file path.
                image2.setVideoSource(thumb_path, Compatibility.isCompatible(Build.VERSION_CODES.Q) ? albumMap.get(path).thumbnailUri : path);
                container.addView(image2);
                image = image2;
                // The labelled block lets each video branch leave as soon as its view is added,
                // skipping the image code below.
                break config;
            }

            // 视频消息的缩略图
            if (!TextUtils.isEmpty(path) && (path.endsWith(".mdat") || path.endsWith(".mp4"))) {
                // The thumbnail sits beside the video with its extension swapped: "/chat/v1.mp4"
                // looks for "/chat/v1.mtdat", and a missing file passes a null thumbnail.
                File thumb_file = new File(path.substring(0, path.lastIndexOf(".")) + ".mtdat");
                thumb_path = !thumb_file.exists() ? null : path.substring(0, path.lastIndexOf(".")) + ".mtdat";
                VideoImageView image1 = new VideoImageView(container.getContext());
                image1.setVideoSource(thumb_path, path);
                container.addView(image1);
                image = image1;
                break config;
            }
            BigImageView iv = new BigImageView(container.getContext());
            iv.setOnClickListener(itemClickListener);

            try {
                String imageDir;
                // sizes needs an entry for every position that reaches this line.
                if (sizes != null && sizes[position] > 0) {
                    imageDir = getCachedImagePath(container.getContext(), paths.get(position), sizes[position]);
                } else {
                    imageDir = paths.get(position);
                }
                File imageFile = new File(imageDir);
                if (imageFile.exists()) {
                    // Uri.decode turns percent-escapes in the file URI back into literal
                    // characters before the loader uses it.
                    String decodedUri = Uri.decode(Uri.fromFile(new File(imageDir)).toString());

                    // Loads on the calling thread, so page creation waits for the decode.
                    Bitmap photo = ImageLoader.getInstance().loadImageSync(decodedUri);
                    iv.setImage(photo);
                } else {
                    // Only the page matching currentPosition shows the toast, so neighbouring
                    // pages built in advance stay silent.
                    if (position == getCurrentPosition()) {
                        ToastHelper.showToastRes(container.getContext(), R.string.image_can_not_display, Toast.LENGTH_LONG);
                    }

                    // A missing file shows the loading placeholder instead of an image.
                    iv.setImage(R.drawable.ic_photo_choose_loading);
                }
            } catch (OutOfMemoryError e) {
                // After an OutOfMemoryError the page is still added below, just without an image.
                ToastHelper.showToastRes(container.getContext(), R.string.internal_storage_not_enough, Toast.LENGTH_LONG);
                Log.verbose(TAG, "getView OutOfMemoryError");
            }
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            image = iv;
        }
        return image;
    }

    public int setCurrentPosition(int position) {
        // Only stores the value; nothing is rebuilt, so the toast rule follows the new position
        // only for pages created afterwards.
        this.currentPosition = position;
        return position;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //压缩后的图片路径
    public static String getCachedImagePath(Context context, String imageUri, int size) {
        // Zero returns the URI unchanged; in instantiateItem this method is reached only for
        // positive sizes.
        if (size == 0){
            return imageUri;
        }
        // 本地创建一个暂存放图片缓存的目录
        File cacheDir = StorageUtils.getCacheDirectory(context);
        File tempDir = new File(cacheDir.getAbsolutePath() + File.separator + ".tmp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        // 文件名 = 路径的哈希值 + "." + 尺寸
        String key = Integer.toString(imageUri.hashCode());
        StringBuilder filePath = new StringBuilder();
        filePath.append(tempDir.getAbsolutePath());
        filePath.append(File.separator);
        filePath.append(key);
        filePath.append("." + size);

        // For a hashCode of 12345 and size 2 the result is "<cache dir>/.tmp/12345.2"; this only
        // builds the name, and the file may not exist, which instantiateItem checks.
        return new File(filePath.toString()).getAbsolutePath();
    }
}
