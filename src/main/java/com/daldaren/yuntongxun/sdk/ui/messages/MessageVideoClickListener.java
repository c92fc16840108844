/*
 * Handles a tap on a video message. onClick wraps the click in a join point and gives
 * SingleClickAspect a closure whose run calls playVideo. playVideo checks in order that the SD
 * card is available, that no transfer is recorded for the video URL parsed from content, and that
 * filePath exists. When all pass, it opens the adapter's preview with imageKey and the message's
 * row id. Otherwise it shows a toast, and a missing file also starts a download of the URL with
 * downloadListenerPlus.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.VideoMessage;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageVideoClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;
    /**
     * JSON text that is parsed into a VideoMessage on each tap to read the video URL.
     */
    public final String content;
    public final String filePath;
    /**
     * Key passed to openPhotoPreview, where the image listener passes the message's contact
     * instead.
     */
    public final String imageKey;
    public final SipMessage message;
    public final MessageAdapter.MessageListItemViews views;

    static {
        initStaticPart();
    }

    public MessageVideoClickListener(MessageAdapter adapter, String content, String filePath, String imageKey, SipMessage message, MessageAdapter.MessageListItemViews views) {
        this.adapter = adapter;
        this.content = content;
        this.filePath = filePath;
        this.imageKey = imageKey;
        this.message = message;
        this.views = views;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("MessageAdapter.java", MessageVideoClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$32",
                        "android.view.View", "v", "", "void"), 2682);
    }

    // The click is routed through SingleClickAspect, which runs the body via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state order must match the casts in MessageVideoClickListenerAjcClosure1.
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new MessageVideoClickListenerAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the advice's Throwable unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    /**
     * View and join point are unused. Neither early return starts a download.
     */
    public static final void playVideo(MessageVideoClickListener listener, View v, JoinPoint joinPoint) {
        if (!FileUtils.isSdCardAvailable()) {
            ToastHelper.show(listener.adapter.context, listener.adapter.context.getString(R.string.toast_message_sdcard_unmounted,
                    PackageUtils.getAppLabel(listener.adapter.context)), Toast.LENGTH_SHORT);
            return;
        }
        // Parsing comes after the storage check, so a tap without storage never parses content.
        String url = JsonHelper.fromJson(listener.content, VideoMessage.class).getVideo();
        // A recorded transfer for the URL means one is already under way, so the tap only reports
        // it.
        if (FileTransfer.getDefault().hasProgressRecord(url)) {
            ToastHelper.show(listener.adapter.context, R.string.toast_message_downloading, Toast.LENGTH_SHORT);
            return;
        }
        File file = new File(listener.filePath);
        if (file.exists()) {
            // The preview uses the message's row id, where the image listener uses getId.
            listener.adapter.openPhotoPreview(listener.imageKey, listener.message.getRowId(), listener.views);
        } else {
            ToastHelper.show(listener.adapter.context, R.string.video_resource_not_exist, Toast.LENGTH_SHORT);
            // The download targets the same filePath that the existence check reads, and reports
            // through downloadListenerPlus rather than downloadListener.
            listener.adapter.downloadFile(url, listener.filePath, listener.adapter.downloadListenerPlus);
        }
    }

    /**
     * The unchecked cast to T under erasure lets checked throwables pass undeclared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
