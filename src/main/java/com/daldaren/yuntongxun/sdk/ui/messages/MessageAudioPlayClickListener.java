/*
 * Handles a tap on an audio message bubble; SingleClickAspect's aroundClick advice runs before
 * handleClick. For audio/basic messages it checks, in order, that storage is mounted, that no
 * download of the file URL is in progress and that the local file exists. Only when all three hold
 * does it mark the message read and start, restart or stop playback through the adapter's
 * MediaPlayer. The adapter's playingMessageId is the shared state that tells which message is
 * playing, with -1 meaning none. If the file is missing, a download starts instead.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageAudioPlayClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final MessageAdapter adapter;
    public final String mimeType;
    public final String body;
    public final Context context;
    public final String filePath;
    public final SipMessage message;
    /**
     * Compared with adapter.playingMessageId to tell whether this bubble is the one currently
     * playing.
     */
    public final long messageId;

    public MessageAudioPlayClickListener(MessageAdapter adapter, String mimeType, String body, Context context, String filePath, SipMessage message, long messageId) {
        this.adapter = adapter;
        this.mimeType = mimeType;
        this.body = body;
        this.context = context;
        this.filePath = filePath;
        this.message = message;
        this.messageId = messageId;
    }

    static {
        initStaticParts();
    }

    // Join point of onClick, advised by SingleClickAspect
    public static void initStaticParts() {
        Factory factory = new Factory("MessageAdapter.java", MessageAudioPlayClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.MessageAdapter$4", "android.view.View", "v", "", "void"), 950);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            aspectOf.aroundClick(new MessageAudioPlayClickListenerAjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void handleClick(MessageAudioPlayClickListener listener, View view, JoinPoint joinPoint) {
        // Any mime type other than audio/basic, including text/circle and text/version, does
        // nothing here.
        if ("audio/basic".equals(listener.mimeType)) {
            // The URL comes from the message body. It keys both the download-progress check and
            // any new download.
            String fileUrl = HttpMessageUtils.getFileUrl(listener.body);
            if (!FileUtils.isSdCardMounted()) {
                ToastHelper.showTextToast(listener.adapter.context, listener.adapter.context.getString(R.string.toast_message_sdcard_unmounted, PackageUtils.getAppLabel(listener.context)), Toast.LENGTH_SHORT);
            } else if (FileTransfer.getDefault().hasProgressRecord(fileUrl)) {
                ToastHelper.showToast(listener.adapter.context, R.string.toast_message_downloading, Toast.LENGTH_SHORT);
            } else if (new File(listener.filePath).exists()) {
                // Read state is updated whenever the file exists locally, whether this tap starts
                // or stops playback.
                if (!listener.message.isRead()) {
                    HttpMessageUtils.markAsRead(listener.adapter.context, listener.messageId);
                }
                // The tapped message is not the one recorded as playing, which includes the case
                // where playingMessageId is -1.
                if (listener.adapter.playingMessageId != listener.messageId) {
                    // Either no player exists yet or nothing is playing, so it simply starts this
                    // file.
                    if (listener.adapter.mediaPlayer == null || !listener.adapter.mediaPlayer.isPlaying()) {
                        listener.adapter.toggleAudioPlayback(true, listener.filePath, 0, -1);
                    } else {
                        // Another message is playing. It clears keep-screen-on and resets the
                        // player, then calls toggleAudioPlayback off and on again for this file.
                        listener.adapter.setKeepScreenOn(false);
                        listener.adapter.mediaPlayer.reset();
                        listener.adapter.toggleAudioPlayback(false, listener.filePath, 0, -1);
                        listener.adapter.toggleAudioPlayback(true, listener.filePath, 0, -1);
                    }
                    // Recorded on both branches, so a second tap on the same bubble falls into the
                    // same-message branches below.
                    listener.adapter.playingMessageId = listener.messageId;
                } else if (listener.adapter.mediaPlayer == null || !listener.adapter.mediaPlayer.isPlaying()) {
                    listener.adapter.toggleAudioPlayback(true, listener.filePath, 0, -1);
                    listener.adapter.playingMessageId = listener.messageId;
                } else {
                    // Same message and still playing: the tap stops it. Proximity tracking and
                    // keep-screen-on end, and playingMessageId returns to -1 so the next tap plays
                    // the file again.
                    listener.adapter.proximityManager.stopTracking();
                    listener.adapter.mediaPlayer.reset();
                    listener.adapter.setKeepScreenOn(false);
                    listener.adapter.playingMessageId = -1L;
                }
                // Every playback path stops both bubble animations, then notifies the optional
                // data-change listener that the adapter's playing state changed.
                listener.adapter.playingIncomingAnim.stop();
                listener.adapter.playingOutgoingAnim.stop();
                if (listener.adapter.dataChangeListener != null) {
                    listener.adapter.dataChangeListener.onDataChanged();
                }
            } else {
                new File(CustomDistribution.getAudioDir());
                ToastHelper.showToast(listener.adapter.context, R.string.audio_resource_not_exist, Toast.LENGTH_SHORT);
                // The file is missing locally, so a download to filePath starts with the adapter's
                // shared download listener.
                listener.adapter.downloadFile(fileUrl, listener.filePath, listener.adapter.downloadListener);
            }
        } else if ("text/circle".equals(listener.mimeType)) {
        } else {
            if ("text/version".equals(listener.mimeType)) {
            }
        }
    }

    // Rethrows the advice's checked throwables unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
