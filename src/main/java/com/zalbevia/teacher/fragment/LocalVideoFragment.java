/*
 * Plays one local video file through MediaPlayer on a SurfaceView, with a pause button, a seek bar
 * and a time text. While the fragment is resumed and shown, a Timer fires every 100 ms, and
 * updateProgress refreshes the bar and the time from the player. play, pause and release post
 * PlayEvent and PauseEvent on the EventBus. questionIndexAt maps a playback offset to a question
 * through each question's timeline stop. Once player is null, after release or a failed load, play
 * and pause do nothing and currentQuestionIndex returns 0.
 */
package com.zalbevia.teacher.fragment;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.Topic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a local video on a SurfaceView. setVideo loads at once when surfaceReady is true. Otherwise
 * it keeps the path and the play flag in videoPath and pendingPlay.
 */
public class LocalVideoFragment extends BaseFragment {

    TextView timeText;
    SurfaceView surfaceView;
    Button pauseButton;
    SeekBar seekBar;
    private TimerTask progressTask;
    private Timer progressTimer;
    int lastShowPosition;

    private SurfaceHolder surfaceHolder;
    public MediaPlayer player;
    String videoPath;
    private HomeworkManager dataManager;
    boolean surfaceReady;
    boolean pendingPlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_localvideo, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the HomeworkManager that already exists; questionIndexAt needs its homework.
        dataManager = HomeworkManager.getExistingInstance();

        surfaceView = (SurfaceView) getView().findViewById(R.id.localvideo_surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        surfaceHolder.addCallback(new LocalVideoSurfaceCallback(this));

        pauseButton = (Button) getView().findViewById(R.id.localvideo_pause);
        pauseButton.setOnClickListener(new LocalVideoToggleListener(this));

        timeText = (TextView) getView().findViewById(R.id.localvideo_time);

        seekBar = (SeekBar) getView().findViewById(R.id.localvideo_seekbar);
        seekBar.setOnSeekBarChangeListener(new LocalVideoSeekListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        surfaceView.setOnTouchListener(new LocalVideoTouchListener(this));
        // Each resume starts a fresh timer; startProgressTimer stops any old one first.
        startProgressTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopProgressTimer();
        pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopProgressTimer();
        } else {
            startProgressTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopProgressTimer();
        release();
    }

    final void updateProgress() {
        // Needs a non-null player and a positive duration; integer division by zero throws
        // ArithmeticException.
        int offset = player.getCurrentPosition();
        int duration = player.getDuration();

        // Progress is a percentage: 30,000 of 120,000 ms gives 25. offset*100 exceeds the int
        // range once offset passes 21,474,836 ms.
        seekBar.setProgress(offset * 100 / duration);
        timeText.setText(formatTime(offset) + "/" + formatTime(duration));

        // The pause button hides once playback runs at least 5000 ms past lastShowPosition while
        // playing.
        if ((offset - lastShowPosition) >= 5000 && player.isPlaying()) {
            pauseButton.setVisibility(View.INVISIBLE);
        }
    }

    private void startProgressTimer() {
        // Stopping first keeps at most one timer and task alive from this method.
        stopProgressTimer();
        // The Handler binds to the calling thread's Looper, which is the main thread in lifecycle
        // callbacks. It is handed to the task, which the Timer runs on its own thread.
        Handler handler = new Handler();
        progressTask = new ProgressTimerTask(this, handler);
        progressTimer = new Timer();
        // No initial delay, then a tick every 100 ms at a fixed rate.
        progressTimer.scheduleAtFixedRate(progressTask, 0, 100);
    }

    private void stopProgressTimer() {

        // Does nothing when already stopped, so every teardown path can call it.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    public boolean isReleased() {
        return player == null;
    }

    public void setVideo(String path, boolean playAfterPrepared) {
        videoPath = path;
        // pendingPlay is kept only when the surface is not ready yet; the path is stored either
        // way.
        if (surfaceReady) {
            loadVideo(playAfterPrepared);
        } else {
            pendingPlay = playAfterPrepared;
        }
    }

    public void release() {
        if (player != null) {
            // PauseEvent is posted only when the player was playing at release.
            if (player.isPlaying()) {
                player.stop();
                EventBus.getInstance().post(new Messages.PauseEvent());
            }
            player.release();
            // player is null from here on, which isReleased reports and which turns play and pause
            // into no-ops.
            player = null;

        }
    }

    public int currentQuestionIndex() {
        if (player != null) {
            int offset = player.getCurrentPosition();
            return questionIndexAt(offset);
        } else {
            return 0;
        }
    }

    // Index of the question whose timeline contains the offset, counted over all topics
    public int questionIndexAt(int offset) {
        // Counts questions across topics until one whose timeline stop lies after the offset. With
        // stops 5000 and 12000 in one topic and 20000 in the next, offset 3000 gives 0 and 15000
        // gives 2. An offset of 25000 passes all three, so the count of 3 drops to 2, the last
        // question. With no questions at all, the result is -1.
        int questionIndex = 0;
        boolean questionFound = false;
        for (Topic topic : dataManager.getHomework().topics) {
            for (Question question : topic.questions) {
                // The first question with a stop above the offset wins, so stops are read in list
                // order.
                if (offset < question.timeline.stop) {
                    questionFound = true;
                    break;
                }
                questionIndex++;
            }
            if (questionFound) {
                break;
            }
        }

        if (!questionFound) {
            questionIndex--;
        }
        return questionIndex;
    }

    private void initPlayer() {
        // A player from an earlier setVideo is released first. On any failure the new player is
        // released too, so player is null and play and pause do nothing.
        release();
        try {
            player = new MediaPlayer();
            player.setVolume(1.0f, 1.0f);
            player.setDisplay(surfaceHolder);
            player.setDataSource(getActivity(), Uri.fromFile(new File(videoPath)));
            player.setScreenOnWhilePlaying(true);
            player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            player.setOnCompletionListener(new VideoCompletionListener(this));
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    void loadVideo(boolean playAfterPrepared) {
        initPlayer();
        // play checks player, so a failed load does not start playback.
        if (playAfterPrepared) {
            play();
        }
    }

    final void play() {
        if (player != null) {
            pauseButton.setSelected(true);
            player.start();
            // PlayEvent carries 1 as its value; PauseEvent carries none.
            EventBus.getInstance().post(new Messages.PlayEvent().setValue(1));
        }
    }

    public void pause() {
        if (player != null) {
            pauseButton.setSelected(false);
            pauseButton.setVisibility(View.VISIBLE);
            player.pause();
            // Volume goes back to full on each pause.
            player.setVolume(1.0f, 1.0f);
            EventBus.getInstance().post(new Messages.PauseEvent());
        }
    }

    /**
     * Formats the time as mm:ss in UTC, so no zone offset shifts it. Minutes wrap at 60, so
     * 3,725,000 ms shows as "02:05". Returns "" if formatting fails.
     */
    String formatTime(long time) {
        Date date = new Date(time);
        String showTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            showTime = format.format(date);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return showTime;
    }
}
