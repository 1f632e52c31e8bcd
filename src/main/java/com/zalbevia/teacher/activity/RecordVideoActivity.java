/*
 * Full-screen screen that records a short video into one fixed temporary file in the upload
 * directory, then lets the user play it back and either submit it or throw it away. onCreate hands
 * the activity to small listener and callback classes (cancel, save, record, play, surface).
 * startRecording refuses to run until surfaceCreated is set, and it starts a timer task every 100
 * ms that drives updateDuration. stopRecording runs on pause and when the time cap is passed; it
 * grabs a thumbnail from the finished file and cancels the timer. onResume treats an existing temp
 * file as a finished recording, and onDestroy deletes that file.
 */
package com.zalbevia.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.AppUtils;
import com.zalbevia.teacher.manager.MediaManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

public class RecordVideoActivity extends BaseActivity {

    MediaManager videoManager;
    private SimpleDateFormat timeFormat;
    /**
     * 1000 * 90 * 2 = 180000 ms, the three minutes named in the limit dialog; updateDuration stops
     * only once elapsed time is strictly greater than this.
     */
    private final int maxDurationMs = 1000 * 90 * 2;
    /**
     * Joined to the upload directory in onCreate, so every recording overwrites the same file and
     * its existence is the activity's test for an unsubmitted recording.
     */
    private final String tempFileName = "teacher_temp_record_video.mp4";
    String tempVideoPath;
    String videoPath;
    /**
     * Cleared when a new recording starts and filled from the finished file in stopRecording;
     * onResume shows whatever it holds, which is null before the first recording.
     */
    private Bitmap thumbnail;

    // ui
    Button playButton;
    Button recordButton;
    TextView durationText;
    TextView cancelText;
    TextView submitText;
    ImageView thumbnailView;
    private SurfaceView surfaceView;

    // video record
    private Timer timer;
    private TimerTask timerTask;
    private long recordStartTime;
    private MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;

    // states
    boolean hasRecording;
    /**
     * Gates startRecording and whether stopRecording attaches the player to the surface.
     */
    boolean surfaceCreated;


    public static void launch(Context context, String currentPath) {
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("INTENT_VIDEO_PATH", currentPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_recordvideo);


        // Plain concatenation adds no separator, so the directory string is used as a prefix
        // exactly as getUploadDir returns it.
        tempVideoPath = AppUtils.getUploadDir() + tempFileName;
        videoManager = MediaManager.getInstance(this.getApplicationContext());
        // Elapsed milliseconds are formatted as a time of day, e.g. 95000 becomes 01:35; mm wraps
        // at 60 minutes, which the 3-minute cap never reaches.
        timeFormat = new SimpleDateFormat("mm:ss");
        // elapsed time is formatted as a date, so the local offset must not shift it
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        videoPath = getIntent().getStringExtra("INTENT_VIDEO_PATH");

        cancelText = (TextView) findViewById(R.id.recordvideo_cancel_text);
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setOnClickListener(new RecordVideoCancelClick(this));
        thumbnailView = (ImageView) findViewById(R.id.recordvideo_videoimg);
        submitText = (TextView) findViewById(R.id.recordvideo_righttextbtn);
        submitText.setOnClickListener(new RecordVideoSaveClick(this));

        // Created once here, given the surface in stopRecording and released in onDestroy.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        surfaceView = (SurfaceView) findViewById(R.id.recordvideo_surface);
        initSurface();

        durationText = (TextView) findViewById(R.id.recordvideo_recordduration);

        recordButton = (Button) findViewById(R.id.recordvideo_recordbtn);
        recordButton.setOnClickListener(new RecordVideoRecordClick(this));

        playButton = (Button) findViewById(R.id.recordvideo_playbtn);
        playButton.setOnClickListener(new RecordVideoPlayClick(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            File file = new File(tempVideoPath);
            if (file.exists()) {
                playButton.setVisibility(View.VISIBLE);
                submitText.setVisibility(View.VISIBLE);
                thumbnailView.setImageBitmap(thumbnail);
                thumbnailView.setVisibility(View.VISIBLE);
                hasRecording = true;
            }
        } catch (Exception e) {
            Log.e("RecordVideoActivity", "on resume " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground ends any recording in progress and stops the 100 ms timer.
        stopRecording();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes an unsubmitted recording when the activity is destroyed, then releases the
        // player created in onCreate.
        deleteTempFile();
        mediaPlayer.release();
    }

    final void confirmExit() {
        File f = new File(tempVideoPath);
        if (f.exists()) {
            // With a recording on disk, leaving needs confirmation; the discard listener handles
            // the positive choice.
            showConfirmCancelDialog("您录制的短片未提交，确定退出？", new RecordVideoDiscardClick(this), null);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true, so the key is consumed and the default finish is replaced by
        // confirmExit; other keys return false without calling super.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = true;
                confirmExit();
                break;
        }
        return result;
    }

    /**
     * Returns true only when the surface exists and the manager starts recording; on a manager
     * failure the record button's selected state is cleared.
     */
    final boolean startRecording() {
        if (!surfaceCreated) {
            showToast("录制失败，请重试");
        } else {
            // Cleared so that stopRecording takes a fresh frame from the new file, not the
            // previous recording's.
            thumbnail = null;
            if (videoManager.startVideoRecording(tempVideoPath, surfaceHolder)) {
                recordStartTime = System.currentTimeMillis();
                // Bound to the calling thread's looper and handed to the timer task along with the
                // activity.
                Handler handler = new Handler();
                timerTask = new RecordVideoTimerTask(this, handler);
                timer = new Timer();
                // No initial delay and a 100 ms period, so the duration label updates at about ten
                // ticks per second.
                timer.scheduleAtFixedRate(timerTask, 0, 100);
                return true;
            } else {
                recordButton.setSelected(false);
            }
        }
        return false;
    }

    final void stopRecording() {
        Log.d("RecordVideoActivity", "" + surfaceCreated);
        // Gives the player the preview surface so a later playback has somewhere to render.
        if (surfaceCreated) mediaPlayer.setDisplay(surfaceHolder);
        cancelText.setVisibility(View.VISIBLE);

        try {
            File f = new File(tempVideoPath);
            // The recorder is stopped only if the output file exists; if stopping throws, the file
            // is deleted and the play and submit controls are hidden.
            if (f.exists()) {
                videoManager.stopRecording();
            }
        } catch (Exception e) {
            Log.d("RecordVideoActivity", "stop error" + e);
            deleteTempFile();
            submitText.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        }
        // Taken once the recorder has finished the file; before that it has no readable frame.
        if (thumbnail == null) thumbnail = MediaManager.getVideoFrame(tempVideoPath);

        // Both references are nulled, so a second call (for example, a pause after the cap already
        // stopped recording) skips the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    final void updateDuration() {
        long elapsedTime = System.currentTimeMillis() - recordStartTime;
        durationText.setText(timeFormat.format(elapsedTime));
        // Example: at 180050 ms elapsed, 180050 > 180000, so recording stops and the limit dialog
        // offers to record again.
        if (elapsedTime > maxDurationMs) {
            stopRecording();
            showSingleConfirmDialog("录制短片最长时间为3分钟", new RecordVideoRecordAgainClick(this));
        }
    }

    final void deleteTempFile() {
        File f = new File(tempVideoPath);
        // The isFile check keeps a directory at this path from being deleted.
        if (f.isFile() && f.exists()) {
            f.delete();
        }
    }

    private void initSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new RecordVideoSurfaceCallback(this));
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);
    }

    final void startPreviewDelayed() {
        // Runs the camera-init runnable 1000 ms later on the calling thread's looper.
        new Handler().postDelayed(new RecordVideoCameraInitRunnable(this), 1000);
    }
}
