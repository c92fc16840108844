/*
 * A hold-to-talk button that records microphone audio to an AMR file while pressed. ACTION_DOWN
 * builds a new output path, shows a full-screen hint dialog, starts the MediaRecorder and a
 * one-second timer. A sampling thread then reads the amplitude every 200 ms and sends an icon
 * index to a Handler that swaps the volume image. Dragging up past 35 dp marks the take as not to
 * be saved and shows the cancel view. Release, cancel or the timer reaching 60 s calls
 * finishRecording, which stops the recorder and then shows a too-short hint, passes the file to
 * the listener, or deletes it.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.widget.Toast;
import androidx.appcompat.widget.AppCompatButton;

import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;

import java.io.File;
import java.io.IOException;

public class RecordButton extends AppCompatButton {
    public static final String TAG = "RecordButton";
    public Context context;
    public Dialog dialog;
    public long startTime;
    public MediaRecorder recorder;
    public ObtainDecibelThread decibelThread;
    public Handler volumeHandler;
    public View hintView;
    public OnFinishedRecordListener finishedListener;
    public RelativeLayout recordingArea;
    public RelativeLayout cancelArea;
    public LinearLayout tooShortArea; /**录音时间太短时的角标 */
    public ImageView volumeImage; // 录音时的音量标
    public final static int threshold = 100; //录音按钮的阀值
    public Vibrator vibrator = null;
    public float touchStartY = 0f; //按下的坐标点
    public final int cancelDistanceDp = 35; //取消距离 倍
    public boolean shouldSave = true; //是否应该保存录音文件
    public boolean recordSucceeded = true; //录音是否成功标识
    public String savePath = null; //录音保存的路径
    public Handler timerHandler = new Handler();
    public boolean timeUp = false;
    public long elapsedMs = 0L;
    public static final int tickIntervalMs = 1000;
    /**
     * Static, so this one-second throttle is shared by every RecordButton in the process, and by
     * both the permission toast and the press check in onTouchEvent.
     */
    public static long lastActionTime = 0;

    /**
     * Only accepted calls move lastActionTime. Calls at 0 ms, 500 ms and 1200 ms give false, true
     * and false. An interval of exactly 0 ms counts as not too frequent.
     */
    public boolean isTooFrequent()
    {
        long now = System.currentTimeMillis();
        long interval = now - lastActionTime;
        if (0L < interval && interval < 1000L) {
            return true;
        }
        lastActionTime = now;
        return false;
    }

    /**
     * The second argument is whole seconds, because finishRecording passes time / 1000.
     */
    public interface OnFinishedRecordListener {
        public void onFinished(String path, long milliSecond);
    }

    public RecordButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Every constructor runs this. The no-argument Handler binds to the constructing thread's
     * looper, so volume updates from the sampling thread run on that thread.
     */
    private void init() {
        setBackgroundResource(R.drawable.btn_call_detail_selector);
        volumeHandler = new ShowVolumeHandler();  //显示音量的handler
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.finishedListener = listener;
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }

    /**
     * elapsedMs is checked before it is increased, so the check sees 0, 1000, 2000 and so on, and
     * reaches 60000 on the 61st run, about 60 s after startTiming. Setting timeUp stops the
     * rescheduling and stops the touch-up branch from finishing a second time.
     */
    public Runnable timerTask = new Runnable() {
        public void run() {
            if (elapsedMs == 60000L) { // 到达很够的录音时长
                timeUp = true ; // 通知结束
                finishRecording();
            }
            elapsedMs += RecordButton.tickIntervalMs;
            if (!RecordButton.this.timeUp) {
                RecordButton.this.timerHandler.postDelayed(this, RecordButton.tickIntervalMs);
            }
        }
    };

    //使手机发生震动
    private void startVibrate() {
        // Kept in a field so cancelVibrate can stop it. The pattern {0, threshold} means no delay,
        // then vibrate for 100 ms, and repeat index -1 plays it once.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0, threshold};
        vibrator.vibrate(pattern, -1);
    }

    private void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**开始计时并开始 timerTask */
    private void startTiming() {
        // Both values are reset before the first post, so a timeUp left over from the last take
        // cannot stop this take's timer after its first tick.
        elapsedMs = 0L;
        timeUp = false;
        timerHandler.post(timerTask);
    }

    /**
     * The path must be set before startRecording, which hands it to setOutputFile. The hint views
     * are looked up before anything calls the show*State methods, and timing starts last, after
     * the recorder is running.
     */
    private void beginRecording() {
        String saveDir = CustomDistribution.getVoiceDir();
        setSavePath(saveDir + File.separator + HttpMessageUtils.generateUuid() + ".adat");
        startTime = System.currentTimeMillis();
        // Show and dismiss catch IllegalArgumentException from the window and log it, instead of
        // letting it escape from touch handling.
        dialog = new Dialog(getContext(), R.style.like_toast_dialog_style) {
            @Override
            public void dismiss() {
                try {
                    super.dismiss();
                } catch (IllegalArgumentException e) {
                    Log.logException(TAG, "recorde dialog dismiss failed", e);
                }
            }

            @Override
            public void show() {
                try {
                    super.show();
                } catch (IllegalArgumentException e) {
                    Log.logException(TAG, "recorde dialog show failed", e);
                }
            }
        };

        hintView = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.voice_rcd_hint_window, null, false);
        recordingArea = (RelativeLayout) hintView
                .findViewById(R.id.voice_rcd_hint_anim_area);
        cancelArea = (RelativeLayout) hintView
                .findViewById(R.id.voice_rcd_hint_cancel_area);
        tooShortArea = (LinearLayout) hintView.findViewById(R.id.voice_rcd_hint_tooshort);
        volumeImage = (ImageView) hintView.findViewById(R.id.voice_rcd_hint_anim);
        // MATCH_PARENT in both directions makes the hint cover the dialog's whole window.
        dialog.setContentView(hintView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        WindowManager.LayoutParams lays = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        lays.gravity = Gravity.CENTER;
        startRecording();
        dialog.show();
        startTiming();
    }

    private void finishRecording() {
        stopRecording();
        // A take ended by the timer is reported as exactly 60000 ms rather than measured.
        long time = timeUp ? 60000L : System.currentTimeMillis() - startTime;

        File file = new File(savePath);
        // For example, a 700 ms press or a file under 100 bytes is rejected. The too-short hint
        // stays for 1 s before the dialog closes, the listener is never called, and the file is
        // deleted whatever shouldSave is.
        if (time < 1000L || FileUtils.getFileSize(file) < 100L) { //录音时间太短，录音失败，并且给出失败提示
            showTooShortState();
            volumeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 1000);
            file.delete(); //删除录音文件
            return;
        }
        dialog.dismiss();
        // shouldSave reflects the last ACTION_MOVE; it is false when the finger was released above
        // the cancel distance. recordSucceeded is false after a start or stop failure.
        if (finishedListener != null && shouldSave) {
            if (recordSucceeded) {
                // For example, 5400 ms is reported as 5.
                finishedListener.onFinished(savePath, time / 1000);
            } else {
                file.delete();
                ToastHelper.show(getContext(), R.string.record_failed_unknown_reason, Toast.LENGTH_SHORT);
            }
        } else {
            file.delete();
            ToastHelper.show(getContext(), R.string.cancel_record_success, Toast.LENGTH_SHORT);
        }
    }

    private void showRecordingState() {
        recordingArea.setVisibility(View.VISIBLE);
        cancelArea.setVisibility(View.GONE);
        tooShortArea.setVisibility(View.GONE);
    }

    private void showCancelState() {
        cancelArea.setVisibility(View.VISIBLE);
        recordingArea.setVisibility(View.GONE);
        tooShortArea.setVisibility(View.GONE);
    }

    private void showTooShortState() {
        recordingArea.setVisibility(View.GONE);
        cancelArea.setVisibility(View.GONE);
        tooShortArea.setVisibility(View.VISIBLE);
    }
    private void startRecording() {
        // Both flags are reset at the start of each take. Later they can only be cleared by a
        // cancel drag or by a recorder failure.
        shouldSave = true;
        recordSucceeded = true;
        try {
            recorder = new MediaRecorder();
            recorder.reset();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            // The thread sleeps 200 ms before its first amplitude read, and it ends on an
            // IllegalStateException if the recorder cannot report one.
            decibelThread = new ObtainDecibelThread();
            decibelThread.start();
            recorder.start();
        } catch (IOException e) {
            recordSucceeded = false;
            com.daldaren.component.commonlib.utils.Log.verbose(TAG, "startRecording failed cause " + e.toString());
        } catch (RuntimeException e) {
            recordSucceeded = false;
            com.daldaren.component.commonlib.utils.Log.verbose(TAG, "startRecording failed cause " + e.toString());
            ToastHelper.show(context, R.string.record_failed, Toast.LENGTH_LONG);
        }
    }

    private void stopRecording() {
        // The sampler is stopped first, so it stops posting volume updates. Its loop also ends on
        // its own once the recorder field is set to null below.
        if (decibelThread != null) {
            decibelThread.stopSampling();
            decibelThread = null;
        }
        if (null != recorder) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured.
                // That case marks the take as failed, and release still runs.
                recorder.stop();
            } catch (Exception e) {
                recordSucceeded = false;
                com.daldaren.component.commonlib.utils.Log.verbose(TAG, "stopRecording failed cause " + e.toString());
            }
            recorder.release();
            recorder = null;
        }
    }

    public static int[] getVolumeIcons() {
        return volumeIcons;
    }
    /**
     * Seven drawables, indexed 0 to 6 by the messages ObtainDecibelThread sends.
     */
    public static int[] volumeIcons = {
            R.drawable.amp1, R.drawable.amp2,
            R.drawable.amp3, R.drawable.amp4,
            R.drawable.amp5, R.drawable.amp6,
            R.drawable.amp7
    };
    public class ObtainDecibelThread extends Thread {
        /**
         * Volatile, so a stopSampling call from the UI thread is seen by the loop.
         */
        public volatile boolean running = true;

        private ObtainDecibelThread() {
        }

        public void stopSampling() {
            running = false;
        }

        public void run() {
            while(running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Log.logException("", "", e);
                }
                // Copying the field to a local means a recorder cleared by stopRecording during
                // this pass is not read through a null field.
                MediaRecorder current = recorder;
                if (current == null || !running) {
                    break;
                }
                int x;
                try {
                    x = current.getMaxAmplitude();
                } catch (IllegalStateException e) {
                    break;
                }
                // An amplitude of 0 sends nothing. f is 10·log10(x): x = 1000 gives 30, which maps
                // to index 2, and the maximum 32767 gives 45, which maps to index 6.
                if (x != 0) {
                    // TODO: 音量值还有待调整
                    int f = (int) (10 * Math.log(x) / Math.log(10));
                    if(f < 26) {
                        volumeHandler.sendEmptyMessage(0);
                    } else if (f < 30) {
                        volumeHandler.sendEmptyMessage(1);
                    } else if (f < 34) {
                        volumeHandler.sendEmptyMessage(2);
                    } else if (f < 38) {
                        volumeHandler.sendEmptyMessage(3);
                    } else if (f < 40) {
                        volumeHandler.sendEmptyMessage(4);
                    } else if (f < 44) {
                        volumeHandler.sendEmptyMessage(5);
                    } else {
                        volumeHandler.sendEmptyMessage(6);
                    }
                }
            }
        }
    }

    public class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the 0 to 6 index chosen by ObtainDecibelThread.
            volumeImage.setImageResource(volumeIcons[msg.what]);
        }
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 35 dp at density
        // 2.75 is 96.25 + 0.5, which gives 96.
        final int px = (int) (dp * scale + 0.5f);
        return px;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without permission every event is consumed and nothing records. The toast appears at
        // most once per second.
        if (!ContactsPermission.hasAudioAndStoragePermission(getContext())) {
            if (!isTooFrequent()) {
                ToastHelper.show(getContext(), R.string.permission_record_audio);
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 没sd卡的时候不能录音
                if (!FileUtils.isSdCardMounted()) {
                    ToastHelper.show(getContext(),
                            getContext().getString(R.string.toast_message_sdcard_unmounted,
                                    PackageUtils.getAppLabel(getContext())), Toast.LENGTH_SHORT);
                    return false;
                }

                // A press within 1 s of the last accepted one is ignored.
                if(isTooFrequent()) {
                    return false;
                }

                //开始录音
                beginRecording();
                setBackgroundResource(R.drawable.btn_voice_record_pressed);
                setText(R.string.loosen_and_end);
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only upward movement counts, because the start Y minus the current Y is positive
                // when the finger moves up. At density 3 the limit is 105 px.
                if (touchStartY - event.getY() > dpToPx(context, cancelDistanceDp)) {
                    prepareCancel();
                    //此时设置一个不保存的标识
                    shouldSave = false;
                } else {
                    shouldSave = true;
                    try {
                        // prepareCancel sets the thread to null, so moving back below the limit
                        // starts a new sampler.
                        if (decibelThread == null) { //如果没有计算分贝线程则再new一个
                            decibelThread = new ObtainDecibelThread();
                            decibelThread.start();
                        }
                    } catch (RuntimeException e) {
                        Log.logException("", "", e);
                    }
                    showRecordingState();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Drops the pending timer tick so the 60 s limit cannot fire after release.
                timerHandler.removeCallbacksAndMessages(null);
                // If the timer already finished the take, finishing it again is skipped; only the
                // button's look is restored.
                if (!timeUp) {
                    finishRecording();
                }
                cancelVibrate();
                setBackgroundResource(R.drawable.btn_voice_record_normal);
                setText(R.string.press_and_talking);
                break;
        }
        return true;
    }

    /**
     * Stopping the sampler freezes the volume icon while the cancel view shows. The caller sets
     * shouldSave.
     */
    private void prepareCancel() {
        if (decibelThread != null) {
            decibelThread.stopSampling();
            decibelThread = null;
        }
        showCancelState();
    }
}
