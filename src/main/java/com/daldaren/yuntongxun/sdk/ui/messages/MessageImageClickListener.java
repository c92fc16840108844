/*
 * Handles a tap on an image message. onClick wraps the click in a join point and gives
 * SingleClickAspect a closure whose run calls handleClick. handleClick picks the first matching
 * case in order: a toast when the SD card is not mounted, a toast when a transfer is already
 * recorded for the file URL, the photo preview when the local file exists, and otherwise a toast
 * plus a download of the URL into filePath. The listener keeps the adapter, message, target path
 * and row views it was built with.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageImageClickListener implements View.OnClickListener {
    /**
     * Shared static part, built once by the static initializer and read by every onClick.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;
    public final String filePath;
    public final SipMessage message;
    public final MessageAdapter.MessageListItemViews views;

    public MessageImageClickListener(MessageAdapter adapter, SipMessage message, String filePath, MessageAdapter.MessageListItemViews views) {
        this.adapter = adapter;
        this.message = message;
        this.filePath = filePath;
        this.views = views;
    }

    static {
        initStaticParts();
    }

    // Join point of onClick, advised by SingleClickAspect
    public static void initStaticParts() {
        Factory factory = new Factory("MessageAdapter.java", MessageImageClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$39", "android.view.View", "v", "", "void"), 2919);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The state order of listener, view and join point must match the casts in
            // MessageImageClickListenerAjcClosure1.
            aspectOf.aroundClick(new MessageImageClickListenerAjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Written as a throw so the catch block ends abruptly; sneakyThrow itself never
            // returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The URL comes from the message body through HttpMessageUtils and serves both the in-progress
     * check and the download. The existence check uses filePath instead. view and joinPoint are
     * unused.
     */
    public static final void handleClick(MessageImageClickListener listener, View view, JoinPoint joinPoint) {
        String fileUrl = HttpMessageUtils.getFileUrl(listener.message.getBody());
        // Mount state is checked first, so nothing else is tried without storage.
        if (!FileUtils.isSdCardMounted()) {
            ToastHelper.showToast(listener.adapter.context, listener.adapter.context.getString(R.string.toast_message_sdcard_unmounted,
                    PackageUtils.getAppLabel(listener.adapter.context)), Toast.LENGTH_SHORT);
        } else if (FileTransfer.getDefault().hasProgressRecord(fileUrl)) {
            // A progress record for the URL means a transfer is under way, so this branch only
            // reports it and starts nothing.
            ToastHelper.showToast(listener.adapter.context, R.string.toast_message_downloading, Toast.LENGTH_SHORT);
        } else if (new File(listener.filePath).exists()) {
            // The preview is keyed by the message's contact and id, together with the row's views.
            listener.adapter.openPhotoPreview(listener.message.getContact(), listener.message.getId(), listener.views);
        } else {
            ToastHelper.showToast(listener.adapter.context, R.string.image_resource_not_exist, Toast.LENGTH_SHORT);
            // The toast comes before the download starts. The download targets the same filePath
            // that the existence check reads, and reports through the adapter's downloadListener.
            listener.adapter.downloadFile(fileUrl, listener.filePath, listener.adapter.downloadListener);
        }
    }

    // Rethrows the advice's checked throwables unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
