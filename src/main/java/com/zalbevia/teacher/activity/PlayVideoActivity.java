/*
 * Plays the video file whose path arrives under INTENT_PATH, with a system MediaController and
 * listener objects for touch, completion and error. Each resume restarts playback, shows the
 * controller and starts a timer that runs PlayVideoHideTask every 300 ms. The task can compare
 * against idleStartTime. Each pause pauses the video and cancels that timer, and onStop stops
 * playback.
 */
package com.zalbevia.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalbevia.teacher.R;

import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends BaseActivity {
    VideoView videoView;
    MediaController mediaController;
    private TimerTask hideTask;
    private Timer hideTimer;
    /**
     * Read by code outside this class; onResume sets it to the current time.
     */
    long idleStartTime;
    private String videoPath;
    /**
     * Header view kept for PlayVideoHideTask and the listeners to reach.
     */
    View headerView;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("INTENT_PATH", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);
        videoPath = getIntent().getStringExtra("INTENT_PATH");
        showBackButton();
        setTitle("视频");
        headerView = findViewById(R.id.playvideo_header);
        videoView = (VideoView) findViewById(R.id.playvideo_videoview);
        videoView.setVideoPath(videoPath);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setOnTouchListener(new PlayVideoTouchListener(this));
        videoView.setOnCompletionListener(new PlayVideoCompletionListener(this));
        videoView.setOnErrorListener(new PlayVideoErrorListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // idleStartTime is reset on every resume, not only on first start.
        idleStartTime = System.currentTimeMillis();
        videoView.start();
        mediaController.show();
        startHideTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        stopHideTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view is kept, so onResume can start it again from its path.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void startHideTimer() {
        // The Handler is created on the calling thread, so the task running on the Timer thread
        // can post view changes back to it.
        Handler handler = new Handler();
        hideTask = new PlayVideoHideTask(this, handler);
        hideTimer = new Timer();
        // Runs at once and then every 300 ms until stopHideTimer cancels it.
        hideTimer.scheduleAtFixedRate(hideTask, 0, 300);
    }

    private void stopHideTimer() {
        if (hideTimer != null) {
            // A cancelled Timer cannot take new tasks, so both fields are cleared and
            // startHideTimer builds new ones on the next resume.
            hideTimer.cancel();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }
}
