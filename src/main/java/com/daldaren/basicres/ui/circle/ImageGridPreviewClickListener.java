/*
 * Handles a tap on an ImageGridAdapter cell. onClick passes the click to SingleClickAspect's
 * around advice, which runs ImageGridPreviewClickListenerAjcClosure1, and that calls
 * onClick_aroundBody0. The body checks the local path, starts a download when the file is missing,
 * and otherwise opens the photo preview over every image already on disk. Adapter state is read
 * through ImageGridAdapter's static accessors, while the paths, view and position are fixed when
 * getView creates the listener.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.basicres.ui.circle.inter.OnUpdateInterface;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.ToastHelper;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImageGridPreviewClickListener implements View.OnClickListener {
    /**
     * Built once by initPointcut when the class loads and shared by every click.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final ImageGridAdapter adapter;
    public final String localPath;
    public final String thumbnailPath;
    public final ImageView imageView;
    public final int position;

    static {
        initPointcut();
    }

    public ImageGridPreviewClickListener(ImageGridAdapter adapter, String localPath, String thumbnailPath, ImageView imageView, int position) {
        this.adapter = adapter;
        this.localPath = localPath;
        this.thumbnailPath = thumbnailPath;
        this.imageView = imageView;
        this.position = position;
    }

    public static void initPointcut() {
        Factory factory = new Factory("ImageGridAdapter.java", ImageGridPreviewClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.ImageGridAdapter$1", "android.view.View", "v", "", "void"), 200);
    }

    @Override
    public void onClick(View view) {
        try {
            // The aspect decides whether the body runs. The closure's state holds this listener,
            // the view and the join point in that order, which is the order its run method reads
            // them.
            JoinPoint makeJP = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            aspect.aroundJoinPoint(new ImageGridPreviewClickListenerAjcClosure1(new Object[]{this, view, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow lets any Throwable from the advice leave onClick unwrapped, including
            // checked ones.
            throw rethrow(th);
        }
    }

    //点击开始预览图片
    public static final void onClick_aroundBody0(ImageGridPreviewClickListener ajc$this, View view, JoinPoint joinPoint) {
        // A null path means getView had no thumbnail path to resolve, so there is nothing to show
        // or download.
        if (ajc$this.localPath == null) {
            ToastHelper.showToast(ImageGridAdapter.getContext(ajc$this.adapter), R.string.image_resource_not_exist, Toast.LENGTH_SHORT);
            return;
        }
        if (!new File(ajc$this.localPath).exists()) {
            //点击查看大图时先判断本地是否有图,如果没有,则发起http图片下载
            ToastHelper.showToast(ImageGridAdapter.getContext(ajc$this.adapter), R.string.image_resource_not_exist, Toast.LENGTH_SHORT);
            // The tap that starts the download only shows the toast. A later tap, once the file
            // exists, opens the preview.
            FileTransfer.getDefault().downloadToPath(ajc$this.thumbnailPath, ajc$this.localPath, null, null);
            return;
        }
        // Tells an OnUpdateInterface fragment that loading is false before the preview opens.
        // Example of the index: for [A on disk, B missing, C on disk], tapping C at position 2
        // gives subList [A, B], of which one file is on disk. The preview therefore opens at index
        // 1, which is C.
        if (ImageGridAdapter.getFragment(ajc$this.adapter) != null && ImageGridAdapter.getFragment(ajc$this.adapter) instanceof OnUpdateInterface) {
            ((OnUpdateInterface) ImageGridAdapter.getFragment(ajc$this.adapter)).onLoadingStateChanged(false);
        }
        // Both preview lists are rebuilt from the images on disk on every click. The tapped image's
        // place among them is the number of images on disk before it.
        MessageModuleUtils.previewPhotosWithList(ImageGridAdapter.getContext(ajc$this.adapter), ajc$this.imageView,
                ImageGridAdapter.getExistingPaths(ajc$this.adapter, ImageGridAdapter.getImages(ajc$this.adapter)),
                ImageGridAdapter.toMessageStrings(ajc$this.adapter, ImageGridAdapter.getImages(ajc$this.adapter)),
                ImageGridAdapter.getExistingPaths(ajc$this.adapter, ImageGridAdapter.getImages(ajc$this.adapter).subList(0, ajc$this.position)).size());
    }

    /**
     * The unchecked cast to T, inferred as RuntimeException at the call site, lets a checked
     * Throwable pass without being declared or wrapped. The return type exists only so callers can
     * write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
