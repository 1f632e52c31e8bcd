/*
 * Screen for sending a piece of homework back with a text reply and an optional voice note. The
 * note's file path comes from the homework id, and refreshAudioState switches the UI on every
 * resume. If the file exists it shows the play label, duration and delete button; if not, it shows
 * the record button. Recording, playback, deletion and sending are done by listener classes that
 * are given the activity. The two onEventMainThread handlers start and reset the playing animation
 * when play and pause events arrive.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.AppUtils;
import com.zalbevia.teacher.manager.MediaManager;

import java.io.File;

public class RejectActivity extends BaseActivity {
    // ui
    private TextView audioTime;
    private TextView audioLabel;
    private ImageView playingImage;
    private TextView recordButton;
    private TextView resetButton;
    EditText replyInput;
    View maskView;
    TextView recordingTimeText;
    ImageView recordingAnimImage;
    private ImageView stopButton;
    boolean recording;

    // record
    MediaManager recordManager;
    String audioPath;

    // extras
    Integer homeworkId;

    public void onEventMainThread(Messages.PlayEvent event) {
        // The cast assumes the icon's drawable is an AnimationDrawable; the null check covers an
        // icon with no drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getDrawable();
        if (animationDrawable != null)
            animationDrawable.start();
    }

    public void onEventMainThread(Messages.PauseEvent event) {
        if (playingImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) playingImage.getDrawable();
            animationDrawable.stop();
            // Returns the animation to its first frame so the idle icon always looks the same.
            animationDrawable.selectDrawable(0);
        }
    }

    public static void start(Activity activity, Integer homeworkId) {
        Intent intent = new Intent(activity, RejectActivity.class);
        intent.putExtra("INTENT_STUDENTHWID", homeworkId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject);
        recordManager = MediaManager.getInstance(this.getApplicationContext());
        recordManager.setMediaVolume(RejectActivity.this);
        // A missing extra defaults to 0, giving the file name hw_rej_0.aac.
        homeworkId = getIntent().getIntExtra("INTENT_STUDENTHWID", 0);
        audioPath = audioPathFor(homeworkId);

        showBackButton();
        setTitle("发回重做");
        showRightTextButton().setText("发送");
        showRightTextButton().setOnClickListener(new RejectSendClickListener(this));

        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAudioState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        toggleSoftInput();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Any voice-note playback ends once the screen is no longer visible.
        recordManager.stopPlayback();
    }


    private void bindViews() {
        replyInput = (EditText) findViewById(R.id.reject_edittext);
        audioLabel = (TextView) findViewById(R.id.reject_audio_textview);
        playingImage = (ImageView) findViewById(R.id.reject_playing_img);
        audioTime = (TextView) findViewById(R.id.reject_audio_time);
        recordButton = (TextView) findViewById(R.id.reject_record_btn);
        resetButton = (TextView) findViewById(R.id.reject_reset_btn);

        maskView = findViewById(R.id.record_maskview);
        recordingTimeText = (TextView) findViewById(R.id.record_maskview_recingtime_text);
        recordingAnimImage = (ImageView) findViewById(R.id.record_maskview_recanim_img);
        stopButton = (ImageView) findViewById(R.id.record_maskview_stop_btn);

        replyInput.setOnEditorActionListener(new RejectEditorActionListener(this));
        recordButton.setOnClickListener(new RejectRecordStartClickListener(this));
        stopButton.setOnClickListener(new RejectRecordStopClickListener(this));
        resetButton.setOnClickListener(new RejectDeleteClickListener(this));
    }

    final void refreshAudioState() {
        File file = new File(audioPath);
        if (file.exists()) {
            audioLabel.setText("");
            // The play listener is attached only while a file exists; the else branch removes it,
            // so tapping the label with no recording does nothing.
            audioLabel.setOnClickListener(new RejectPlayClickListener(this));
            int duration = MediaManager.getAudioDuration(audioPath);
            // Milliseconds are shown as seconds with one decimal and a trailing quote mark, e.g.
            // 4500 gives 4.5 ".
            audioTime.setText(String.format("%.1f \"", duration / 1000.0));

            playingImage.setVisibility(View.VISIBLE);
            audioTime.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
        } else {
            audioLabel.setText("您还没有录音");
            audioLabel.setOnClickListener(null);
            playingImage.setVisibility(View.GONE);
            audioTime.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.GONE);
        }
    }

    final boolean playAudio() {
        // Returns whatever playFile reports; the instance is fetched with the activity context
        // rather than the application context used in onCreate.
        return MediaManager.getInstance(this).playFile(audioPath);
    }

    public String audioPathFor(Integer homeworkId) {
        // Example: homework id 57 gives the upload directory followed by hw_rej_57.aac, so each
        // homework keeps its own voice-note file.
        return AppUtils.getHwUploadDir() + "hw_rej_" + homeworkId + ".aac";
    }
}
