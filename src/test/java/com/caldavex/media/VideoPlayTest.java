/*
 * Tests local video playback. A small file is written and registered with Robolectric's
 * MediaPlayer shadow. The web fragment's play call must start VideoPlayActivity, which is then
 * launched from the captured intent. The test waits for the player to reach the playing state,
 * checks the duration and that the fullscreen button is hidden, toggles pause and resume with the
 * start button, and closes with the back button.
 */
package com.caldavex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caldavex.AppDriver;
import com.daldaren.video.R;
import com.daldaren.video.ui.VideoPlayActivity;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * A web page's "play video" opens /video/VideoPlayActivity with the file's path; the
 * player (GSYVideoPlayer stand-in over MediaPlayer) prepares and plays it, and its start button
 * pauses and resumes. The media decoder is a device: Robolectric's MediaPlayer shadow serves it
 * with the file's length.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Before
    public void setUp() throws Exception {
        // Only the app process is started here: no stub server, since playback reads a local file.
        AppDriver.startProcess();
    }

    @Test
    public void videoFromAWebPagePlaysAndPausesWithTheStartButton() throws Exception {
        File video = new File(Media.app().getExternalFilesDir(null), "clip.mp4");
        video.getParentFile().mkdirs();
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The data source must match the file URI form the player receives. The 8000 ms duration
        // registered here is what the duration assertion below expects, and 50 is the shadow's
        // preparation delay in milliseconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.parse("file://" + video.getAbsolutePath()).toString()),
                new ShadowMediaPlayer.MediaInfo(8000, 50));

        // a web page's "play local video": EduWebFragment.playLocalVideo routes to /video/VideoPlayActivity
        new com.daldaren.yuntongxun.sdk.ui.edu.EduWebFragment().playLocalVideo(video.getAbsolutePath());
        Intent intent = AppDriver.nextStartedActivity(3000);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPlayActivity> controller = AppDriver.launch(intent);
        VideoPlayActivity activity = controller.get();
        GSYVideoView player = activity.findViewById(R.id.video_player);
        // Preparation is delayed by the shadow, so the state is polled for up to 3 seconds before
        // it is asserted.
        AppDriver.waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 3000);
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertEquals(8000, player.getDuration());
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreen).getVisibility());

        // A click on start pauses a playing video and a second click resumes it. The state is
        // checked right after each click, with no wait.
        activity.findViewById(R.id.start).performClick();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        activity.findViewById(R.id.start).performClick();
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // The controller is driven through pause, stop and destroy after the finishing check, so
        // the activity's whole lifecycle runs.
        controller.pause().stop().destroy();
    }
}
