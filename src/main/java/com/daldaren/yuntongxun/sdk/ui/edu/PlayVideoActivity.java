/*
 * Full-screen player that loops the video whose URI arrives in the VIDEO_PATH extra, with the
 * toolbar hidden. A back control stays hidden until the user touches the video or playback
 * completes, and then shows for three seconds.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.yuntongxun.sdk.R;

public class PlayVideoActivity extends BasicToolBarAppComapctActivity {

    public static final String VIDEO_PATH = "video_path";
    public static final String TAG = "PlayVideoActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public int getTitleStringId() {
        return R.string.title_paly_video;
    }

    public ImageView mControlBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        mControlBack = (ImageView) findViewById(R.id.control_back);

        hideToolbar();

        // The caller must supply the VIDEO_PATH extra, because Uri.parse does not accept null.
        String path = getIntent().getStringExtra(VIDEO_PATH);

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
        videoView.requestFocus();

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showControlBack();
                // Returning false leaves the touch unconsumed, so VideoView's own handling still
                // receives it.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.start();//重新播放
                // Each completed loop also reveals the back control briefly.
                showControlBack();
            }
        });
    }

    /**
     * Runs only while the control is not already visible, so touches during the 3000 ms window do
     * not restart the hide timer. After it hides, the next touch starts a new window.
     */
    private void showControlBack() {
        if (mControlBack.getVisibility() != View.VISIBLE) {
            mControlBack.setVisibility(View.VISIBLE);
            mControlBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mControlBack.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and closes the player.
     */
    public void finish(View view) {
        finish();
    }

}
