/*
 * Runs a loop between the main thread and a private decode thread. This handler asks the camera
 * for one preview frame addressed to the decode handler, which rotates and decodes it and replies
 * with a success or failure message, and a failure asks for the next frame. The state field gates
 * both this loop and the auto-focus loop: PREVIEW keeps them going, SUCCESS stops them after a
 * result, and DONE stops them after quitSynchronously. Construction starts the thread, the preview
 * and the first frame request, and only quitSynchronously sends the message that ends the thread.
 */
package com.daldaren.yuntongxun.sdk.widgets.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.ui.codescan.MipcaActivityCapture;
import com.daldaren.yuntongxun.sdk.widgets.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Drives the scanner while the capture screen is shown: starts the camera preview and keeps the
 * auto focus going, hands one preview frame after the other to a decode thread, and passes the
 * first code found to the activity (handleDecodeResult). Runs on the main thread.
 */
public final class CaptureActivityHandler extends Handler {

    public static final String TAG = "CaptureActivityHandler";

    /**
     * Message codes shared by both handlers: MSG_DECODE and MSG_QUIT go to the decode thread, and
     * the others come back to this handler. MSG_AUTO_FOCUS and MSG_DECODE are also handed to
     * CameraManager, which delivers them later.
     */
    public static final int MSG_AUTO_FOCUS = 1;
    public static final int MSG_DECODE = 2;
    public static final int MSG_DECODE_SUCCEEDED = 3;
    public static final int MSG_DECODE_FAILED = 4;
    public static final int MSG_QUIT = 5;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final MipcaActivityCapture activity;
    /**
     * Owned by this handler: started in the constructor and quit only through the MSG_QUIT that
     * quitSynchronously sends.
     */
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    /**
     * Not read by the decode thread, which reports only through messages.
     */
    private State state;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A null or empty format list adds no hint, so the reader tries every format
        // MultiFormatReader supports.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new HandlerThread("ScanDecodeThread");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        // Set to SUCCESS so that restartPreviewAndDecode, which acts only in that state, issues
        // the first frame and focus requests.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // After a result or a quit the focus request is not renewed, which ends the focus
            // loop.
            case MSG_AUTO_FOCUS:
                // Focus again while scanning goes on.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            // No further frame is requested here, and nothing in this class requests one after a
            // result, so the decode thread stays idle.
            case MSG_DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecodeResult((Result) message.obj);
                break;
            case MSG_DECODE_FAILED:
                // Nothing found in this frame: try the next one.
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops preview and decoding; waits for the decode thread to end.
     */
    public void quitSynchronously() {
        // Set to DONE first, so that a focus callback arriving meanwhile does not request focus
        // again.
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeHandler.obtainMessage(MSG_QUIT).sendToTarget();
        try {
            // Waits at most 500 ms; if the thread is still decoding by then, this returns anyway.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Log.verbose(TAG, "interrupted while waiting for the decode thread");
        }
        // Drops replies and focus callbacks already queued, so that none reaches the activity
        // after quitting.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
        removeMessages(MSG_AUTO_FOCUS);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

    /**
     * Decodes preview frames on the decode thread.
     */
    private static final class DecodeHandler extends Handler {
        private final CaptureActivityHandler captureHandler;
        /**
         * Used only on the decode thread, and reset after every frame.
         */
        private final MultiFormatReader reader = new MultiFormatReader();

        DecodeHandler(Looper looper, CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints) {
            super(looper);
            this.captureHandler = captureHandler;
            if (!hints.isEmpty()) {
                reader.setHints(hints);
            }
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_DECODE) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == MSG_QUIT) {
                // Quitting the looper ends the decode thread, which lets the join in
                // quitSynchronously return.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        }

        /**
         * The frame comes in landscape; it is turned to portrait (the Y plane is all the decoder
         * needs) before the scan frame is cut out.
         */
        private void decode(byte[] data, int width, int height) {
            // Rotates the Y plane 90° clockwise: source pixel (x, y) lands in row x, column height
            // - 1 - y of a picture that is height wide and width tall. With width 4 and height 2,
            // (0, 0) goes to index 1 and (3, 1) goes to index 6. Only the first width * height
            // bytes of data are read.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Result result = null;
            // Width and height are swapped to match the rotated picture.
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotated, height, width);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // Cleared whether or not a code was found, so no reader state carries into the
                // next frame.
                reader.reset();
            }
            // Either reply is posted to the main-thread handler, whose handleMessage takes the
            // next step.
            if (result != null) {
                captureHandler.obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                captureHandler.obtainMessage(MSG_DECODE_FAILED).sendToTarget();
            }
        }
    }
}
