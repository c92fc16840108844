/*
 * Records one voice clip while the user holds the record button, and returns its file path and its
 * length in seconds to the caller. onTouch drives the flow: a press starts a MediaRecorder writing
 * AMR narrowband to a fresh UUID-named file, plus a one-second timer and a sampling thread that
 * posts volume levels to a main-thread Handler. Sliding up beyond a density-scaled distance marks
 * the take for cancellation, and release or the sixty-second limit calls finishRecording.
 * finishRecording stops the recorder, discards takes that are too short, cancelled or failed, and
 * otherwise sets RESULT_OK and finishes. The fields shouldSave, recordOk, startTime and stopTime
 * carry state between these steps, so the steps must run in that order.
 */
package com.daldaren.basicres.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 录制音频文件的Activity，由VoiceRecordFragment启动。
 */
public class VoiceRecorderActivity extends BasicAppComapctActivity implements View.OnTouchListener,
        View.OnClickListener {

    /**
     * The Constant TAG.
     */
    public static final String tag = "VoiceRecorderActivity";

    /**
     * The context.
     */
    public Context context = null;

    /**
     * The class named by the caller's KEY_CONTEXT_CLASS extra. When it loads, the result Intent is
     * addressed to it; otherwise it stays null and a plain Intent is used.
     */
    public Class targetClass;

    /**
     * The vibrator.
     */
    public Vibrator vibrator = null;
    /**
     * The inflater.
     */
    public LayoutInflater inflater = null;

    public static final int MAX_LEVEL_INDEX = 100;
    // 计时的时间间隔。
    public static final int INTERVAL_MS = 1000;

    // MediaRecorder，用于实际录制音频。
    public MediaRecorder mediaRecorder;
    // 采样录音音量的线程，用于更新音量动画。
    public ObtainDecibelThread decibelThread;
    // 当用户手指在Y轴移动大于这个界限（dp）时取消录制。
    public final int cancelDp = 35;
    /**
     * Cancel threshold in pixels, computed from cancelDp in onCreate.
     */
    public int cancelDistance;
    // 指示在录制完成后是否保存录制的文件。
    public boolean shouldSave = true;
    // 标识是否录制正常
    public boolean recordOk = true;
    // 在DOWN时也就是开始录制时记录时间
    public long startTime;
    // 在UP时记录录制停止的时间
    public long stopTime;
    // 本次录制的文件路径
    public String recordFilePath = null;



    /**
     * Static, so the one-second double-press guard in isDoubleClick applies across every instance
     * of this activity.
     */
    public static long lastClickTime;

    public View tmpView;

    public Handler volumeHandler;

    /**
     * Y of the ACTION_DOWN that started the take; each MOVE event is compared against it.
     */
    public float touchStartY = 0;

    public Handler timerHandler = new Handler();

    /**
     * Set when the timer reaches the sixty-second limit. finishRecording then reports exactly
     * 60000 ms instead of the measured span, and the timer stops reposting.
     */
    public boolean maxReached = false;

    public long elapsedMillis = 0;

    private void startTimer() {
        elapsedMillis = 0;
        maxReached = false;
        // Posts at once, so the first tick runs right away with elapsedMillis 0.
        timerHandler.post(timerRunnable);
    }

    public View indicatorPanel;
    public ImageView exitButton;
    public RelativeLayout hintAnimArea;
    public RelativeLayout cancelArea;
    public LinearLayout tooShortLayout;
    public FrameLayout recordingLayout;
    public ImageView recordButton;

    public TextView indicatorText;

    // 录音计时，达到60秒时自动结束录制。
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds 1000 starting from 0, so this exact equality holds on the tick about
            // sixty seconds after the start. That tick finishes the recording and, with maxReached
            // set, does not repost.
            if (elapsedMillis == 60*1000) {
                maxReached = true;
               finishRecording();
            }
            elapsedMillis = elapsedMillis + 1000;
            if (!maxReached) {
                timerHandler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public void showPressToSpeakHint() {
        // Stops volume sampling and shows the panel with the cancel area. Reached through
        // resetIndicator when the finger slides past the cancel distance.
        stopDecibelThread();
        indicatorText.setText(R.string.voice_recorder_press_to_speak);
        showCancelHint();
    }

    public void hideIndicatorPanel() {
        stopDecibelThread();
        indicatorText.setText(R.string.voice_recorder_press_to_speak);
        indicatorPanel.setVisibility(View.GONE);
    }

    public void showReleaseToCancelState() {
        // Entered from startRecording: starts a new sampling thread and shows the panel with the
        // animated volume area.
        startDecibelThread();
        indicatorText.setText(R.string.voice_recorder_release_to_cancel);
        indicatorPanel.setVisibility(View.VISIBLE);
        showRecordingState();
    }

    private void resetIndicator() {
        showPressToSpeakHint();
    }

    private void initViews() {
        exitButton = (ImageView)findViewById(R.id.voice_recorder_action_exit);
        recordButton = (ImageView) findViewById(R.id.voice_recorder_action_record);
        indicatorText = (TextView) findViewById(R.id.voice_recorder_action_indicator);
        indicatorPanel = findViewById(R.id.voice_recorder_indicator_panel);
        hintAnimArea = (RelativeLayout) findViewById(R.id.voice_rcd_hint_anim_area);
        cancelArea = (RelativeLayout) findViewById(R.id.voice_rcd_hint_cancel_area);
        tooShortLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
        hintAnimView = (ImageView) findViewById(R.id.voice_rcd_hint_anim);
        recordingLayout = (FrameLayout) findViewById(R.id.voice_rcd_hint_rcding);
    }

    private void finishRecording() {

            // Stopping first sets stopTime and ends the file, so the size and measured length
            // below are final. A failed stop sets recordOk to false.
            stopRecorder();
            long recordDuration;
            // 实际监测到的音频长度
            long testDuration = -1;
            // At the limit the span is fixed at 60000 ms; otherwise it is stop minus start, e.g.
            // 8700 - 5000 = 3700 ms.
            if (maxReached) {
                recordDuration = 60 * 1000;
            } else {
                recordDuration = stopTime - startTime;
            }
            testDuration = getAudioDuration(recordFilePath);
            File newFile = new File(recordFilePath);
            long fileSize = FileUtils.getFileSize(newFile);
            // A take is discarded when the span is under one second, when the player could measure
            // it and found it under one second (-1 skips that check), or when the file has fewer
            // than 100 bytes. The hint panel hides again after one second.
            if (recordDuration < 1000 || testDuration != -1 && testDuration < 1000 || fileSize < 100) {
                showTooShortHint();
                volumeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        indicatorPanel.setVisibility(View.GONE);
                    }
                }, 1000);
                //noinspection ResultOfMethodCallIgnored
                new File(recordFilePath).delete();
                return ;
            }
            // shouldSave is false when the finger ended above the cancel line. recordOk is false
            // when the recorder failed to start or stop.
            if (shouldSave) {
                if (recordOk) {
                    Intent resultIntent = targetClass != null ? new Intent(this, targetClass) : new Intent();
                    resultIntent.putExtra(VoiceRecordFragment.KEY_AUDIO_FILE_PATH, recordFilePath);
                    // The length is sent in whole seconds by integer division, so 3700 ms becomes
                    // 3.
                    resultIntent.putExtra(VoiceRecordFragment.KEY_AUDIO_FILE_TIME, recordDuration/1000);

                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    new File(recordFilePath).delete();
                    Toast.makeText(context, R.string.record_failed_unknown_reason,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // 已取消录制，删除文件并显示提示。
                //noinspection ResultOfMethodCallIgnored
                new File(recordFilePath).delete();
            Toast.makeText(context, R.string.cancel_record_success, Toast.LENGTH_SHORT).show();
            }

    }



    /**
     * 生成录制文件的路径。
     *
     * @return the string
     */
    private String generateFilePath() {
        // Creates the directory on first use. Each name is a random UUID with the .adat suffix, so
        // one take does not overwrite another.
        String saveDir = CustomDistribution.getVoiceRecordDir();
        File parentFile = new File(saveDir);
        if (!parentFile.exists())
            //noinspection ResultOfMethodCallIgnored
            parentFile.mkdirs();
        return (saveDir + File.separator + UUID.randomUUID().toString() + ".adat");
    }

    private void showRecordingState() {
        indicatorPanel.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.VISIBLE);
        hintAnimArea.setVisibility(View.VISIBLE);
        cancelArea.setVisibility(View.GONE);
        tooShortLayout.setVisibility(View.GONE);
    }

    private void showCancelHint() {
        indicatorPanel.setVisibility(View.VISIBLE);
        cancelArea.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.VISIBLE);
        hintAnimArea.setVisibility(View.GONE);
        tooShortLayout.setVisibility(View.GONE);
    }

    private void showTooShortHint() {
        indicatorPanel.setVisibility(View.VISIBLE);
        hintAnimArea.setVisibility(View.GONE);
        cancelArea.setVisibility(View.GONE);
        tooShortLayout.setVisibility(View.VISIBLE);
        recordingLayout.setVisibility(View.GONE);
    }

    public ImageView hintAnimView;

    private void startDecibelThread() {
        // Any previous sampler is stopped first, so only one thread polls the recorder.
        stopDecibelThread();
        decibelThread = new ObtainDecibelThread();
        decibelThread.start();
    }

    private void startRecording() {
        //在录之前重新生成路径，避免短时间内录制的文件覆盖上次的
        recordFilePath = generateFilePath();
        Log.warn(tag, "Final File name:" + recordFilePath);
        shouldSave = true;
        recordOk = true;
        try {
            mediaRecorder = new MediaRecorder();

            mediaRecorder.reset();
            // Setup follows MediaRecorder's required order: source, output format, encoder, output
            // file, prepare, then start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);



            mediaRecorder.setOutputFile(recordFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // startTime is taken only after start succeeds, and the volume panel and timer begin
            // only on success.
            startTime = System.currentTimeMillis();
            showReleaseToCancelState();
            startTimer();
        } catch (IOException e) {
            // If prepare fails with IOException, the recorder is released and recordOk stays
            // false, so finishRecording later discards the file.
            recordOk = false;
            mediaRecorder.release();
            mediaRecorder = null;
            Log.verbose(tag, "startRecording failed cause " + e.toString());
        } catch (RuntimeException e) {
            // Other setup failures also clear recordOk and show a toast.
            recordOk = false;
            Log.verbose(tag, "startRecording failed cause " + e.toString());
            Toast.makeText(context, R.string.record_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 停止音量采样线程。
     */
    private void stopDecibelThread() {
        // The thread is only asked to stop and notices within one 200 ms sleep. The field is
        // cleared at once, so a new sampler can start.
        if (decibelThread != null) {
            if (decibelThread.isAlive()) {
                decibelThread.stopSampling();
            }
            decibelThread = null;
        }
    }

    private void stopRecorder() {
        // With no recorder this only hides the indicator panel. If stop or release fails, the
        // recorder is still released, recordOk turns false and stopTime keeps its old value.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                stopTime = System.currentTimeMillis();
                mediaRecorder.release();
            } catch (Exception e) {
                recordOk = false;
                Log.verbose(tag, "stopRecording failed cause " + e.toString());
                mediaRecorder.release();
            }
            mediaRecorder = null;
        }
        hideIndicatorPanel();
    }


    private void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void bindListeners() {
        // Bound in onResume and removed in onPause, so touches and the exit button act only while
        // the activity is in front.
        recordButton.setOnTouchListener(this);
        exitButton.setOnClickListener(this);
    }

    private void unbindListeners() {
        recordButton.setOnTouchListener(null);
        exitButton.setOnClickListener(null);
    }


    @Override
    public void onClick(View v) {
        try {
            // Same AspectJ routing as in VoiceRecordFragment: handleClick runs only when
            // SingleClickAspect's around advice proceeds into the closure.
            JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_ON_CLICK, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspect.aroundJoinPoint(new VoiceRecorderActivityClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recorder);
        context = getApplicationContext();
        initViews();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Converts cancelDp to pixels with rounding. At density 2.0, 2.0 × 35 + 0.5 = 70.5,
        // truncated to 70 px; at 1.5, 52.5 + 0.5 = 53.
        cancelDistance = (int) (context.getResources().getDisplayMetrics().density * cancelDp + 0.5f);
        // Created on the main thread in onCreate, so its messages and delayed runnables run on the
        // UI thread even when the sampling thread sends them.
        volumeHandler = new ShowVolumeHandler();
        try {
            Intent intent = getIntent();
            // The name comes from VoiceRecordFragment.startRecordActivity; a class that cannot be
            // found leaves targetClass null.
            targetClass = Class.forName(intent.getStringExtra(VoiceRecordFragment.KEY_CONTEXT_CLASS));
        } catch (ClassNotFoundException e) {
            Log.info(tag, "Original class not specified.");
            targetClass = null;
        }
    }

    /**
     * Seven volume images, indexed by the level 0 to 6 that the sampling thread sends as msg.what.
     */
    public static int[] AMPLITUDE_IMAGES = {R.drawable.amp1, R.drawable.amp2,
            R.drawable.amp3, R.drawable.amp4, R.drawable.amp5, R.drawable.amp6, R.drawable.amp7};

    @Override
    public void onPause() {
        super.onPause();
        unbindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a take still in progress leaves mediaRecorder set. It is stopped without
        // finishRecording, and its partial file is deleted.
        if (mediaRecorder != null) {
            timerHandler.removeCallbacksAndMessages(null);
            stopRecorder();
            //noinspection ResultOfMethodCallIgnored
            new File(recordFilePath).delete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bindListeners();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                    // The exit button hides during a take. With no SD card, or on a second press
                    // within one second, the gesture is dropped and the exit button comes back;
                    // otherwise recording starts and the press Y is stored.
                    exitButton.setVisibility(View.INVISIBLE);
                if (!FileUtils.isSdcardMounted()) {
                    Toast.makeText(context, context.getString(R.string.toast_message_sdcard_unmounted,
                            PackageUtils.getAppLabel(context)), Toast.LENGTH_SHORT).show();
                    exitButton.setVisibility(View.VISIBLE);
                    return false;
                } else if (isDoubleClick()) {
                    exitButton.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    startRecording();
                }
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指上移超过界限时取消录制
                if (touchStartY - event.getY() > cancelDistance) {
                    resetIndicator();
                    shouldSave = false;
                } else {
                    shouldSave = true;
                    try {
                        if (decibelThread == null) {
                            decibelThread = new ObtainDecibelThread();
                            decibelThread.start();
                        }
                    }catch (RuntimeException e) {
                        Log.logException("", "", e);
                    }
                    showRecordingState();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The timer is cancelled before finishing so it cannot run finishRecording a
                // second time. This case then falls through to default's break.
                timerHandler.removeCallbacksAndMessages(null);
                finishRecording();
                        exitButton.setVisibility(View.VISIBLE);
            default:
                break;
        }
        return true;
    }

    /**
     * The Class ShowVolumeHandler.
     */
    public class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the level index, 0 to 6.
            hintAnimView.setImageResource(AMPLITUDE_IMAGES[msg.what]);
        }
    }

    public void onVolumeLevel(int level) {
    }

    public interface OnRecordFinishListener {
        void onRecordFinish(String filePath, long duration);
    }

    public class ObtainDecibelThread extends Thread {

        /**
         * volatile, so a stop issued on the UI thread is seen by this loop.
         */
        public volatile boolean running = true;

        private ObtainDecibelThread() {
        }

        public void stopSampling() {
            this.running = false;
        }

        @Override
        public void run() {
            // Polls every 200 ms and exits once stopped or once the recorder is gone.
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Log.logException("", "", e);
                }
                if (mediaRecorder == null || !running) {
                    break;
                }
                int ratio = 0;
                try {
                    // A failed read leaves ratio at 0, and a zero reading posts nothing.
                    ratio = mediaRecorder.getMaxAmplitude();
                } catch (Exception ex) {

                }
                if (ratio != 0) {
                    // 10·log10 of the peak amplitude. For example, 1000 gives 30, which falls in
                    // the db < 34 band and sends level 2.
                    int db = (int) (10 * Math.log(ratio) / Math.log(10)); // 分贝值
                    if (db < 26) {
                        volumeHandler.sendEmptyMessage(0);
                    } else if (db < 30) {
                        volumeHandler.sendEmptyMessage(1);
                    } else if (db < 34) {
                        volumeHandler.sendEmptyMessage(2);
                    } else if (db < 38) {
                        volumeHandler.sendEmptyMessage(3);
                    } else if (db < 40) {
                        volumeHandler.sendEmptyMessage(4);
                    } else if (db < 44) {
                        volumeHandler.sendEmptyMessage(5);
                    } else {
                        volumeHandler.sendEmptyMessage(6);
                    }
                    continue;
                }
            }
        }
    }

    public boolean isDoubleClick() {
        long t = System.currentTimeMillis();
        long interval = t - lastClickTime;
        // A press 1 to 999 ms after the last accepted one counts as a double press and does not
        // move lastClickTime. For example, presses at 5000 and 5600 give 600, so the second is
        // rejected, while a press at 6200 would be accepted. A zero or negative interval counts as
        // a new press.
        if (0 < interval && interval < 1000) {
            return true;
        }
        lastClickTime = t;
        return false;
    }

    /**
     * 获取录制音频文件的时长
     */
    private long getAudioDuration(String path) {
        // Prepares a MediaPlayer on recordFilePath and returns its length in ms. Any of the caught
        // failures returns -1, and the player is released either way.
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.reset();
            player.setDataSource(recordFilePath);
            player.prepare();
            long duration = player.getDuration();
            return duration;
        } catch (IllegalArgumentException e) {
            Log.logException("", "", e);
        } catch (SecurityException e) {
            Log.logException("", "", e);
        } catch (IllegalStateException e) {
            Log.logException("", "", e);
        } catch (IOException e) {
            Log.logException("", "", e);
        } finally {
            if (player != null) {
                player.release();
            }
        }
        return -1;
    }


    private void vibrateShort() {
        // Pattern {0, 100} means no delay, then 100 ms of vibration; -1 means it does not repeat.
        vibrator.vibrate(new long[]{0, 100}, -1);
    }

    /**
     * Static join-point description for onClick, built by the static initializer below.
     */
    public static JoinPoint.StaticPart JOIN_POINT_ON_CLICK;

    public static void initJoinPoints() {
        Factory factory = new Factory("VoiceRecorderActivity.java", VoiceRecorderActivity.class);
        JOIN_POINT_ON_CLICK = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1",
                "onClick", "com.daldaren.basicres.ui.circle.VoiceRecorderActivity", "android.view.View", "v",
                "", "void"), 380);
    }

    static {
        initJoinPoints();
    }

    public static final void handleClick(VoiceRecorderActivity activity,
                                         View v, JoinPoint joinPoint) {
        // The exit button will not close while a sampling thread is alive, as it is during a take.
        // Otherwise the activity finishes with no result set, so the caller gets RESULT_CANCELED.
        int vid = v.getId();
        if (vid == R.id.voice_recorder_action_exit) {
            if (activity.decibelThread != null && activity.decibelThread.isAlive()) {
                ToastHelper.show(activity, R.string.please_finish_recording);
            } else {
                activity.finish();
            }
        }
    }

    // 不经声明地重新抛出受检异常。
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call in onClick, so checked throwables leave
        // unchanged.
        throw (T) thrown;
    }
}
