/*
 * A full-screen camera preview that records short MP4 clips and shows overlay tips, a shrinking
 * progress bar and a tap-to-focus marker. An outer wrapper creates a SurfaceView when the preview
 * comes to the foreground and removes it when the preview goes to the background, forwarding every
 * preview and record event to it in between. The SurfaceView opens a camera on a background thread
 * that waits until the surface exists, and the tip views show or hide themselves on the same
 * events. A clip ends on a finish event or when the progress bar runs out; it is then deleted, or
 * kept with a thumbnail and passed to both result callbacks. The three getters hand out the
 * objects that receive these events, and an orientation listener keeps the angle used for the
 * recording's orientation hint.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.daldaren.basicres.R;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.video.VideoUtils5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Root FrameLayout: the preview wrapper fills it, and the tip views sit on top unless
 * createTipsLayout has moved them into another layout.
 */
public class SightVideoPreviewView extends FrameLayout {
    private static final String TAG = "SightVideoPreviewView";

    /**
     * Created once in initView and never replaced, so every listener list below hands out this
     * same instance.
     */
    private PreviewViewWrapper previewWrapper;

    /**
     * These tip views are built lazily in addTipViews and kept for the view's life; the inner
     * classes read them directly to show, hide or trigger one another.
     */
    private RecordingProgressView recordingProgressView;
    private ReleaseToCancelTipsView releaseToCancelTipsView;
    private MoveUpToCancelTipsView moveUpToCancelTipsView;
    private ZoomTipsView zoomTipsView;
    private FocusRectView focusRectView;
    /**
     * Hidden when recording starts and shown again after each recorder release, whether the clip
     * was kept or discarded.
     */
    private OnActionBarInterface actionBarInterface;

    /**
     * Public result callback; releaseMediaRecorder calls it after the internal one, and only for
     * kept clips.
     */
    private RecordResultCallback recordResultCallback;
    /**
     * Called before recordResultCallback with the same path and whole-second duration; a null
     * value is skipped.
     */
    private RecordResultCallback recordResultCallbackInternal;
    //手机的方向初始值为站立状态
    private int orientation = 90;
    //横屏的角度 270
    private int landscapeOrientation = 270;

    /**
     * Replaced on each enableOrientationListener call; disableOrientationListener only stops the
     * one held at that moment.
     */
    private OrientationEventListener orientationListener;
    /**
     * Builds a new list on every call, so changing the returned list doesn't change what this view
     * handles; the wrapper forwards a camera switch to the current recorder view.
     */
    public ArrayList<SightVideoContainerView.CameraSwitchListener> getCameraChangeListeners() {
        ArrayList<SightVideoContainerView.CameraSwitchListener> list =
                new ArrayList<SightVideoContainerView.CameraSwitchListener>();
        list.add(previewWrapper);
        return list;
    }

    /**
     * The wrapper, the zoom tip and the focus marker all react to preview foreground and
     * background events; like the other getters, a fresh list is returned each time.
     */
    public ArrayList<SightVideoContainerView.ContainerPreviewFrameChangeListener> getFrameChangeListeners() {
        ArrayList<SightVideoContainerView.ContainerPreviewFrameChangeListener> list =
                new ArrayList<SightVideoContainerView.ContainerPreviewFrameChangeListener>();
        list.add(previewWrapper);
        list.add(zoomTipsView);
        list.add(focusRectView);
        return list;
    }

    /**
     * Five receivers of record events; the wrapper passes them on to the recorder view, which
     * actually starts and stops the MediaRecorder, while the other four only change visibility or
     * colour.
     */
    public ArrayList<SightVideoHandlerView.RecordHandlerListener> getRecordHandlerListeners() {
        ArrayList<SightVideoHandlerView.RecordHandlerListener> list =
                new ArrayList<SightVideoHandlerView.RecordHandlerListener>();
        list.add(zoomTipsView);
        list.add(moveUpToCancelTipsView);
        list.add(releaseToCancelTipsView);
        list.add(recordingProgressView);
        list.add(previewWrapper);
        return list;
    }


    // 定义录像清晰度标识
    public enum RecorderQuality {
        // 低质量
        LOW(4000, 12000, 30, 3 * 60 * 1000),
        // 普通质量
        NORMAL(6000, 14000, 30, 6 * 60 * 1000),
        // 高质量
        HIGH(8000, 16000, 30, 12 * 60 * 1000);

        /**
         * For HIGH the values are 8000 Hz audio sampling, 16000 bps audio bit rate, 30 fps and 12
         * * 60 * 1000 = 720000 bps video bit rate; startRecording always uses HIGH.
         */
        RecorderQuality(int samplingRate, int bitRate, int frameRate, int videoBitRate) {
            this.samplingRate = samplingRate;
            this.bitRate = bitRate;
            this.frameRate = frameRate;
            this.videoBitRate = videoBitRate;
        }

        /**
         * samplingRate and bitRate are passed to the audio setters, frameRate is used only if the
         * camera lists it, and videoBitRate goes to setVideoEncodingBitRate.
         */
        int samplingRate;
        int bitRate;
        int frameRate;
        int videoBitRate;
    }

    /**
     * Receives the absolute path of a kept MP4 and its length in whole seconds, truncated from the
     * file's metadata duration.
     */
    public interface RecordResultCallback {
        void onRecordSuccess(String filePath, int recordTimeSecs);
    }

    /**
     * Builds the whole view tree and starts listening to orientation at once, so the orientation
     * field is being updated before any recording begins.
     */
    public SightVideoPreviewView(Context context) {
        super(context);

        initView(context);
    }

    /**
     * Safe to call repeatedly or before a listener exists; the listener object is kept and can be
     * replaced by enableOrientationListener.
     */
    public void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void setRecordResultCallback(RecordResultCallback recordResultCallback) {
        this.recordResultCallback = recordResultCallback;
    }

    /**
     * Set this before a recording ends; the value is read only when a kept clip is delivered.
     */
    public void setRecordResultCallbackInternal(RecordResultCallback recordResultCallbackInternal) {
        this.recordResultCallbackInternal = recordResultCallbackInternal;
    }

    /**
     * The recorder view calls onActionBarHide when a recording starts and onActionBarShow after
     * the recorder is released.
     */
    public void setmOnActionBarInterface(OnActionBarInterface actionBarInterface) {
        this.actionBarInterface = actionBarInterface;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stops orientation updates when the view leaves the window; reattaching does not restart
     * them, enableOrientationListener must be called again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disableOrientationListener();
    }

    /**
     * Order matters: the wrapper is added first so the tip views added afterwards are drawn above
     * the preview.
     */
    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        previewWrapper = new PreviewViewWrapper(context);
        addView(previewWrapper, lp);

        // An empty 20 dp square placed at the start edge; it draws nothing itself.
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.width = lp.height = (int) (20 * density);
        lp.gravity = Gravity.START;
        addView(new View(context), lp);

        addTipViews(context, this);

        // Uses the application context inside, so the listener does not hold the Activity.
        enableOrientationListener();
    }

    /**
     * Each angle band maps to an orientation value that startRecording turns into an orientation
     * hint. Angles outside every band, such as 95 to 229, 311 to 329 and the -1 reported when the
     * device lies flat, leave the previous value unchanged.
     */
    public void enableOrientationListener() {
        orientationListener = new OrientationEventListener(getContext().getApplicationContext()) {

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onOrientationChanged(int orientation) {
                //设置竖屏
                if (((orientation >= 0) && (orientation <= 30)) || (orientation >= 330)) {
                    Log.warn(TAG, "设置竖屏");
                    // For example a reading of 15 or 345 degrees sets 90, 270 sets 0 and 60 sets
                    // 180.
                    SightVideoPreviewView.this.orientation = 90;
                } else if (((orientation >= 230) && (orientation <= 310))) {
                    //设置横屏
                    Log.warn(TAG, "设置横屏");
                    SightVideoPreviewView.this.orientation = 0;
                } else if (orientation > 30 && orientation < 95) {
                    //设置反向横屏
                    Log.warn(TAG, "设置反向横屏");
                    SightVideoPreviewView.this.orientation = 180;
                }
            }
        };

        // Updates only begin after enable(); until then orientation keeps its initial value of 90.
        orientationListener.enable();
    }

    /**
     * Moves the shared tip views into a new FrameLayout the caller can place elsewhere; after this
     * call they are no longer children of this view.
     */
    public FrameLayout createTipsLayout(Context context) {
        FrameLayout ret = new FrameLayout(context);

        addTipViews(context, ret);

        return ret;
    }

    /**
     * Each tip view is created on first use, detached from both this view and the target layout,
     * hidden, then added to the target. Removing from both is what lets the same instances move
     * between this view and a layout from createTipsLayout without a child being added twice.
     */
    private void addTipViews(Context context, FrameLayout layout) {
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout.LayoutParams lp = null;
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // -1 is MATCH_PARENT, so the progress bar spans the full width at a height of 2 dp along
        // the bottom edge.
        lp.width = -1;
        lp.height = (int) (2 * density);
        lp.gravity = Gravity.BOTTOM;
        if (recordingProgressView == null) {
            recordingProgressView = new RecordingProgressView(context);
        }
        // removeView does nothing if the view is not a child of that parent, so both calls are
        // harmless on the first run.
        removeView(recordingProgressView);
        layout.removeView(recordingProgressView);
        // All tips start hidden; the record and preview events decide when each one appears.
        recordingProgressView.setVisibility(View.INVISIBLE);
        layout.addView(recordingProgressView, lp);

        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) (75 * density);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (releaseToCancelTipsView == null) {
            releaseToCancelTipsView = new ReleaseToCancelTipsView(context);
        }
        removeView(releaseToCancelTipsView);
        layout.removeView(releaseToCancelTipsView);
        releaseToCancelTipsView.setVisibility(View.INVISIBLE);
        layout.addView(releaseToCancelTipsView, lp);

        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) (25 * density);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (moveUpToCancelTipsView == null) {
            moveUpToCancelTipsView = new MoveUpToCancelTipsView(context);
        }
        removeView(moveUpToCancelTipsView);
        layout.removeView(moveUpToCancelTipsView);
        moveUpToCancelTipsView.setVisibility(View.INVISIBLE);
        layout.addView(moveUpToCancelTipsView, lp);

        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) (15 * density);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (zoomTipsView == null) {
            zoomTipsView = new ZoomTipsView(context);
        }
        removeView(zoomTipsView);
        layout.removeView(zoomTipsView);
        zoomTipsView.setVisibility(View.INVISIBLE);
        layout.addView(zoomTipsView, lp);

        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The focus marker is 150 dp square and centred until awakenFocusRect moves it with
        // margins to the tapped point.
        lp.width = lp.height = (int) (150 * density);
        lp.gravity = Gravity.CENTER;
        if (focusRectView == null) {
            focusRectView = new FocusRectView(context);
        }
        removeView(focusRectView);
        layout.removeView(focusRectView);
        focusRectView.setVisibility(View.INVISIBLE);
        layout.addView(focusRectView, lp);
    }

    /**
     * Holds at most one recorder view, created on onPreviewToForegroundEnd2 and dropped on
     * onPreviewToBackgroundEnd2. Every other event is forwarded only while that view exists, so
     * events arriving while in the background are ignored.
     */
    class PreviewViewWrapper extends FrameLayout
            implements
            SightVideoHandlerView.RecordHandlerListener,
            SightVideoContainerView.ContainerPreviewFrameChangeListener,
            SightVideoContainerView.CameraSwitchListener {

        /**
         * Null while the preview is in the background; a new instance, with a new surface and
         * camera, is built for each foreground cycle.
         */
        private VideoRecorderPreviewView recorderView;

        public PreviewViewWrapper(Context context) {
            super(context);
        }

        /**
         * Reuses an existing recorder view if there is one, otherwise creates it, then adds it
         * filling the wrapper.
         */
        private void ensureRecorderView(Context context) {
            if (recorderView == null) {
                recorderView = new VideoRecorderPreviewView(context);
            }

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(recorderView, lp);
        }

        private void removeRecorderView() {
            if (recorderView != null) {
                removeView(recorderView);
                recorderView = null;
            }
        }

        /**
         * The recorder view is told first so it can clear the keep-screen-on flag and schedule
         * hiding itself, and only then detached and dropped.
         */
        @Override
        public void onPreviewToBackgroundEnd2() {
            if (recorderView != null) {
                recorderView.onPreviewToBackgroundEnd2();
            }
            removeRecorderView();
        }

        @Override
        public void onRecordProgressStatusOk2() {
            if (recorderView != null) {
                recorderView.onRecordProgressStatusOk2();
            }
        }

        @Override
        public void onPreviewToForegroundStart2() {
            if (recorderView != null) {
                recorderView.onPreviewToForegroundStart2();
            }
        }

        @Override
        public void onRecordProgressStatusCancel2() {
            if (recorderView != null) {
                recorderView.onRecordProgressStatusCancel2();
            }
        }

        @Override
        public void onPreviewToBackgroundStart2() {
            if (recorderView != null) {
                recorderView.onPreviewToBackgroundStart2();
            }
        }

        @Override
        public void onRecordFinishCancel2() {
            if (recorderView != null) {
                recorderView.onRecordFinishCancel2();
            }
        }

        @Override
        public void onRecordFinishOk2() {
            if (recorderView != null) {
                recorderView.onRecordFinishOk2();
            }
        }

        @Override
        public void onRecordStart2() {
            if (recorderView != null) {
                recorderView.onRecordStart2();
            }
        }

        /**
         * The switch happens only if a recorder view exists; the view itself does nothing if no
         * camera is open.
         */
        @Override
        public void onCameraSwitch() {
            Log.warn(TAG, "onSwitchCameraFace...");
            if (recorderView != null) {
                recorderView.switchCamera();
            }
        }

        /**
         * Called by the progress bar when it runs out; the recorder view keeps or discards the
         * clip according to its last progress status.
         */
        public void finishRecordingProgress() {
            if (recorderView != null) {
                recorderView.finishRecording();
            }
        }

        /**
         * Reached from a double tap on the focus marker.
         */
        public void toggleZoom() {
            if (recorderView != null) {
                recorderView.toggleZoom();
            }
        }

        /**
         * The recorder view must exist before the event is forwarded, because that event is what
         * makes it visible and starts the camera.
         */
        @Override
        public void onPreviewToForegroundEnd2() {
            ensureRecorderView(getContext());

            if (recorderView != null) {
                recorderView.onPreviewToForegroundEnd2();
            }
        }
    }

    /**
     * Owns the camera and the MediaRecorder. Camera setup runs on InitThread and blocks until
     * surfaceCreated marks the surface ready; the first preview frame clears the black background
     * and focuses the centre. Recording starts on onRecordStart2 and is torn down in stopRecording
     * and releaseMediaRecorder, and surfaceDestroyed releases the camera.
     */
    @SuppressLint("NewApi")
    private class VideoRecorderPreviewView extends SurfaceView
            implements
            SightVideoContainerView.ContainerPreviewFrameChangeListener,
            SurfaceHolder.Callback,
            Camera.PreviewCallback,
            Camera.AutoFocusCallback,
            SightVideoHandlerView.RecordHandlerListener,
            Camera.OnZoomChangeListener, Camera.ErrorCallback, MediaRecorder.OnErrorListener,
            MediaRecorder.OnInfoListener,
            SensorEventListener {

        /**
         * Opens the camera off the UI thread; cameraId is left as the chosen device index, and the
         * thread clears initThread when it ends so initCamera can start a new one.
         */
        class InitThread extends Thread {
            public InitThread(String name) {
                super(name);
            }

            public void run() {
                long ms = SystemClock.elapsedRealtime();
                if (SightVideoDebugConfig.DEBUG_DRAW) {
                    Log.warn(TAG, "Init thread start...");
                }

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        // Takes the first camera whose facing is back; if none is found cameraId
                        // stays -1.
                        int n = Camera.getNumberOfCameras();
                        for (int i = 0; i < n; ++i) {
                            Camera.getCameraInfo(i, info);
                            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                cameraId = i;
                                break;
                            }
                        }

                        if (cameraId == -1) {
                            if (SightVideoDebugConfig.DEBUG_DRAW) {
                                Log.info(TAG, "No back camera found! Try to find front ones...");
                            }

                            // checks the info left over from the search above
                            for (int i = 0; i < n; ++i) {
                                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                    cameraId = i;
                                    break;
                                }
                            }
                        }

                        // With no camera the thread returns early; the finally block still clears
                        // initThread and the preview stays black.
                        if (cameraId == -1) {
                            if (SightVideoDebugConfig.DEBUG_DRAW) {
                                Log.debug(TAG, "No camera found!!!");
                            }
                            return;
                        }

                        // Camera.open can throw if the device is busy or access is denied; the
                        // catch below logs it and the preview is left without a camera.
                        camera = Camera.open(cameraId);
                    } else {
                        camera = Camera.open();
                    }

                    // Passes 0 degrees, so the rotation comes only from the sensor's mounting
                    // angle, e.g. 90 for a typical back camera.
                    camera.setDisplayOrientation(getDisplayOrientation(0, cameraId));

                    // The lock is this thread object, the same one surfaceCreated locks before
                    // notify. Because surfaceReady is checked while holding the lock, a surface
                    // created before the wait is seen directly and a notify cannot slip in between
                    // the check and wait().
                    synchronized (this) {
                        while (!surfaceReady) {
                            wait();
                        }
                    }
                    if (SightVideoDebugConfig.DEBUG_DRAW) {
                        Log.warn(TAG, String.format("Texture created success and cost: %d", SystemClock.elapsedRealtime() - ms));
                    }

                    // Parameters are built only after the surface exists, since
                    // buildCameraParameters reads the view size to pick the preview size.
                    camera.setParameters(buildCameraParameters());
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    // The preview callback is set after startPreview; the first frame it delivers
                    // is what clears the black background.
                    camera.setPreviewCallback(VideoRecorderPreviewView.this);
                    camera.setZoomChangeListener(VideoRecorderPreviewView.this);
                    camera.setErrorCallback(VideoRecorderPreviewView.this);
                } catch (Exception e) {
                    Log.logException("", "", e);
                } finally {
                    if (SightVideoDebugConfig.DEBUG_DRAW) {
                        Log.warn(TAG, String.format("Init thread finish task and cost: %d", SystemClock.elapsedRealtime() - ms));
                    }
                    // Runs on success, failure or early return, so a later foreground cycle can
                    // start a fresh init thread.
                    initThread = null;
                }
            }
        }

        /**
         * Change in any accelerometer axis, in m/s², beyond which onSensorChanged refocuses.
         */
        private static final float SENSOR_THRESHOLD = 3.0f;
        /**
         * Clips shorter than 2000 ms from recordStartTime are deleted instead of kept, with a
         * toast.
         */
        private static final long MIN_RECORD_MS = 2000;

        private SurfaceHolder holder;

        /**
         * -1 until a camera is chosen; after a switch it holds the requested facing value rather
         * than a device index.
         */
        private int cameraId = -1;
        /**
         * Written on the UI thread by the surface callbacks and read by InitThread while it waits.
         */
        private boolean surfaceReady = false;
        private boolean attachedToWindow = false;

        private Camera camera;
        private InitThread initThread;

        private Rect touchBounds = new Rect();

        /**
         * True between starting autoFocus and its callback; focusAt uses it to cancel instead of
         * starting a second focus.
         */
        private boolean autoFocusing = false;
        private long autoFocusStartTime = 0l;

        /**
         * Reset before each init so the first preview frame of a new camera session runs the
         * one-time setup in onPreviewFrame.
         */
        private boolean previewStarted = false;

        /**
         * Posted 100 ms after the first preview frame and also draws the focus marker in the
         * middle of the view.
         */
        private Runnable focusCenterRunnable = new Runnable() {

            @Override
            public void run() {
                focusAt(getWidth() / 2, getHeight() / 2, true);
            }
        };

        /**
         * Filled by buildCameraParameters; currentZoom starts at 0 and toggleZoom flips it between
         * originalZoom and maxZoom.
         */
        private boolean zoomSupported = false;
        private int originalZoom;
        private int maxZoom;
        private int currentZoom;

        private MediaRecorder mediaRecorder;
        private String outputPath;

        /**
         * Last record status from the handler: true after an OK status and false after a cancel
         * status; finishRecording keeps the clip only when it is true.
         */
        private boolean progressOk = false;

        private long prepareCostMs;

        /**
         * Set after startRecording returns, so the minimum length is measured from when the
         * recorder was already running.
         */
        private long recordStartTime = 0l;

        /**
         * The previous accelerometer sample; while any axis is 0.0 the product is zero and the
         * next sample is taken without a comparison.
         */
        private float lastSensorX = 0.0f;
        private float lastSensorY = 0.0f;
        private float lastSensorZ = 0.0f;

        /**
         * Wall-clock time of the last over-threshold sample, whether or not it actually triggered
         * a focus.
         */
        private long lastAutoFocusTime = 0l;

        /**
         * The black background covers the surface until the first preview frame sets it to
         * transparent.
         */
        @SuppressLint("NewApi")
        public VideoRecorderPreviewView(Context context) {
            super(context);

            holder = getHolder();
            holder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS is ignored by the platform on newer releases, which set
            // the type on their own.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            holder.setFormat(PixelFormat.TRANSLUCENT);
            // Places this surface above other surfaces in the window while still below the
            // window's normal views.
            setZOrderMediaOverlay(true);
            setBackgroundColor(0xff000000);
        }

        /**
         * Safe to call when no camera is open; afterwards camera is null, so focusAt, toggleZoom
         * and switchCamera do nothing.
         */
        @SuppressLint("NewApi")
        private void releaseCamera() {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "try to release camera...");
            if (camera != null) {
                if (SightVideoDebugConfig.DEBUG_DRAW) Log.verbose(TAG, "Stop preview and release camera.");
                // Callbacks are cleared before stopping and releasing so no preview, zoom or error
                // callback reaches a released camera.
                camera.setPreviewCallback(null);
                camera.setZoomChangeListener(null);
                camera.setErrorCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                if (SightVideoDebugConfig.DEBUG_DRAW) Log.verbose(TAG, "----have done----");
            }
        }

        /**
         * Starts from the camera's current parameters and returns them changed; the caller must
         * pass them to setParameters for any of this to take effect.
         */
        @SuppressLint("NewApi")
        private Camera.Parameters buildCameraParameters() {
            Camera.Parameters pms = camera.getParameters();

            // These sizes are zero until the view has been laid out; the closest supported preview
            // size is chosen for them, with height passed before width.
            int w = getWidth();
            int h = getHeight();
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "SurfaceView size w=" + w + " h=" + h);
            Camera.Size optimalSize = VideoUtils5.chooseClosestPreviewSize(pms.getSupportedPreviewSizes(), h, w);
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "Optimal preview size w=" + optimalSize.width + " h=" + optimalSize.height);
            pms.setPreviewSize(optimalSize.width, optimalSize.height);

            pms.setPreviewFormat(ImageFormat.NV21);

            int fpsRange[] = new int[2];
            // Caps the frame rate at 30: supported rates {15, 24, 30, 60} give 30, while {15, 20}
            // give 20.
            pms.setPreviewFrameRate(Math.min(30, Collections.max(pms.getSupportedPreviewFrameRates())));
            // The current fps range is read and written back unchanged.
            pms.getPreviewFpsRange(fpsRange);

            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "Fps range: " + fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] + "-" + fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] + " ranges: " + fpsRange.length);

            pms.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);

            // AUTO is preferred because focusAt triggers autoFocus calls; if neither mode is
            // listed the camera's default is left.
            List<String> focusModes = pms.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    pms.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "Support auto!");
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    pms.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "Support continuous-video!");
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (pms.getMaxNumMeteringAreas() > 0) {
                    ArrayList<Camera.Area> areas = new ArrayList<Camera.Area>();
                    // Camera.Area coordinates run from -1000 to 1000 on both axes, so this meters
                    // the middle half horizontally and the full height, with weight 600 of a
                    // possible 1000.
                    areas.add(new Camera.Area(new Rect(-500, -1000, 500, 1000), 600));
                    pms.setMeteringAreas(areas);
                }
            }

            // Zoom limits are read again on each build, including after a camera switch;
            // currentZoom is not reset here.
            zoomSupported = pms.isZoomSupported();
            if (zoomSupported) {
                originalZoom = pms.getZoom();
                maxZoom = pms.getMaxZoom();
                if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "Detect zoom is supported. mOrignalZoomRatio=" + originalZoom +
                        " mMaxZoomRatio=" + maxZoom);
            }

            return pms;
        }

        /**
         * Does nothing while an init thread is still running, so repeated foreground events can't
         * open the camera twice.
         */
        private void initCamera() {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "init camera...");

            if (initThread == null) {
                previewStarted = false;

                initThread = new InitThread("Camera-InitThread");
                initThread.setPriority(Thread.MAX_PRIORITY);
                initThread.setDaemon(false);
                initThread.start();
            }
        }

        /**
         * Broadcasts a pause command on the music service command action; any receiver registered
         * for that action gets it.
         */
        private void pauseMusic() {
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            getContext().sendBroadcast(intent);
        }

        @Override
        public void onPreviewToBackgroundStart2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onPreviewToBackgroundStart()");
        }

        @Override
        public void onRecordFinishCancel2() {
            stopRecording(true);
        }

        @Override
        public void onRecordFinishOk2() {
            stopRecording(false);
        }

        /**
         * The action bar is hidden before the recorder starts and shown again when
         * releaseMediaRecorder finishes, on both success and failure.
         */
        @Override
        public void onRecordStart2() {
            if (actionBarInterface != null) {
                actionBarInterface.onActionBarHide();
            }
            startRecording();

            recordStartTime = SystemClock.elapsedRealtime();
        }

        /**
         * Same path as a finish event, but keep or discard is decided by the last progress status
         * instead of by the event type.
         */
        public void finishRecording() {
            stopRecording(!progressOk);
        }

        /**
         * Turns the current cameraId into a facing request: 1 asks openCamera for the back camera
         * and 0 for the front one. If that camera can't be opened, openCamera is tried with the
         * previous value before the preview is restarted with fresh parameters and callbacks.
         */
        public void switchCamera() {
            try {
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.setZoomChangeListener(null);
                    camera.setErrorCallback(null);
                    camera.stopPreview();
                    int previousFacing = cameraId;
                    camera.release();
                    // Compares cameraId with the facing constants, where CAMERA_FACING_BACK is 0
                    // and CAMERA_FACING_FRONT is 1; for any other value neither branch runs.
                    if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraId) {
                        camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                    } else if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        camera = openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                    }
                    // openCamera returns null when no camera of the requested facing exists.
                    if (camera == null) {
                        camera = openCamera(previousFacing);
                    }
                    camera.setDisplayOrientation(getDisplayOrientation(0, cameraId));
                    camera.setParameters(buildCameraParameters());
                    camera.setPreviewDisplay(holder);

                    camera.startPreview();
                    camera.setPreviewCallback(this);
                    camera.setZoomChangeListener(this);
                    camera.setErrorCallback(this);
                }
            } catch (Exception e) {
                Log.logException("", "", e);
                Log.info(TAG, "switch camera face has error...");
            }
        }

        /**
         * Example: with originalZoom 0 and maxZoom 30, the first call zooms to 30 and the next
         * back to 0. If originalZoom were 5, the first call sets 5 because currentZoom starts at
         * 0.
         */
        public void toggleZoom() {
            if (camera != null) {
                if (zoomSupported) {
                    if (currentZoom == originalZoom) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setZoom(maxZoom);
                        camera.setParameters(parameters);
                        currentZoom = maxZoom;
                    } else {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setZoom(originalZoom);
                        camera.setParameters(parameters);
                        currentZoom = originalZoom;
                    }
                } else {
                    if (SightVideoDebugConfig.DEBUG_DRAW) Log.verbose(TAG, "Do not supported zoom opts!");
                }
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "attached");
            attachedToWindow = true;
        }

        /**
         * Only clears the focusing flag and times the attempt; a failed focus is not retried here.
         */
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onAutoFocus() success= " + success);
            autoFocusing = false;

            long cost = SystemClock.elapsedRealtime() - autoFocusStartTime;
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "auto focus cost: " + cost + "ms.");
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "dettached");
            attachedToWindow = false;
        }

        @Override
        public void onError(int error, Camera camera) {
            Log.verbose(TAG, "Camera error: error=" + error);
        }

        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            Log.verbose(TAG, "MediaRecorder error what=" + what + " extra=" + extra);
        }

        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.info(TAG, "INFO what=" + what + " extra=" + extra);
        }

        /**
         * One-time setup after the first frame: the background is cleared so the live preview
         * shows, a centre focus is queued and the callback is removed so later frames cost
         * nothing.
         */
        @Override
        public void onPreviewFrame(byte[] buff, Camera paramCamera) {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onPreviewFrame:: buff=" + buff);
            if (!previewStarted) {
                setBackgroundColor(Color.TRANSPARENT);
                postDelayed(focusCenterRunnable, 100);
                previewStarted = true;
                camera.setPreviewCallback(null);
            }
        }

        /**
         * The thresholds apply per axis. Example: a jump of 3.5 on x past the threshold refocuses
         * the centre without a marker, if more than 1000 ms passed since the last over-threshold
         * sample; since that time is updated even when a focus is skipped, steady shaking keeps
         * postponing it.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];

            if (lastSensorX * lastSensorY * lastSensorZ != 0.0f) {
                boolean out = ((Math.abs(x - lastSensorX) > SENSOR_THRESHOLD) || (Math.abs(y - lastSensorY) > SENSOR_THRESHOLD) || (Math.abs(z - lastSensorZ) > SENSOR_THRESHOLD));
                if (out) {
                    if ((System.currentTimeMillis() - lastAutoFocusTime) > 1000) {
                        if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "Sensor cause to auto focus now!");
                        focusAt(getWidth() / 2, getHeight() / 2, false);
                    } else {
                        if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "Sensor cause to auto focus now! But within ms limit, will be ignored!");
                    }

                    lastAutoFocusTime = System.currentTimeMillis();
                }
            }

            lastSensorX = x;
            lastSensorY = y;
            lastSensorZ = z;
        }

        /**
         * A focus starts only on ACTION_DOWN whose point lies within touchBounds; other actions do
         * nothing.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final int action = event.getAction();

            touchBounds.left = getLeft();
            touchBounds.top = getTop();
            touchBounds.right = getRight();
            touchBounds.bottom = getBottom();

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();

                    if (touchBounds.contains(x, y)) {
                        focusAt(x, y, true);
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    break;
                }

                default: {
                    break;
                }
            }

            // Returning true consumes every touch so the stream is delivered here.
            return true;
        }

        @Override
        public void onZoomChange(int zoomValue, boolean stopped, Camera paramCamera) {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.verbose(TAG, "arg0=" + zoomValue + " arg1=" + stopped);
        }

        @Override
        public void surfaceChanged(SurfaceHolder sh, int format, int width, int height) {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "surfaceChanged() sh= " + sh + " w= " + width + " h= " + height);
        }

        /**
         * Wakes InitThread if it is waiting; if none is running the flag alone lets the next one
         * skip its wait.
         */
        @Override
        public void surfaceCreated(SurfaceHolder sh) {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "surfaceCreated() sh= " + sh);

            surfaceReady = true;
            InitThread thread = initThread;
            if (thread != null) {
                synchronized (thread) {
                    thread.notify();
                }
            }
        }

        /**
         * Removing the callback means this instance gets no further surface events; the wrapper
         * builds a new recorder view on the next foreground.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder sh) {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "surfaceDestroyed() sh= " + sh);

            surfaceReady = false;
            getHolder().removeCallback(this);
            releaseCamera();
        }

        /**
         * Pending centre focus is dropped, the screen may sleep again, and the view is hidden 200
         * ms later behind a black background. getContext must be an Activity, or the cast throws.
         */
        @Override
        public void onPreviewToBackgroundEnd2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onPreviewToBackgroundEnd()");
            removeCallbacks(focusCenterRunnable);
            setBackgroundColor(0xff000000);

            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            postDelayed(new Runnable() {

                @Override
                public void run() {
                    setVisibility(View.INVISIBLE);
                }
            }, 200);
        }

        @Override
        public void onRecordProgressStatusOk2() {
            progressOk = true;
        }

        @Override
        public void onPreviewToForegroundStart2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onPreviewToForegroundStart()");
        }

        @Override
        public void onRecordProgressStatusCancel2() {
            progressOk = false;
        }

        /**
         * Keeps the screen on while previewing; the context must be an Activity for the cast to
         * work.
         */
        @Override
        public void onPreviewToForegroundEnd2() {
            if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "onPreviewToForegroundEnd()");
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            setVisibility(View.VISIBLE);
            // Without camera, audio and storage permission only a toast is shown and the preview
            // stays black.
            if (ContactsPermission.hasCameraAudioStoragePermission(getContext())) {
                initCamera();
            } else {
                ToastHelper.showToast(getContext(), R.string.permission_video);
            }
        }

        /**
         * Does nothing if no recording is running, so repeated finish events are harmless.
         * Listeners are cleared first so the stop itself reports nothing.
         */
        private void stopRecording(boolean cancel) {
            if (mediaRecorder != null) {
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setOnErrorListener(null);
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid data was
                    // recorded, for example when stopped right after start; the finally still
                    // releases the recorder.
                    mediaRecorder.stop();
                } catch (Exception e) {
                    Log.logException("", "", e);
                } finally {
                    releaseMediaRecorder(cancel);
                }
            }
        }

        /**
         * Scans all cameras, keeping the last index seen for each facing, then opens the one
         * matching the request: 1 for front, 0 for back. Any other value, or a facing with no
         * camera, returns null.
         */
        private Camera openCamera(int frontCameraPosition) {
            Camera cam = null;
            int cameraId = -1;
            // Search for the front and back facing cameras
            int numberOfCameras = Camera.getNumberOfCameras();
            int frontCamId = -1;
            int backCamId = -1;
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backCamId = i;
                } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontCamId = i;
                }
            }
            // The field receives the requested facing value, while the local cameraId below holds
            // the device index that is opened.
            this.cameraId = frontCameraPosition;
            if (frontCameraPosition == 1 && frontCamId != -1) {
                cameraId = frontCamId;
                cam = Camera.open(cameraId);
            } else if (frontCameraPosition == 0 && backCamId != -1) {
                cameraId = backCamId;
                cam = Camera.open(cameraId);
            }
            return cam;
        }

        /**
         * Returns the rotation for setDisplayOrientation. Example with degrees 0: a back camera
         * mounted at 90 gives (90 - 0 + 360) % 360 = 90; a front camera at 270 gives 270, then
         * (360 - 270) % 360 = 90, undoing the mirror.
         */
        private int getDisplayOrientation(int degrees, int camid) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(camid, info);

            int result = 0;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }

            return result;
        }

        /**
         * Returns at once with no camera, leaving prepareCostMs at 0. Any failure while
         * configuring is logged and passed to releaseMediaRecorder(true), which deletes the
         * partial file and shows the action bar again.
         */
        private void startRecording() {
            if (camera == null) {
                prepareCostMs = 0;
                return;
            }

            long ms = System.currentTimeMillis();

            List<Integer> list = null;

            // Pausing music first keeps it from playing over the microphone recording.
            pauseMusic();
            try {
                Camera.Parameters param = camera.getParameters();
                list = param.getSupportedPreviewFrameRates();
            } catch (Exception e) {
                Log.logException("", "", e);
            }

            try {
                // Step 1: Unlock and set camera to MediaRecorder
                camera.unlock();

                // The camera must be unlocked before setCamera; releaseMediaRecorder locks it
                // again so the preview can keep using it.
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setCamera(camera);
                mediaRecorder.setPreviewDisplay(holder.getSurface());

                // MediaRecorder requires sources before the output format, and encoders and rates
                // after it; reordering these calls makes the setters throw.
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                // 设置音频编码为AAC
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // 设置视频编码为H264
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

                // 根据标识，设置录像参数
                RecorderQuality recorderQuality = RecorderQuality.HIGH;

                // 设置音频采样率
                mediaRecorder.setAudioSamplingRate(recorderQuality.samplingRate);
                // 设置音频编码比特率
                mediaRecorder.setAudioEncodingBitRate(recorderQuality.bitRate);

                // 30 fps is requested only if the camera lists 30 among its preview rates;
                // otherwise the recorder's default frame rate is used.
                if (list != null && list.size() > 0) {
                    for (int i : list) {
                        if (i == recorderQuality.frameRate) {
                            mediaRecorder.setVideoFrameRate(recorderQuality.frameRate);
                            break;
                        }
                    }
                }

                // 设置视频编码比特率
                mediaRecorder.setVideoEncodingBitRate(recorderQuality.videoBitRate);
                // 限制文件最大尺寸
                mediaRecorder.setMaxFileSize(10 * 1024 * 1024);
                // Caps the file at 10 * 1024 * 1024 = 10485760 bytes and 15000 ms; when a limit is
                // hit the recorder stops by itself and reports it through onInfo, which only logs.
                mediaRecorder.setMaxDuration(15 * 1000);

                // The recorded video is always 640x480, whatever the chosen preview size.
                mediaRecorder.setVideoSize(640, 480);

                // Output file
                File videoDir = new File(CustomDistribution.getVideoDirPath());
                if (!videoDir.exists()) {
                    videoDir.mkdirs();
                }
                // A random UUID name means clips never overwrite one another; the thumbnail later
                // reuses this name with another extension.
                File saveVideoFile = new File(videoDir, UUID.randomUUID().toString() + ".mp4");
                outputPath = saveVideoFile.getAbsolutePath();
                mediaRecorder.setOutputFile(outputPath);

                // 设置视频方向，角度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    // For the front camera the hint follows orientation: 180 gives 180, 0 gives
                    // 270 - 270 = 0, and 90 gives 270.
                    int playDegree = 180;
                    //反向横屏
                    if (orientation == 180) {
                        playDegree = 180;
                    } else if (orientation == 0) {
                        //横屏
                        playDegree = 270 - landscapeOrientation;
                    } else {
                        playDegree = landscapeOrientation;
                    }

                    // For the back camera the orientation value itself is the hint, e.g. 90 when
                    // held upright; no hint is set when cameraId matches neither facing.
                    if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        mediaRecorder.setOrientationHint(orientation);
                    } else if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mediaRecorder.setOrientationHint(playDegree);
                    }
                }

                // Step 6: Prepare configured MediaRecorder
                mediaRecorder.prepare();

                // Listeners are attached only after start succeeds, so a failed prepare or start
                // leaves none behind.
                mediaRecorder.start();

                mediaRecorder.setOnInfoListener(this);
                mediaRecorder.setOnErrorListener(this);
            } catch (Exception e) {
                Log.logException("", "", e);
                releaseMediaRecorder(true);
            } finally {
                // Measured on success and failure alike, and logged only in debug builds.
                prepareCostMs = System.currentTimeMillis() - ms;
                if (SightVideoDebugConfig.DEBUG_DRAW) {
                    Log.warn(TAG, "PrepareRecordingCostMillis: " + prepareCostMs + " ms");
                }
            }
        }

        private void unregisterSensor(Context context) {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sm.unregisterListener(this);
        }

        private void registerSensor(Context context) {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        /**
         * A call while a focus is running cancels it instead of starting another, so a rapid
         * second tap stops focusing and a third starts a new one. The marker is drawn even when no
         * camera is open.
         */
        private void focusAt(int x, int y, boolean drawWindow) {
            if (camera != null) {
                if (!autoFocusing) {
                    try {
                        autoFocusStartTime = SystemClock.elapsedRealtime();
                        camera.autoFocus(this);
                        autoFocusing = true;
                    } catch (Exception e) {
                        Log.logException("", "", e);
                    }
                } else {
                    camera.cancelAutoFocus();
                    autoFocusing = false;
                    if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "ignore auto focus!");
                }
            }

            // The marker call also counts taps, so two taps within 300 ms toggle zoom.
            if (drawWindow && focusRectView != null) {
                focusRectView.awakenFocusRect(x, y);
            }
        }

        /**
         * Frees the recorder, then decides the file's fate: cancel, or a keep request under 2000
         * ms, deletes it; otherwise its length is read, a thumbnail written and both callbacks
         * told. outputPath is cleared and the action bar shown in every case.
         */
        private void releaseMediaRecorder(boolean cancel) {
            if (mediaRecorder != null) {
                // clear recorder configuration
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.reset();
                // release the recorder object
                mediaRecorder.release();
                // Lock camera for later use
                camera.lock();
                mediaRecorder = null;
            }

            // Example: a keep request 1500 ms after recordStartTime is turned into a cancel and
            // the user sees a too-short toast.
            if (!cancel) {
                if (SystemClock.elapsedRealtime() - recordStartTime < MIN_RECORD_MS) {
                    Context context = getContext();
                    if (context != null) {
                        Toast.makeText(context, R.string.video_records_too_short, Toast.LENGTH_LONG).show();
                    }
                    cancel = true;
                }
            }

            if (cancel) {
                int retry = 0;
                boolean ok = false;
                // Tries the delete up to five times; with an empty path nothing is deleted and the
                // loop simply runs out.
                do {
                    if (!TextUtils.isEmpty(outputPath)) {
                        ok = new File(outputPath).delete();
                    }
                    if (SightVideoDebugConfig.DEBUG_DRAW) Log.warn(TAG, "releaseMediaRecorder() deleted=" + ok);

                    ++retry;
                } while (!ok && retry != 5);
            }

            if (!cancel) {
                MediaMetadataRetriever m = new MediaMetadataRetriever();
                m.setDataSource(getContext(), Uri.parse(outputPath));
                // The duration metadata is a millisecond string, so "14870" gives 14 seconds after
                // integer division.
                int duration = Integer.valueOf(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                int videoDurationSeconds = duration / 1000;
                // saveThumbnail also releases the retriever, so m must not be used after this
                // call.
                saveThumbnail(m);

                if (recordResultCallbackInternal != null) {
                    recordResultCallbackInternal.onRecordSuccess(outputPath, videoDurationSeconds);
                    Log.warn(TAG, String.format("onRecordSuccess() path= %s secs= %d", outputPath, videoDurationSeconds));
                }

                if (recordResultCallback != null) {
                    recordResultCallback.onRecordSuccess(outputPath, videoDurationSeconds);
                }
            }

            // Cleared so a later cancel can't delete a file that has already been handed to a
            // callback.
            outputPath = null;

            if (actionBarInterface != null) {
                actionBarInterface.onActionBarShow();
            }
        }

        /**
         * Writes a JPEG of the clip's first frame beside the video and always releases the
         * retriever, except on platform levels below GINGERBREAD_MR1, where it returns at once.
         */
        @SuppressLint("NewApi")
        private void saveThumbnail(MediaMetadataRetriever m) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                return;
            }

            Bitmap bm = null;
            FileOutputStream fos = null;
            try {
                bm = m.getFrameAtTime(0);
                if (bm != null) {
                    Bitmap frame = bm;
                    // Portrait clips, orientation 90, get a 480x640 thumbnail and all others
                    // 640x480; the source frame is recycled only if scaling made a new bitmap.
                    bm = Bitmap.createScaledBitmap(frame, orientation == 90 ? 480 : 640, orientation == 90 ? 640 : 480, true);
                    if (frame != bm) {
                        frame.recycle();
                    }
                    // Swaps the extension for .mtdat, e.g. /videos/abc.mp4 becomes
                    // /videos/abc.mtdat.
                    File f = new File(outputPath.substring(0, outputPath.lastIndexOf(".")) + ".mtdat");
                    fos = new FileOutputStream(f);
                    // JPEG at quality 60 keeps the thumbnail small.
                    bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                }
            } catch (IllegalArgumentException e) {
                Log.logException("", "", e);
            } catch (RuntimeException e) {
                Log.logException("", "", e);
            } catch (FileNotFoundException e) {
                Log.logException("", "", e);
            } finally {
                // Cleanup runs even after an error: the stream is closed, the bitmap recycled and
                // the retriever released, with any release failure ignored.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.logException("", "", e);
                    }
                }

                if (bm != null) {
                    bm.recycle();
                }

                try {
                    m.release();
                } catch (RuntimeException | IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * A 2 dp bar that shrinks from both ends while visible and tells the wrapper to finish
     * recording when it is empty. Green means the record status is OK and red means cancel.
     */
    private class RecordingProgressView extends View
            implements
            SightVideoHandlerView.RecordHandlerListener {

        private static final int FRAME_INTERVAL = 16;

        /**
         * Pixels eaten from each end; reset to 0 whenever the bar is hidden or runs out.
         */
        private float progress = 0.0f;
        private int color = 0xff00ff00;
        private boolean running = false;
        private long lastFrameTime = 0l;

        public RecordingProgressView(Context context) {
            super(context);
        }

        /**
         * The colour only changes the next frame drawn; the animation keeps running regardless of
         * status.
         */
        @Override
        public void onRecordProgressStatusOk2() {
            color = 0xFF00FF00;
        }

        @Override
        public void onRecordProgressStatusCancel2() {
            color = 0xFFFF0000;
        }

        @Override
        public void onRecordFinishCancel2() {
            setVisibility(View.INVISIBLE);
            color = 0xFFFF0000;
        }

        @Override
        public void onRecordFinishOk2() {
            setVisibility(View.INVISIBLE);
            color = 0xFF00FF00;
        }

        @Override
        public void onRecordStart2() {
            setVisibility(View.VISIBLE);
            color = 0xFF00FF00;
        }

        /**
         * Each frame moves both ends in by the time since the last frame and calls invalidate to
         * draw the next, so the bar keeps animating for as long as running is true.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            if (running) {
                if (lastFrameTime == 0l) {
                    lastFrameTime = SystemClock.elapsedRealtime();
                }

                final int w = getWidth();
                final int h = getHeight();
                final long now = SystemClock.elapsedRealtime();

                // w / 32000 px per ms on each end means the two ends meet after 16000 ms whatever
                // the width; e.g. with w = 1080 and a 16 ms frame, each end moves 0.54 px.
                float velocity = w / 32000.0f * (now - lastFrameTime);

                canvas.drawColor(0x00000000);

                canvas.save();
                // Only the middle strip between the two ends is painted, so the bar shrinks toward
                // the centre.
                canvas.clipRect(progress, 0, w - progress, h);
                canvas.drawColor(color);
                canvas.restore();

                progress += velocity;

                lastFrameTime = now;

                // True once progress passes w / 2; the bar stops and the recording is finished
                // with the current progress status.
                if ((w - progress * 2) < 0.0f) {
                    progress = 0.0f;
                    running = false;
                    if (previewWrapper != null) {
                        previewWrapper.finishRecordingProgress();
                    }
                }

                invalidate();
            }
        }

        /**
         * Visibility drives the animation: becoming visible starts it from the full width,
         * anything else stops and resets it. This also fires when an ancestor's visibility
         * changes.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);

            if (visibility != VISIBLE) {
                running = false;
                progress = 0.0f;
                lastFrameTime = 0l;
                invalidate();
            } else {
                running = true;
                invalidate();
            }
        }
    }

    /**
     * Red label shown only while the record status is cancel; every other record event hides it.
     */
    private class ReleaseToCancelTipsView extends AppCompatTextView
            implements
            SightVideoHandlerView.RecordHandlerListener {

        public ReleaseToCancelTipsView(Context context) {
            super(context);

            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (2 * density);
            setTextSize(5 * density);
            setTextColor(0xFFFFFFFF);
            setBackgroundColor(0xFFFF0000);
            setText(R.string.video_release_to_cancel);
            setPadding(padding, padding, padding, padding);
        }

        @Override
        public void onRecordProgressStatusOk2() {
            setVisibility(View.INVISIBLE);
        }

        @Override
        public void onRecordProgressStatusCancel2() {
            setVisibility(View.VISIBLE);
        }

        @Override
        public void onRecordFinishCancel2() {
            setVisibility(View.INVISIBLE);
        }

        @Override
        public void onRecordFinishOk2() {
            setVisibility(View.INVISIBLE);
        }

        @Override
        public void onRecordStart2() {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shown while recording with an OK status, and hides the zoom tip whenever it appears so the
     * two labels don't overlap.
     */
    private class MoveUpToCancelTipsView extends AppCompatTextView
            implements
            SightVideoHandlerView.RecordHandlerListener {

        public MoveUpToCancelTipsView(Context context) {
            super(context);

            float density = context.getResources().getDisplayMetrics().density;
            setTextSize(5 * density);
            setTextColor(0xFFFFFFFF);
            setBackgroundColor(0x00000000);
            setText(R.string.video_move_up_to_cancel);
        }

        @Override
        public void onRecordProgressStatusOk2() {
            if (zoomTipsView != null) {
                zoomTipsView.setVisibility(View.INVISIBLE);
            }

            setVisibility(View.VISIBLE);
        }

        @Override
        public void onRecordProgressStatusCancel2() {
            setVisibility(View.INVISIBLE);
        }

        @Override
        public void onRecordFinishCancel2() {
            setVisibility(View.INVISIBLE);
        }

        @Override
        public void onRecordFinishOk2() {
            setVisibility(View.INVISIBLE);
        }

        @Override
        public void onRecordStart2() {
            if (zoomTipsView != null) {
                zoomTipsView.setVisibility(View.INVISIBLE);
            }

            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zoom hint shown for 1500 ms each time the preview reaches the foreground; the start of
     * recording or a new foreground cycle hides it early.
     */
    private class ZoomTipsView extends AppCompatTextView
            implements
            SightVideoContainerView.ContainerPreviewFrameChangeListener,
            SightVideoHandlerView.RecordHandlerListener {

        /**
         * Always removed before being posted again, so at most one hide is pending.
         */
        private Runnable hideRunnable = new Runnable() {

            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
            }
        };

        public ZoomTipsView(Context context) {
            super(context);

            float density = context.getResources().getDisplayMetrics().density;
            setTextSize(5 * density);
            setTextColor(0xFFFFFFFF);
            setBackgroundColor(0x00000000);
            setText(R.string.video_double_click_to_zoom_up);
        }

        @Override
        public void onPreviewToBackgroundStart2() {
        }

        @Override
        public void onPreviewToBackgroundEnd2() {
        }

        @Override
        public void onRecordProgressStatusOk2() {
        }

        @Override
        public void onRecordProgressStatusCancel2() {
        }

        @Override
        public void onRecordFinishCancel2() {
        }

        @Override
        public void onRecordFinishOk2() {
        }

        @Override
        public void onPreviewToForegroundStart2() {
            setVisibility(View.INVISIBLE);
            removeCallbacks(hideRunnable);
        }

        @Override
        public void onPreviewToForegroundEnd2() {
            setVisibility(View.VISIBLE);
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, 1500);
        }

        @Override
        public void onRecordStart2() {
            setVisibility(View.INVISIBLE);
            removeCallbacks(hideRunnable);
        }
    }

    /**
     * The green focus marker, moved under each tap, playing a short scale and fade animation, and
     * detecting double taps that toggle zoom.
     */
    @SuppressLint("NewApi")
    private class FocusRectView extends View
            implements
            SightVideoContainerView.ContainerPreviewFrameChangeListener {

        private Paint paint = new Paint();
        private float alpha = 1.0f;
        private float scaleX = 1.0f;
        private float scaleY = 1.0f;
        private long lastTapTime = 0;
        /**
         * Two taps less than 300 ms apart, by uptime clock, count as a double tap.
         */
        private long doubleTapInterval = 300;
        private boolean animating = false;
        private Animator currentAnimator;

        public FocusRectView(Context context) {
            super(context);
        }

        /**
         * Counts the tap, moves the marker so its centre lands on (x, y) using margins, then
         * restarts the animation. Example: a 450 px marker tapped at (600, 800) gets leftMargin
         * 375 and topMargin 575.
         */
        public void awakenFocusRect(int x, int y) {
            if (SightVideoDebugConfig.DEBUG_DRAW) {
                Log.warn(TAG, "awakeFucosRect: x= " + x + " y= " + y);
            }

            long now = SystemClock.uptimeMillis();

            if ((now - lastTapTime) < doubleTapInterval) {
                if (previewWrapper != null) {
                    previewWrapper.toggleZoom();
                }
                // Resetting to 0 stops a third quick tap from toggling zoom again.
                lastTapTime = 0;
            } else {
                lastTapTime = now;
            }

            final int w = getWidth();
            final int h = getHeight();

            // Gravity is set to START alone, so only the margins position the marker in its
            // FrameLayout parent.
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;

                final int l = x - w / 2;
                final int t = y - h / 2;

                lp.leftMargin = l;
                lp.topMargin = t;
                lp.gravity = Gravity.START;

                setLayoutParams(lp);
            }

            // A running animation is cancelled first; its cancel callback hides the view before
            // the new animation shows it again.
            if (animating) {
                if (currentAnimator != null) {
                    currentAnimator.cancel();
                }
            }

            // Repeat count 2 in reverse mode plays fade out, fade in, fade out: three 400 ms runs,
            // 1200 ms in all.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
            ).setDuration(400);
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            alphaAnimator.setRepeatCount(2);
            alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);

            // Shrinks from 1.5 to 1.0 over 150 ms before the fade starts.
            ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1.0f)
            ).setDuration(150);
            scaleAnimator.setInterpolator(new AccelerateInterpolator());

            AnimatorSet set = new AnimatorSet();
            // Start resets alpha and scale and shows the view, and end or cancel hides it, so the
            // marker is visible only while animating.
            set.addListener(new Animator.AnimatorListener() {

                @SuppressLint("NewApi")
                @Override
                public void onAnimationStart(Animator animation) {
                    FocusRectView.this.setAlpha(1.0f);
                    FocusRectView.this.setScaleX(1.0f);
                    FocusRectView.this.setScaleY(1.0f);
                    FocusRectView.this.setVisibility(View.VISIBLE);
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    FocusRectView.this.setVisibility(View.INVISIBLE);
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    FocusRectView.this.setVisibility(View.INVISIBLE);
                    animating = false;
                }
            });

            currentAnimator = set;
            // Played in sequence, the scale and fade take 150 + 1200 = 1350 ms in total.
            set.playSequentially(scaleAnimator, alphaAnimator);
            set.start();
        }

        /**
         * Draws a square at the middle half of the view with a short tick pointing inward from the
         * middle of each side. For a 450 px view the square runs from 112.5 to 337.5 px and each
         * tick is min(112.5 / 4, 112.5 / 4) = 28.125 px long.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onDraw(Canvas canvas) {
            final int w = getWidth();
            final int h = getHeight();
            final float fw = w;
            final float fh = h;

            final float lx = fw / 4.0f;
            final float ly = fh / 4.0f;

            final float cx = fw / 2.0f;
            final float cy = fh / 2.0f;

            // ll and lr are at a quarter and three quarters of the width, lt and lb the same for
            // the height.
            final float ll = cx / 2.0f;
            final float lr = cx / 2.0f + cx;
            final float lt = cy / 2.0f;
            final float lb = cy / 2.0f + cy;

            final float mx = cx;
            final float my = cy;

            paint.setAntiAlias(true);
            paint.setColor(0xff00ff00);
            paint.setStrokeWidth(2.0f);
            // Reads getAlpha so the fade also reaches the paint on platforms where the overrides
            // below only store the value.
            paint.setAlpha((int) (255 * getAlpha()));

            canvas.save();
            // Scales about the view's centre so the shrink animation stays centred on the tap.
            canvas.scale(getScaleX(), getScaleY(), fw / 2.0f, fh / 2.0f);

            canvas.drawLine(ll, lt, ll, lb, paint);
            canvas.drawLine(ll, lt, lr, lt, paint);
            canvas.drawLine(lr, lt, lr, lb, paint);
            canvas.drawLine(ll, lb, lr, lb, paint);

            final float edgeLen = Math.min(lx / 4.0f, ly / 4.0f);
            canvas.drawLine(ll, my, ll + edgeLen, my, paint);
            canvas.drawLine(mx, lt, mx, lt + edgeLen, paint);
            canvas.drawLine(lr - edgeLen, my, lr, my, paint);
            canvas.drawLine(mx, lb - edgeLen, mx, lb, paint);

            canvas.restore();
        }

        /**
         * Stops the marker when the preview starts going to the background; the cancel callback
         * hides it.
         */
        @Override
        public void onPreviewToBackgroundStart2() {
            if (animating) {
                currentAnimator.cancel();
            }
        }

        @Override
        public void onPreviewToBackgroundEnd2() {
        }

        /**
         * These six overrides are what ObjectAnimator calls for alpha, scaleX and scaleY. From
         * HONEYCOMB on they use the View properties; below it they store the value in a field and
         * redraw, and onDraw picks it up through the matching getter.
         */
        @SuppressLint("NewApi")
        @Override
        public void setAlpha(float alpha) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                super.setAlpha(alpha);
            } else {
                this.alpha = alpha;
                invalidate();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public float getAlpha() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return super.getAlpha();
            } else {
                return alpha;
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void setScaleX(float scaleX) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                super.setScaleX(scaleX);
            } else {
                this.scaleX = scaleX;
                invalidate();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public float getScaleX() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return super.getScaleX();
            } else {
                return scaleX;
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void setScaleY(float scaleY) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                super.setScaleY(scaleY);
            } else {
                this.scaleY = scaleY;
                invalidate();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public float getScaleY() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return super.getScaleY();
            } else {
                return scaleY;
            }
        }

        @Override
        public void onPreviewToForegroundEnd2() {
        }

        @Override
        public void onPreviewToForegroundStart2() {
        }
    }
}
