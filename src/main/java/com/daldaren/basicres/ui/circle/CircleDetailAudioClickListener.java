/*
 * Handles taps on the audio attachment by running the tap body through
 * SingleClickAspect.aroundSingleClick inside an AroundClosure. A cached clip opens in
 * ShareModuleUtils.openVoiceRecordPreview. A missing clip shows a toast and is downloaded, and the
 * preview opens once the download succeeds.
 */
package com.daldaren.basicres.ui.circle;

import android.view.View;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.basicres.arouter.ShareModuleUtils;
import com.daldaren.component.commonlib.api.AudioMessage;
import com.daldaren.component.commonlib.http.FileTransfer;
import com.daldaren.component.commonlib.utils.ToastHelper;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleDetailAudioClickListener implements View.OnClickListener {
    /**
     * Built once when the class loads and reused by every onClick, which only creates the per-call
     * JoinPoint.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final CirCleBaseDetailFragment fragment;
    public final String filePath;
    public final AudioMessage audio;
    public final int duration;

    static {
        initStaticParts();
    }

    public CircleDetailAudioClickListener(CirCleBaseDetailFragment fragment, String filePath, AudioMessage audio, int duration) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.audio = audio;
        this.duration = duration;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("CirCleBaseDetailFragment.java", CircleDetailAudioClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.basicres.ui.circle.CirCleBaseDetailFragment$1",
                        "android.view.View", "v", "", "void"), 152);
    }

    @Override
    public void onClick(View v) {
        try {
            // Runs the click body through SingleClickAspect
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, v, point};
            aspect.aroundSingleClick((new CircleDetailAudioClickListenerAjcClosure1(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void onAudioClickBody(CircleDetailAudioClickListener listener, View view, JoinPoint point) {
        // The file is checked at tap time, so a clip cached after the screen opened plays with no
        // new download.
        if (!new File(listener.filePath).exists()) {
            //音频资源不存在
            ToastHelper.showToast(listener.fragment.getActivity(), R.string.audio_resource_not_exist, Toast.LENGTH_SHORT);
            FileTransfer.getDefault().downloadToPath(listener.audio.getBody(), listener.filePath,
                    new CircleDetailAudioDownloadCallback(listener), null);
        } else {
            ShareModuleUtils.openVoiceRecordPreview(listener.filePath, listener.duration);
        }
    }

    /**
     * Throws any Throwable unchecked. The cast to T is erased, so a checked exception escapes
     * onClick undeclared, and this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
