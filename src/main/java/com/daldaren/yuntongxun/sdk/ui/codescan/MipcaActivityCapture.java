/*
 * A camera screen that scans codes and reacts to each decoded result. The camera opens only once
 * both onResume has run and the preview surface exists; hasSurface links the two paths. A
 * CaptureActivityHandler drives decoding and calls handleDecodeResult. onPause stops the handler
 * before closing the camera driver. On a result the screen beeps and vibrates, then finishes. In
 * return mode it passes the text back to the caller. Otherwise it opens a web page for a URL, or
 * ScanResultActivity for any other text.
 */
package com.daldaren.yuntongxun.sdk.ui.codescan;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Patterns;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.widgets.zxing.camera.CameraManager;
import com.daldaren.yuntongxun.sdk.widgets.zxing.decoding.CaptureActivityHandler;
import com.daldaren.yuntongxun.sdk.widgets.zxing.decoding.InactivityTimer;
import com.daldaren.yuntongxun.sdk.widgets.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 扫描界面，有扫描动画
 * 
 * 
 */
@Route(path = "/voipSdk/scanactivity")
public class MipcaActivityCapture extends BasicToolBarAppComapctActivity implements
		SurfaceHolder.Callback {

	public static final String TAG = "MipcaActivityCapture";
	public CaptureActivityHandler handler;
	public ViewfinderView viewfinderView;
	public boolean hasSurface;
	public Vector<BarcodeFormat> decodeFormats;
	public String characterSet;
	public InactivityTimer inactivityTimer;
	public MediaPlayer mediaPlayer;
	public boolean playBeep;
	public boolean vibrate;
	public static final float BEEP_VOLUME = 0.10f;
	public static final long VIBRATE_DURATION = 200L;
	public static final String URL_KEY = "url";
	public static final String SCAN_RESULT_KEY = "scanResult";

	public int scanType;// =1,返回扫描结果;其他,直接处理扫描结果
	public static final String TYPE_KEY = "type";
	public static final int TYPE_RETURN_RESULT = 1;

	@Override
	public int getTitleStringId() {
		return R.string.code_scan;
	}

	@Override 
	public int getLayoutId() {
		return R.layout.activity_capture;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera manager must be initialised before any CameraManager.get() call in initCamera
		// or onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		Intent intent = getIntent();
		// With no extra the value is 0, so the result is handled here rather than returned.
		scanType = intent.getIntExtra(TYPE_KEY, 0);

	}

	@Override
	public void onDestroy() {
		// Releasing the player here frees the prepared beep. onPause only detaches its listener.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			// The decode handler is stopped and dropped before the driver closes below. A new one
			// is made in initCamera on the next resume.
			handler.quitSynchronously();
			handler = null;
		}
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(null);
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera can reopen at once. Otherwise
		// surfaceCreated opens it when the surface arrives.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep plays only in normal ringer mode. Silent and vibrate modes turn it off, but
		// vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing this makes the next onResume wait for a new surface instead of opening the
		// camera on a dead one.
		hasSurface = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 */
	public void handleDecodeResult(Result rawResult) {
		// The inactivity timer is notified before any result is handled.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = rawResult.getText();
		Log.i(URL_KEY, resultString);
		if (scanType == TYPE_RETURN_RESULT) {// 返回结果的方式
			Intent intent = new Intent();
			intent.putExtra(SCAN_RESULT_KEY, resultString);
			MipcaActivityCapture.this.setResult(RESULT_OK, intent);
			MipcaActivityCapture.this.finish();
		} else {
			// finish only schedules the close, so this activity can still start the next screen as
			// its context.
			MipcaActivityCapture.this.finish();
			boolean isUrl = Pattern.matches(Patterns.WEB_URL.pattern(),
					resultString.trim());
			if (isUrl) {
				EduWebUtils.startWeb(this, resultString);
			} else {
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString(SCAN_RESULT_KEY, resultString);
				resultIntent.putExtras(bundle);
				resultIntent.setClass(this, ScanResultActivity.class);
				startActivity(resultIntent);
			}

		}

	}

	/**
	 * Initialize the camera.
	 * 
	 * @param surfaceHolder
	 *            The surface object which the camera will draw preview frames
	 *            into.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If opening the driver fails, the error is logged and no handler is made, so no
			// decoding starts until a later resume succeeds.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Log.e(TAG, "IOException ",  ioe.fillInStackTrace());
			return;
		} catch (RuntimeException e) {
			Log.e(TAG, "RuntimeException ", e.fillInStackTrace());
			return;
		}
		// An existing handler is kept, so a repeated call does not start a second decoder.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * This returns null while the screen is paused, because onPause clears the handler.
	 */
	public Handler getCaptureHandler() {
		return handler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	private void initBeepSound() {
		// The player is built once and only when a beep is wanted. Later resumes reuse it.
		if (playBeep && mediaPlayer == null) {
			// 提示音在音乐流上播放
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor is closed once the player has its data source.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves no player, so playBeepAndVibrate skips the sound.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepAndVibrate() {
		// start replays the prepared beep. The completion listener rewinds it each time, so the
		// next result can play it again.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	public final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Seeking back to 0 leaves the player ready to start again without another prepare.
			mediaPlayer.seekTo(0);
		}
	};


}
