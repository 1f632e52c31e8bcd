/*
 * Plays a local video file through an ExoPlayerWrapper on a SurfaceView, with a footer holding the
 * play button, time labels, seek bar and fullscreen button. Playback waits for the surface: start
 * sets autoPlay and, if surfaceReady, builds the player through prepare. Losing the surface
 * releases the player but keeps its position. Two Timers tick every 500 ms: one advances and
 * reports position, the other counts idleTime to hide the footer. Their tasks touch views only
 * through Handlers. Play, pause, seek and position changes are posted on the app's EventBus.
 */
package com.zalbevia.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.util.Util;
import com.zalbevia.player.ExoPlayerWrapper;
import com.zalbevia.player.ExoRendererBuilder;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages.PauseEvent;
import com.zalbevia.teacher.event.Messages.PlayEvent;
import com.zalbevia.teacher.event.Messages.PositionEvent;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Media;
import com.zalbevia.util.TimeFormatter;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoView extends RelativeLayout {
    private Context context;
    private View rootView;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView windowButton;
    /**
     * Milliseconds since the last touch or control use; the hide timer adds 500 per tick and
     * listeners reset it to 0, and above 5000 the footer hides.
     */
    long idleTime;

    //Footer View
    boolean footerVisible;
    private View footerView;
    /**
     * Selected state stands for playing, and is flipped alongside the player by the listeners,
     * prepare, stop and CompletionRunnable.
     */
    Button playButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;

    /**
     * Null until prepare builds it and again after release, so callers check it before use.
     */
    public ExoPlayerWrapper player;

    /**
     * Set by the surface callback; start builds a player only while this is true.
     */
    boolean surfaceReady;

    /**
     * True between creating a player and calling its prepare, so player.prepare runs once for each
     * created player.
     */
    private boolean needsPrepare;
    /**
     * When true, prepare sets play-when-ready and starts the timers, and a newly created surface
     * starts playback; start sets it.
     */
    boolean autoPlay;

    String videoPath;
    private String totalTimeText;
    /**
     * Position in ms, estimated by the progress timer and seek bar and restored from the player on
     * release; prepare seeks a new player here.
     */
    long position;
    /**
     * Taken from MediaManager.getAudioLength and also used as the seek bar max; the progress timer
     * compares position against it.
     */
    int duration;

    /**
     * Each start creates a new Timer and task, and stopProgressTimer cancels and nulls both.
     */
    private Timer progressTimer;
    private TimerTask progressTask;

    private Timer hideTimer;
    private TimerTask hideTask;

    /**
     * Kept from the last getRendererBuilder call so that seekToWithVolume can reach its
     * audioRenderer.
     */
    private ExoRendererBuilder rendererBuilder;
    String videoTitle;
    Homework homework;


    /**
     * Builds no child views: the layout, surface and footer are set up only by the AttributeSet
     * constructor.
     */
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout here, so rootView is this view and
        // findViewById searches the new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.videoview, this);
        initView();

    }

    /**
     * Finds the footer controls and attaches the listener classes, which read and write this
     * view's package-private fields.
     */
    private void initFooter() {
        footerView = rootView.findViewById(R.id.videoview_footer);

        playButton = (Button) rootView.findViewById(R.id.videoview_play_btn);
        playButton.setOnClickListener(new PlayClickListener(this));

        currentTimeView = (TextView) rootView.findViewById(R.id.videoview_curtime);
        totalTimeView = (TextView) rootView.findViewById(R.id.videoview_totaltime);

        seekBar = (SeekBar) rootView.findViewById(R.id.videoview_seekbar);
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

        windowButton = (ImageView) rootView.findViewById(R.id.videoview_window);
        windowButton.setOnClickListener(new FullscreenClickListener(this));
    }

    /**
     * Reads the position from the player rather than the estimated position field, so the bar and
     * label show the real playback point.
     */
    final void updateProgress() {
        if(player != null) {
            long pos = player.getCurrentPosition();
            seekBar.setProgress((int) pos);
            currentTimeView.setText(TimeFormatter.format(pos));
        }
    }

    final void showFooter() {
            this.footerView.setVisibility(VISIBLE);
    }

    final void hideFooter() {
            footerView.setVisibility(GONE);
    }

    private void initSurface() {
        this.surfaceView = (SurfaceView) rootView.findViewById(R.id.videoview_surfaceview);
        surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.setFormat(PixelFormat.RGBA_8888);

        surfaceHolder.addCallback(new VideoSurfaceCallback(this));
        this.surfaceView.setOnTouchListener(new VideoTouchListener(this));
    }

    /**
     * Sets up the surface first, then the footer; both need rootView from inflation.
     */
    private void initView() {
        initSurface();
        initFooter();
    }

    /**
     * Precondition for prepare, which builds the renderer from videoPath. The seek bar max becomes
     * duration, so seek progress shares position's units.
     */
    public void setVideo(String videoPath, Homework homework, String videoTitle) {
        this.videoPath = videoPath;
        duration = MediaManager.getAudioLength(videoPath);
        totalTimeText = TimeFormatter.format(MediaManager.getAudioLength(this.videoPath));
        this.videoTitle = videoTitle;
        this.homework = homework;
        totalTimeView.setText(totalTimeText);
        seekBar.setMax(duration);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Sets autoPlay even when no surface exists yet, so the surface callback starts playback once
     * the surface is created.
     */
    public void start() {
        this.autoPlay = true;
        if(surfaceReady) {
            startPlayback();
        }
    }

    /**
     * Does nothing unless the player is playing; the timers and the play button are left to the
     * caller.
     */
    public void pause() {
        if(player != null && player.isPlaying()) {
            player.setPlayWhenReady(false);
            EventBus.getInstance().post(new PauseEvent());
        }
    }

    private void startPlayback() {
        // Lazily builds the player; if prepare still leaves it null, nothing below runs.
        if (player == null) {
            this.prepare();
        }
        if(player != null) {
            playButton.setSelected(true);

            // Starts the underlying player directly, whatever play-when-ready prepare set.
            player.getPlayer().start();
            PlayEvent playEvent = new PlayEvent();
            // The Media value wraps this view for PlayEvent subscribers.
            Media media = new Media();
            media.type = 2;
            media.videoView = this;
            playEvent.setValue(media);
            EventBus.getInstance().post(playEvent);
        }
    }

    /**
     * Unlike pause, this also stops the progress timer and clears the button, and it posts
     * PauseEvent whenever a player exists.
     */
    public void stop() {
        if(player != null) {
            stopProgressTimer();
            playButton.setSelected(false);
            player.setPlayWhenReady(false);
            playButton.setSelected(false);
            EventBus.getInstance().post(new PauseEvent());
        }
    }

    /**
     * Seeks at full volume, then posts the new position as a PositionEvent.
     */
    public void seekTo(long seekTo) {
        this.seekToWithVolume(seekTo, 1);
        this.reportPosition();
    }

    /**
     * Prepares a missing player, sets the audio renderer's volume, then seeks, resumes playback
     * and restarts the progress timer, so every seek also starts playing.
     */
    public void seekToWithVolume(long seekTo, float volume) {
        if(player == null) {
            prepare();
        }
        if (rendererBuilder != null) {
            // A failure here only prints the trace; the seek still runs.
            try {
                rendererBuilder.audioRenderer.handleMessage(1, volume);
            } catch (ExoPlaybackException e) {
                e.printStackTrace();
            }
        }
        if(player != null) {
            // Seeks before startPlayback so playback resumes at the new point, and updateProgress
            // shows it at once.
            player.seekTo(seekTo);
            updateProgress();
            startPlayback();
            startProgressTimer();
        }
    }

    /**
     * Called from the Timer thread by ProgressTimerTask as well as from seekTo; it posts the
     * player's position, not the estimated field.
     */
    final void reportPosition() {
        if(player != null) {
            PositionEvent positionEvent = new PositionEvent();
            positionEvent.setValue(player.getCurrentPosition());
            EventBus.getInstance().post(positionEvent);
        }
    }

    public void prepare() {
        // Creates a player only when none exists and seeks it to the saved position, so a surface
        // that is lost and regained resumes where it stopped.
        if(player == null) {
            this.player = new ExoPlayerWrapper(this.getRendererBuilder());
            player.seekTo(position);
            needsPrepare = true;
        }
        if (needsPrepare) {
            this.player.prepare();
            needsPrepare = false;
        }

        // The surface is attached on every call, so calling prepare again points an existing
        // player at the current surface.
        this.player.setSurface(surfaceView.getHolder().getSurface());
        this.player.setPlayWhenReady(this.autoPlay);

        // With autoPlay the button, both timers and the display all start; without it the player
        // is only readied.
        if(this.autoPlay) {
            playButton.setSelected(true);
            startProgressTimer();
            startHideTimer();
            updateProgress();
        }
    }

    /**
     * Each call builds a new ExoRendererBuilder for the local file at videoPath and stores it in
     * rendererBuilder.
     */
    private ExoPlayerWrapper.RendererBuilder getRendererBuilder() {
        String userAgent = Util.getUserAgent(this.context, "MyExoPlayer");
        this.rendererBuilder = new ExoRendererBuilder(this.context, userAgent, Uri.fromFile(new File(videoPath)));
        return this.rendererBuilder;
    }

    /**
     * Saves the current position before releasing so the next prepare can seek back to it; the
     * timers are not touched here.
     */
    final void release() {
        if(player != null) {
            this.position = player.getCurrentPosition();
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Stops any running timer first so only one ProgressTimerTask runs. The Handlers are made
     * here, so this must run on a thread with a Looper, and their posts run on that thread.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        final Handler progressHandler = new Handler();
        final Handler completionHandler = new Handler();
        progressTask = new ProgressTimerTask(this, completionHandler, progressHandler);
        progressTimer = new Timer();
        // The delay is zero, so the first tick runs at once and already adds 500 to position.
        progressTimer.scheduleAtFixedRate(progressTask, 0, 500);
    }

    /**
     * Cancels the Timer thread and the task and nulls both; it does nothing when no timer runs.
     */
    final void stopProgressTimer() {
        if(progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if(progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Restarts the 500 ms idle count with a Handler for the calling thread; idleTime is not reset
     * here, so callers reset it when needed.
     */
    final void startHideTimer() {
        stopHideTimer();
        final Handler hideHandler = new Handler();
        hideTask = new HideFooterTimerTask(this, hideHandler);
        hideTimer = new Timer();
        hideTimer.scheduleAtFixedRate(hideTask, 0, 500);
    }

    /**
     * Cancels and nulls the hide timer and its task; it has no effect when none is running.
     */
    final void stopHideTimer() {
        if(hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if(hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

}
