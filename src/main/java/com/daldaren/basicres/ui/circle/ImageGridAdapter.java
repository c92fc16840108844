/*
 * Feeds a GridView with one ImageView per ImageUtil entry. Each cell is sized from the screen
 * width, the number of images and imageStyle. Remote thumbnails load through CircleImageHelper and
 * local files through ImageLoader. Each cell gets an ImageGridPreviewClickListener and a touch
 * listener that darkens the image while pressed. Cells with a valid path also get a context menu
 * that reports the image to the fragment. getView and getExistingPaths use the same rule to map a
 * remote URL to its cache file, so the click listener and the preview find the same file. The
 * static accessors let the click listener read the adapter's context, fragment and images and call
 * its two path helpers.
 */
package com.daldaren.basicres.ui.circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.daldaren.basicres.R;
import com.daldaren.basicres.api.CircleContextData;
import com.daldaren.basicres.http.msgCollect.MsgCollectUtils;
import com.daldaren.basicres.ui.circle.inter.OnUpdateInterface;
import com.daldaren.basicres.utils.CircleImageHelper;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.DensityUtil;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.ImageUtils;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.AppModuleUtils;
import com.daldaren.component.commonlib.utils.circle.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    public Context context;
    public List<ImageUtil> images = new ArrayList();
    public LayoutInflater inflater;
    /**
     * Stays -1 until the constructor sets it. Only a lone image uses it: 3 scales the image to fit
     * half the screen, 4 gives a fixed quarter-width square, and any other value keeps the image's
     * reported pixel size.
     */
    public int imageStyle = -1;
    public BasicNoToolBarFragment fragment;

    /**
     * Both ids go to MsgCollectUtils.collectByKey whenever a cell's context menu is built. They
     * stay null if setTargetId and setSourceId are never called.
     */
    public String targetId;
    public String sourceId;

    /**
     * Subtracted from the screen width before it is shared among columns in multi-image grids. It
     * is 0 unless setColumnSpacing is called, and a new value only affects cells built after the
     * call.
     */
    public int columnSpacing;

    /**
     * Share of the screen width used as the square cell size when a multi-image entry reports
     * width 0. For example, 1080 px gives (int) 307.8 = 307.
     */
    public static final double widthRatioSmall = 0.285;
    public static final double widthRatioLarge = 0.868;

    public ImageGridAdapter(Context context, List<ImageUtil> images, int imageStyle) {

        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.context = context;
        this.imageStyle = imageStyle;
    }

    /**
     * Static accessors that ImageGridPreviewClickListener uses to read adapter state from outside
     * the class.
     */
    public static Context getContext(ImageGridAdapter adapter) {
        return adapter.context;
    }

    public static BasicNoToolBarFragment getFragment(ImageGridAdapter adapter) {
        return adapter.fragment;
    }

    public static List<ImageUtil> getImages(ImageGridAdapter adapter) {
        return adapter.images;
    }

    public static String getTargetId(ImageGridAdapter adapter) {
        return adapter.targetId;
    }

    public static String getSourceId(ImageGridAdapter adapter) {
        return adapter.sourceId;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    public Object getItem(int item) {
        return this.images.get(item);
    }

    public long getItemId(int id) {
        return 0L;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    /**
     * Inflates a new cell on every call, then sets its size, image and listeners for this
     * position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView = this.inflater.inflate(R.layout.circle_image_show_item, null);

        ImageView imageView = newView.findViewById(R.id.image_item_show);
        ImageUtil imageInfo = (ImageUtil) getItem(position);
        String thumbPath = imageInfo.getThumbnailsPath();

        // The cell size depends on how many images the grid holds: a single image keeps its own
        // shape, while two or more become squares.
        int itemSize = images.size();

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On a screen 1080 px wide, dmHalf is 540 and defaultSize is 270.
        int dmHalf = (int) (dm.widthPixels * 0.5);   //半屏尺寸
        int defaultSize = dmHalf / 2;   //单张默认尺寸
        int imageWidth = imageInfo.getWidthInt();
        int imageHeight = imageInfo.getHeightInt();

        int width, height;
        width = height = 0;

        if (itemSize == 1) {
            //单张图片：大于半屏则按原始图片比例缩小至半屏尺寸显示
            if (imageWidth == 0 || imageHeight == 0) {
                //如果获取不到宽高数值则使用固定尺寸
                int imageItemSize = context.getResources().getDimensionPixelSize(R.dimen.circle_default_image_view_size);
                width = imageItemSize;
                height = imageItemSize;
            } else {
                if (imageStyle == 3) {
                    // Example for style 3 on a 1080 px screen. A 1200x800 image is wider than tall
                    // and over 540, so it becomes 540 by 800*540/1200, which is 540x360. A 300x200
                    // image fits and stays 300x200. A 200x100 image is under 270 on both sides and
                    // is shown at 270x270.
                    if (imageWidth >= defaultSize || imageHeight >= defaultSize) {
                        if (imageWidth > imageHeight) {
                            if (imageWidth > dmHalf) {
                                width = dmHalf;
                                int uituiHeight = imageHeight * dmHalf / imageWidth;
                                height = uituiHeight;
                            } else {
                                width = imageWidth;
                                height = imageHeight;
                            }
                        } else {
                            if (imageHeight > dmHalf) {
                                height = dmHalf;
                                int uituiWidth = imageWidth * dmHalf / imageHeight;
                                width = uituiWidth;
                            } else {
                                width = imageWidth;
                                height = imageHeight;
                            }
                        }
                    } else {
                        width = defaultSize;
                        height = defaultSize;
                    }
                } else if (imageStyle == 4) {
                    // Style 4 ignores the image's own size and always uses the quarter-width
                    // square.
                    width = defaultSize;
                    height = defaultSize;
                } else {
                    // Any other style shows the image at its reported pixel size, with no upper
                    // limit.
                    width = imageWidth;
                    height = imageHeight;
                }
            }

            layoutParams.height = height;
            layoutParams.width = width;

        } else if (itemSize > 1) {
            // A width of 0 means the size is unknown, so a fixed share of the screen is used
            // instead of the column count.
            if (imageWidth == 0) {
                width = (int) (dm.widthPixels * widthRatioSmall);
            } else {
                // This cast expects the parent to be a GridView, which the column count is read
                // from.
                GridView gridView = (GridView) parent;
                // A two-column grid still divides by three, so its cells match the three-column
                // size. For example, 1080 px with 30 px spacing gives (1080-30)/3 = 350 px
                // squares.
                if (gridView.getNumColumns() == 2) {
                    width = (dm.widthPixels - columnSpacing) / 3;
                } else {
                    width = (dm.widthPixels - columnSpacing) / gridView.getNumColumns();
                }
            }
            height = width;
            layoutParams.height = width;
            layoutParams.width = width;
        }

        imageView.setLayoutParams(layoutParams);

        // The cell's pixel area, passed to CircleImageHelper as the target size for the remote
        // thumbnail.
        int imageSize = width * height;

        String imagePath = null;
        // With a null or empty thumbnail path, imagePath stays null, and a tap then only shows the
        // image-missing toast.
        if (!TextUtils.isEmpty(thumbPath)) {
            // Remote URLs are shown through CircleImageHelper and mapped to their cache file. The
            // mapping is cache path + MD5 of the URL + ".jdat", the same rule getExistingPaths
            // uses.
            if (thumbPath.startsWith("http")) {
                //已下载图片缓存路径
                CircleImageHelper.displayImage(context, imageView, thumbPath, 0, CustomDistribution.getImageCachePath(), imageSize);
                imagePath = CustomDistribution.getImageCachePath() + File.separator + MD5.digestString(thumbPath) + ".jdat";
            } else {
                // Local files are shown through ImageLoader with a file URI, and the raw path is
                // what the click listener checks on disk.
                ImageLoader.getInstance().displayImage("file:///" + thumbPath, imageView);
                imagePath = thumbPath;
            }
        }
        String finalImagePath = imagePath; //设为final的，内部类只能引用
        // The listener gets the resolved local path for the existence check and the thumbnail path
        // as the download source. It also keeps the position, which places the tapped image within
        // the preview list.
        imageView.setOnClickListener(new ImageGridPreviewClickListener(this, finalImagePath, thumbPath, imageView, position));

        // The context menu is attached only to paths that Utils.isValidPath accepts.
        if (Utils.isValidPath(thumbPath)) {
            imageView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                    // Each menu entry is added only when its matching service module is present.
                    if (AppModuleUtils.hasClouddiskService()) {
                        contextMenu.add(0, 8, 0, R.string.save_to_cloud_disk);
                    }
                    if (AppModuleUtils.hasCollectService()) {
                        contextMenu.add(0, 11, 0, R.string.collect_message_text);
                    }
                    // If the fragment implements OnUpdateInterface, it learns which image the menu
                    // belongs to. The key is the thumbnail path and the value is the local path,
                    // which may be null.
                    CircleContextData data = new CircleContextData();
                    data.contextKey = thumbPath;
                    data.contextValue = finalImagePath;
                    if (fragment != null && fragment instanceof OnUpdateInterface) {
                        ((OnUpdateInterface) fragment).onContextUpdated(data);
                    }

                    // Each time the menu is built, a sized message body for the thumbnail goes to
                    // MsgCollectUtils. It is sent with the target id, the source id and an
                    // image/jpeg type.
                    String body = HttpMessageUtils.buildSizedMessageBody(thumbPath, 0);
                    MsgCollectUtils.getInstance().collectByKey(targetId, body, "image/jpeg", sourceId);
                }
            });
        }

        // Pressing darkens the image by -60, and a release or a cancel restores it to 0.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        ImageUtils.setBrightness(imageView, 0);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        ImageUtils.setBrightness(imageView, -60);
                        break;
                    case MotionEvent.ACTION_UP:
                        ImageUtils.setBrightness(imageView, 0);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener and the
                // long-press context menu still receive it.
                return false;
            }
        });

        return newView;
    }

    /**
     * Static bridges that let the click listener call the private helpers below.
     */
    public static ArrayList<String> getExistingPaths(ImageGridAdapter adapter, List<ImageUtil> images) {
        return adapter.getExistingPaths(images);
    }

    public static ArrayList<String> toMessageStrings(ImageGridAdapter adapter, List<ImageUtil> images) {
        return adapter.toMessageStrings(images);
    }

    public void setFragment(BasicNoToolBarFragment fragment) {
        this.fragment = fragment;
    }

    //过滤掉文件不存在的项
    private ArrayList<String> getExistingPaths(List<ImageUtil> images) {
        // A null list gives null rather than an empty list, and entries with a null path are
        // skipped.
        if (null == images) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (ImageUtil info : images) {
            String filePath = info.getThumbnailsPath();
            if (filePath == null) {
                continue;
            }
            // A remote entry counts only if its cache file exists, and the cache path is added
            // instead of the URL.
            if (filePath.startsWith("http")) {
                filePath = CustomDistribution.getImageCachePath() + File.separator + MD5.digestString(filePath) + ".jdat";
                if (new File(filePath).exists()) {
                    paths.add(filePath);
                }
            } else if (new File(filePath).exists()) {
                paths.add(filePath);
            }
        }
        return paths;
    }

    /**
     * Gives one "data:0\nbody:<path>" entry per image that getExistingPaths keeps, so the two
     * lists stay in step.
     */
    private ArrayList<String> toMessageStrings(List<ImageUtil> images) {
        // A null list gives null.
        if (null == images) {
            return null;
        }
        ArrayList<String> messages = new ArrayList<>();
        for (ImageUtil info : images) {
            // Calls getExistingPaths on a one-element list, so the keep-or-skip choice is exactly
            // the same. The body keeps the thumbnail path as stored, so remote entries carry their
            // URL, not the cache path.
            if (getExistingPaths(Collections.singletonList(info)).isEmpty()) {
                continue;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append("data:").append("0").append("\n").append("body:")
                    .append(info.getThumbnailsPath());
            messages.add(buffer.toString());
        }
        return messages;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
