/*
 * Handles taps on the video attachment, routed through SingleClickAspect. A cached file opens the
 * previewer anchored on the fragment's video view. A missing file is downloaded unless a transfer
 * for the URL is already recorded, in which case a long toast is shown.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.component.commonlib.api.circle.CircleVideoAttachment;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleDetailVideoClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final CirCleBaseDetailFragment fragment;
    /**
     * filePath is the cache or local path built by showVideo, and url is the address to download
     * from.
     */
    public final String filePath;
    public final String url;
    public final CircleVideoAttachment attachment;

    static {
        initStaticParts();
    }

    public CircleDetailVideoClickListener(CirCleBaseDetailFragment fragment, String filePath, String url,
            CircleVideoAttachment attachment) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.url = url;
        this.attachment = attachment;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("CirCleBaseDetailFragment.java", CircleDetailVideoClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CirCleBaseDetailFragment$7",
                        "android.view.View", "v", "", "void"), 342);
    }

    @Override
    public void onClick(View view) {
        try {
            // Runs the click body through SingleClickAspect
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, point};
            aspect.aroundSingleClick((new CircleDetailVideoClickListenerAjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void onVideoClickBody(CircleDetailVideoClickListener listener, View view, JoinPoint point) {
        if (!new File(listener.filePath).exists()) {
            // Checking the recorded transfer keeps a repeated tap from starting a second download
            // of the same URL.
            if (FileTransfer.getDefault().hasProgressRecord(listener.url)) {
                ToastHelper.showToast(listener.fragment.getActivity(), R.string.toast_message_downloading, Toast.LENGTH_LONG);
                return;
            }
            // Completion reloads the fragment's video view through
            // CircleDetailVideoDownloadCallback.
            FileTransfer.getDefault().downloadToPath(listener.url, listener.filePath,
                    new CircleDetailVideoDownloadCallback(listener), new CircleDetailVideoProgressListener(listener));
        } else {
            // Passes a one-element list with index 0, so only this video is previewed.
            ArrayList<String> selectedPhotos = new ArrayList<>(1);
            selectedPhotos.add(listener.filePath);
            MessageModuleUtils.previewPhotos(listener.fragment.getActivity(), listener.fragment.videoView, selectedPhotos, 0);
        }
    }

    /**
     * Throws any Throwable unchecked because the cast to T is erased. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
