/*
 * Stacks a SightVideoDisplayView and a MediaController control strip in a black FrameLayout and
 * forwards display calls to the display view. initViews sizes the display view to the screen width
 * and to width times VIDEO_ASPECT_RATIO, then wires the two together: the controller holds the
 * display view as its Display for seek, play and stop, and the display view is handed the
 * controller. setDataSource feeds the path to both, and the controller reads the duration for its
 * seek bar. markPendingPlayStart defers a play-icon tap to the next onDraw.
 */
package com.daldaren.basicres.widgets.sightvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldaren.basicres.R;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.Utils;

public class SightVideoDisplayContainerView extends FrameLayout implements Display {
    public static final String TAG = "SightVideoDisplayContainerView";

    public MediaController mediaController;
    public SightVideoDisplayView displayView;

    /**
     * Set by markPendingPlayStart and consumed by the next onDraw, which triggers the play icon
     * once and then clears it.
     */
    public boolean pendingPlayStart = false;

    public SightVideoDisplayContainerView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public SightVideoDisplayContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SightVideoDisplayContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

	/**
	 * Called from every constructor. Example: a 1080 px wide screen gives a display height of
	 * (int)(1080 * 1.33333) = 1439 px, centered in this container.
	 */
	private void initViews(Context context) {
		displayView = new SightVideoDisplayView(context);

		int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
		int displayHeight = (int) (displayWidth * SightVideoDebugConfig.VIDEO_ASPECT_RATIO);
		
		LayoutParams displayViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, displayHeight);
		displayViewLayoutParams.gravity = Gravity.CENTER;
		displayView.setVideoSize2(displayWidth, displayHeight);
		displayView.setSound(true);
        displayView.setGoToPreview(false);
		addView(displayView, displayViewLayoutParams);

        // set black bg
        setBackgroundColor(0xFF000000);
        // Taps on the video go through SightVideoDisplayTapClickListener, which calls performClick
        // on this container, so click listeners set on the container receive them.
        displayView.setOnClickListener(new SightVideoDisplayTapClickListener(this));

        // The controller keeps displayView as its Display, so its seek bar and play/pause button
        // act on the display view directly, not on this container.
        mediaController = new MediaController(context, displayView);

        float controlPanelHeight = context.getResources().getDimension(R.dimen.live_control_panel_height);
		LayoutParams controlPanelLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)controlPanelHeight);
		// The control strip sits 50 dp above the bottom edge and takes its height from the
		// live_control_panel_height dimension.
		controlPanelLayoutParams.bottomMargin = Utils.dp2px(context, 50);
		controlPanelLayoutParams.gravity = Gravity.BOTTOM;
		addView(mediaController, controlPanelLayoutParams);

        displayView.setMediaController(mediaController);
    }

	/**
	 * Gives the path to the display view and lets the controller read its duration for the
	 * total-time label and seek-bar range; if the path can't be read, those stay as they were.
	 */
	@Override
	public void setDataSource(String path) {
        if (SightVideoDebugConfig.DEBUG_LOG) {
            Log.verbose(TAG, "setDataSource() " + path);
        }
		if (displayView != null) {
            displayView.setDataSource(path);
        }
        if (mediaController != null) {
            mediaController.readDuration(path);
        }
	}
	
    @Override
    public void play(PlayCallback callback) {
        throw new RuntimeException();
    }
    
	/**
	 * Only sets a flag; the play icon is triggered from onDraw once the container is next drawn.
	 */
	public void markPendingPlayStart() {
        pendingPlayStart = true;
    }
    
	public void releaseDisplay() {
        if (displayView != null) {
            displayView.updateVideoSize();
        }
    }
    
    @Override
	public void show() {
        throw new RuntimeException();
    }
    
    @Override
	public void hide() {
        throw new RuntimeException();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The black background set in initViews lets this ViewGroup draw, so onDraw runs; the flag
        // is cleared after one clickPlayIcon so later redraws don't trigger it again.
        if (pendingPlayStart) {
            if (displayView != null) {
                displayView.clickPlayIcon();
            }
            pendingPlayStart = false;
        }
    }

    /**
     * display thumbnail
     */
    public void setThumbnailPath(String path) {
        if (SightVideoDebugConfig.DEBUG_LOG) {
            Log.verbose(TAG, "setThumbnailPath() " + path);
        }
        if (displayView != null) {
            displayView.setThumbnailPath(path);
        }

    }

    public void setDownloadProgress(int i) {
        if (displayView != null) {
            displayView.setDownloadProgress(i);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
        if (displayView != null) {
            displayView.pause();
        }
    }

    @Override
    public void seekTo(int i) {
    }

    /**
     * Inner control strip: a play/pause button, current and total time labels and a seek bar
     * counted in whole seconds. It reacts to PlayCallback events by toggling its own visibility
     * and that of controlPanel separately: onPrepared shows the strip, onStarted shows the panel,
     * and onPause hides the panel again.
     */
    public class MediaController extends FrameLayout implements PlayCallback {

        public Context context;
        public Display display;
        /**
         * Mirrors the last start, pause, stop or failure event; the play/pause click listener
         * reads it to choose between stop and play.
         */
        public boolean playing = false;

        public RelativeLayout controlPanel;
        public ImageView pauseButton;
        public TextView currentTimeView;
        public SeekBar progressBar;
        public TextView totalTimeView;

        /**
         * Chains to the three-argument constructor, so initControls runs before display is set;
         * listeners read display only when they fire.
         */
        public MediaController(@NonNull Context context, Display display) {
            this(context, null, 0);
            this.display = display;
        }

        public MediaController(@NonNull Context context) {
            this(context, null);
        }

        public MediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            this(context, attrs, defStyleAttr, 0);
        }

        public MediaController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            this.context = context;
            initControls();
        }

        private void initControls() {
            // Inflated with a null root, so the layout's own root params are dropped and addView
            // below uses FrameLayout defaults.
            View view = LayoutInflater.from(context).inflate(R.layout.messge_video_controls, null);
            controlPanel = view.findViewById(R.id.rel_video_control);
            pauseButton = view.findViewById(R.id.pause);
            currentTimeView = view.findViewById(R.id.time_current);
            progressBar = view.findViewById(R.id.mediacontroller_progress);
            totalTimeView = view.findViewById(R.id.time);
            // Controls stay disabled until onPrepared or onStarted enables them, and the panel
            // stays hidden until onStarted.
            pauseButton.setEnabled(false);
            addView(view);
            initListeners();

            controlPanel.setVisibility(View.GONE);
        }

        private void initListeners() {
            pauseButton.setOnClickListener(new SightVideoPlayPauseClickListener(this));

            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek. Progress is in seconds, so progress 42 seeks to 42000;
                    // setProgress calls from onProgress arrive with fromUser false and are
                    // ignored.
                    if (fromUser) {
                        // seek to
                        (MediaController.this.display).seekTo(progress * 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        /**
         * Makes the whole strip visible and usable; the inner panel still waits for onStarted.
         */
        @Override
        public void onPrepared() {
            Log.warn(TAG, "onPlayPreparedSuccess");
            MediaController.this.setControlsEnabled(true);
            setVisibility(View.VISIBLE);
        }

        /**
         * Hides the whole strip and disables its controls; a later onPrepared shows it again.
         */
        @Override
        public void onPrepareFailed() {
            Log.warn(TAG, "onPlayPreparedFailed");
            setVisibility(View.GONE);
            MediaController.this.setControlsEnabled(false);
        }

        @Override
        public void onStarted() {
            Log.warn(TAG, "onPlayStartedSuccess");
            controlPanel.setVisibility(View.VISIBLE);
            playing = true;
            updatePauseIcon(playing);
            MediaController.this.setControlsEnabled(true);
        }

        /**
         * Disables the controls and shows the not-playing icon, leaving the panel's visibility as
         * it was.
         */
        @Override
        public void onStartFailed() {
            Log.warn(TAG, "onPlayStartedFaield");
            playing = false;
            MediaController.this.setControlsEnabled(false);
            updatePauseIcon(playing);
        }

        /**
         * Resets the time label and seek bar to zero and hides the panel, while the strip itself
         * stays visible.
         */
        @Override
        public void onPause() {
            Log.warn(TAG, "onPlayPause");
            playing = false;
            updatePauseIcon(playing);
            currentTimeView.setText(DateUtils.formatMinutesSeconds(0, false));
            progressBar.setProgress(0);
            controlPanel.setVisibility(View.GONE);
        }

        /**
         * Only updates the flag and icon; time, progress and panel visibility are left unchanged.
         */
        @Override
        public void onStop() {
            Log.warn(TAG, "onStop");
            playing = false;
            updatePauseIcon(playing);
        }

        @Override
        public void onFileNotExists() {
            Log.warn(TAG, "onFileNotExists");
            MediaController.this.setControlsEnabled(false);
            setVisibility(View.GONE);
        }

        /**
         * currentTime is in milliseconds: 12500 sets the seek bar to 12 and passes 12500 to the
         * formatter, the same unit readDuration formats for the total.
         */
        @Override
        public void onProgress(int currentTime) {
            progressBar.setProgress(currentTime / 1000);
            currentTimeView.setText(DateUtils.formatMinutesSeconds(currentTime, false));
        }

        /**
         * Picks the drawable from the argument, which shadows the field; every caller passes the
         * field.
         */
        public void updatePauseIcon(boolean playing) {
            if (playing) {
                pauseButton.setImageResource(R.drawable.ic_video_start);
            } else{
                pauseButton.setImageResource(R.drawable.ic_video_stop);
            }
        }

        /**
         * Enables or disables the button and the seek bar together, from the prepare, start and
         * file-missing events.
         */
        public void setControlsEnabled(boolean enabled) {
            pauseButton.setEnabled(enabled);
            progressBar.setEnabled(enabled);
        }

        /**
         * METADATA_KEY_DURATION is a millisecond string, so durationSeconds holds milliseconds:
         * 65400 is formatted as the total and gives a seek-bar max of 65. A missing or non-numeric
         * duration throws inside the try and is only logged, leaving the label and range as
         * before.
         */
        public void readDuration(String path) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(getContext(), Uri.parse(path));
                String durationMs = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                int durationSeconds = Integer.valueOf(durationMs);
                totalTimeView.setText(DateUtils.formatMinutesSeconds(durationSeconds, false));
                Log.warn(TAG, "setDataSource video seconds:" + durationSeconds);
                progressBar.setMax(durationSeconds / 1000);
            } catch (Exception e) {
                Log.verbose(TAG, "setDataSource fail:" + path);
                e.printStackTrace();
            } finally {
                // Release has its own try so a failure there can't escape the finally block.
                try {
                    mmr.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
