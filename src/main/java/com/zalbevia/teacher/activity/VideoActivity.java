/*
 * Full-screen player for a local video file. start() packs path, start position, title, autoplay
 * flag and optional homework into the intent. onCreate reads them, builds the header and footer
 * controls and registers a surface callback. preparePlayback later binds the player to the
 * holder's surface. Two 500 ms timers run ProgressTimerTask and ControlsIdleTimerTask. exitVideo
 * posts the last position and playing state, with the static videoView, on the app's EventBus
 * before finishing.
 */
package com.zalbevia.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.util.Util;
import com.zalbevia.player.ExoPlayerWrapper;
import com.zalbevia.player.ExoRendererBuilder;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Video;
import com.zalbevia.util.JsonUtil;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.view.VideoView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends BaseActivity {

    private Homework homework;
    boolean autoPlay;
    private String videoPath;
    private SeekBar seekBar;
    /**
     * Last stored position: taken from the intent, then replaced by releasePlayer. preparePlayback
     * seeks to it and exitVideo reports it.
     */
    long playPosition;
    long idleTime;
    private TextView totalTimeText;
    /**
     * Length returned by MediaManager.getAudioLength, also used as the seek bar maximum.
     */
    int duration;
    private String title;
    private ImageView windowView;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private View headerView;
    private View footerView;
    TextView currentTimeText;
    private TimerTask progressTask;
    private Timer progressTimer;
    private TimerTask hideTask;
    private Timer hideTimer;
    /**
     * True from creating a player until its first prepare(), so each player instance is prepared
     * exactly once.
     */
    private boolean playerPrepared;
    ExoPlayerWrapper player;
    /**
     * Static, so it is shared by every instance. It is set through setVideoView and passed back in
     * the playback event.
     */
    private static VideoView videoView;
    Button playButton;
    /**
     * Starts true because the header and footer are visible after onCreate.
     */
    boolean controlsVisible = true;

    /**
     * Overload without homework; the homework extra is then left out of the intent.
     */
    public static void start(Context context, String videoPath, long playPosition, String title, boolean autoPlay) {
        start(context, videoPath, playPosition, title, null, autoPlay);
    }

    public static void start(Context context, String videoPath, long playPosition, String title, Homework homework, boolean autoPlay) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("INTENT_VIDEO_PATH", videoPath);
        intent.putExtra("INTENT_PLAY_POSITION", playPosition);
        intent.putExtra("INTENT_TITLE", title);
        intent.putExtra("INTENT_AUTOPLAY", autoPlay);
        if (homework != null) {
            intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
        }
        context.startActivity(intent);
    }

    public static void setVideoView(VideoView _videoView){
        videoView = _videoView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitVideo();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songvideo);
        this.videoPath = this.getIntent().getStringExtra("INTENT_VIDEO_PATH");
        this.homework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_HOMEWORK"), Homework.class);
        this.playPosition = this.getIntent().getLongExtra("INTENT_PLAY_POSITION", 0);
        this.title = this.getIntent().getStringExtra("INTENT_TITLE");
        // Autoplay defaults to true when the extra is missing.
        this.autoPlay = this.getIntent().getBooleanExtra("INTENT_AUTOPLAY", true);
        String totalTimeString = TimeFormatter.format(MediaManager.getAudioLength(videoPath));
        // duration and playPosition both feed the seek bar, as maximum and progress, so they share
        // one unit.
        this.duration = MediaManager.getAudioLength(videoPath);

        this.headerView = this.findViewById(R.id.songvideo_header);
        ImageButton backButton = (ImageButton) headerView.findViewById(R.id.header_left_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new VideoBackClickListener(this));
        TextView rightTextView = (TextView) headerView.findViewById(R.id.header_right_btn);
        TextView titleText = (TextView) headerView.findViewById(R.id.header_title);
        titleText.setText(title);

        surfaceView = (SurfaceView) this.findViewById(R.id.songvideo_surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
        surfaceHolder.addCallback(new VideoSurfaceCallback(this));

        surfaceView.setOnTouchListener(new VideoTouchListener(this));

        this.footerView = this.findViewById(R.id.songvideo_footer);
        playButton = (Button) this.findViewById(R.id.songvideo_play_btn);
        playButton.setOnClickListener(new PlayToggleListener(this));
        seekBar = (SeekBar) this.findViewById(R.id.songvideo_seekbar);
        seekBar.setMax(duration);
        seekBar.setProgress((int) playPosition);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        this.currentTimeText = (TextView) this.findViewById(R.id.songvideo_curtime);
        this.currentTimeText.setText(TimeFormatter.format(playPosition));
        totalTimeText = (TextView) this.findViewById(R.id.songvideo_totaltime);
        totalTimeText.setText(totalTimeString);
        this.windowView = (ImageView) this.findViewById(R.id.songvideo_window);
        windowView.setOnClickListener(new VideoExitClickListener(this));

        // Without autoplay, the idle timer is not started when the screen is created.
        if (autoPlay) {
            this.startHideTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops both timers; the player itself is released only in onDestroy.
        this.stopProgressTimer();
        this.stopHideTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releasePlayer copies the player's current position into playPosition before releasing
        // it.
        releasePlayer();
    }

    /**
     * Timers are stopped first, then state is posted while the player still exists, so isPlaying
     * reflects it before finish.
     */
    final void exitVideo() {
        this.idleTime = 0;
        this.stopHideTimer();
        this.stopProgressTimer();

        postPlaybackState();
        finish();
    }

    private void postPlaybackState() {
        Messages.PlaybackStateEvent e = new Messages.PlaybackStateEvent();
        Video v = new Video();

        // The reported position is the stored playPosition, not a fresh query of the player.
        v.curPosition = this.playPosition;
        // Without a player (never built, or released) it counts as not playing.
        v.isPlaying = this.player != null && this.player.getPlayer().isPlaying();
        v.videoView = VideoActivity.this.videoView;
        e.setValue(v);
        com.zalbevia.teacher.manager.EventBus.getInstance().post(e);
    }

    /**
     * The time text shows the player's live position, but the seek bar is set from playPosition.
     * Without a player nothing changes.
     */
    final void updateProgress() {
        if (player != null) {
            long position = player.getCurrentPosition();
            seekBar.setProgress((int)playPosition);
            currentTimeText.setText(TimeFormatter.format(position));
        }
    }

    final void showControls() {
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }

    final void hideControls() {
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Builds the player on the first call or after a release, prepares it, binds it to the current
     * surface and seeks to playPosition. For example, after releasePlayer stored 42000, the next
     * call builds a fresh player and seeks to 42000. With autoPlay true, the play button is also
     * marked selected and the progress timer starts.
     */
    void preparePlayback(boolean autoPlay) {
        if (this.player == null) {
            this.player = new ExoPlayerWrapper(createMediaSource());
            this.playerPrepared = true;
        }
        // Only a freshly built player is prepared; later calls with the same player just rebind
        // the surface and seek.
        if (this.playerPrepared) {
            player.prepare();
            this.playerPrepared = false;
        }
        player.setSurface(this.surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(autoPlay);
        if (autoPlay) {
            this.playButton.setSelected(true);
            startProgressTimer();
        }
        player.seekTo(playPosition);
    }

    private ExoPlayerWrapper.RendererBuilder createMediaSource() {
        // The user agent combines this context with the given label and goes into the renderer
        // builder for the file path.
        String userAgent = Util.getUserAgent(this, "MyExoPlayer");
        return new ExoRendererBuilder(this, userAgent, Uri.fromFile(new File(videoPath)));
    }

    final void releasePlayer() {
        if (player != null) {
            // Keeping the position lets a later preparePlayback resume there and lets exitVideo
            // report it.
            playPosition = player.getCurrentPosition();

            player.release();
            player = null;
        }
    }

    /**
     * Restarts the progress timer, seeks and resumes playback. Without a player nothing happens,
     * and playPosition is not changed here.
     */
    void seekTo(long seekPosition) {
        if (player != null) {
            startProgressTimer();
            player.seekTo(seekPosition);
            player.getPlayer().start();
        }
    }

    final void pausePlayback() {
        if (player != null) {
            stopProgressTimer();
            player.getPlayer().pause();
        }
    }

    final void startProgressTimer() {
        // Cancelling first keeps at most one progress timer alive. The new task runs at once and
        // then every 500 ms.
        stopProgressTimer();
        // A Handler created without arguments binds to the calling thread's looper, so the task
        // can post back to that thread.
        Handler progressHandler = new Handler();
        Handler endHandler = new Handler();
        progressTask = new ProgressTimerTask(this, endHandler, progressHandler);
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(progressTask, 0, 500);
    }

    final void stopProgressTimer() {
        // Timer and task are both cancelled and nulled, so calling stop twice, or before any
        // start, does nothing further.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    final void startHideTimer() {
        // Same restart pattern as the progress timer: any running idle timer is cancelled, and the
        // new task runs at once and every 500 ms.
        stopHideTimer();
        Handler handler = new Handler();
        hideTask = new ControlsIdleTimerTask(this, handler);
        hideTimer = new Timer();
        hideTimer.scheduleAtFixedRate(hideTask, 0, 500);
    }

    final void stopHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }
}
