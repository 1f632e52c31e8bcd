/*
 * Gathers the title, an optional recorded audio description, a difficulty rating and settings for
 * a homework passed in as JSON, then creates the homework on the server if needed and publishes it
 * to every loaded class. onCreate builds a list header holding the form and recording controls,
 * sets up a picker whose callback a stores the chosen time, and starts loading the grade's
 * classes. submit validates the input, then publishes at once when the homework already has an id,
 * creates a book homework, or builds a custom video homework that may first upload its video while
 * showing progress. publish sends one request per class and waits on a semaphore in a background
 * thread.
 */
package com.zalbevia.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jzxiang.pickerview.b_2;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.ClassSelectAdapter;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.AliyunManager;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Answer;
import com.zalbevia.teacher.response.vo.BookHomework;
import com.zalbevia.teacher.response.vo.Clazz;
import com.zalbevia.teacher.response.vo.CustomHomework;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.HwConfig;
import com.zalbevia.util.JsonUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

public class HwPublishActivity extends ContentActivity implements com.jzxiang.pickerview.d.a_2 {

    ImageView playingImage;
    boolean isRecording = false;
    TextView recordHint;
    private TextView audioButton, resetButton, recordTime;
    private ImageView stopButton;
    MediaManager audioManager;
    HomeworkManager pathManager;
    private EditText titleEdit, descEdit;
    private View settingView;
    private RatingBar ratingBar;
    private DonutProgress progressView;
    TextView dateText;
    private View coverView;
    ListView listView;
    ClassSelectAdapter adapter;
    private AliyunManager uploader;
    TextView recordingTimeText;
    ImageView recordAnimImage;
    View recordMaskView;


    /**
     * Parsed from the intent in onCreate and handed to pathManager, whose path getters supply the
     * description, topic image and video files used below.
     */
    Homework homework;
    List<Clazz> classes;
    /**
     * Passed to every publishHomework call as it is; the picker callback stores its choice in
     * selectedTime instead.
     */
    Long publishTime;

    long selectedTime;
    b_2 datePicker;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    boolean isPublishing;

    /**
     * Starts as a new HwConfig in onCreate and is replaced whenever a HwConfigChangeEvent arrives;
     * both create calls send the current value.
     */
    HwConfig config;

    public static void start(Context context, Homework hw) {
        Intent intent = new Intent(context, HwPublishActivity.class);
        intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(hw));
        context.startActivity(intent);
    }


    /**
     * Starts the frame animation on the playing icon; the icon's drawable must be an
     * AnimationDrawable for the cast to work.
     */
    public void onEventMainThread(Messages.PlayEvent event) {

        AnimationDrawable frameAnim = (AnimationDrawable) playingImage.getDrawable();
        if (frameAnim != null) {
            frameAnim.start();
        }
    }

    /**
     * Stops the animation and shows frame 0 again, so the icon rests in its first frame between
     * playbacks.
     */
    public void onEventMainThread(Messages.PauseEvent event) {

        if (playingImage != null) {
            AnimationDrawable frameAnim = (AnimationDrawable) playingImage.getDrawable();
            frameAnim.stop();
            frameAnim.selectDrawable(0);
        }
    }


    public void onEventMainThread(Messages.HwConfigChangeEvent event) {

        this.config = (HwConfig) event.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwpublish);
        audioManager = MediaManager.getInstance(getApplicationContext());
        pathManager = HomeworkManager.getInstance(this);
        uploader = new AliyunManager(this, apiManager);
        homework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_HOMEWORK"), Homework.class);
        // pathManager is given this homework before any of its path getters are called in this
        // activity.
        pathManager.setHomework(homework);
        this.config = new HwConfig();
        this.coverView = findViewById(R.id.hwpublish_cover);
        listView = (ListView) findViewById(R.id.hwpublish_classlistview);
        adapter = new ClassSelectAdapter(this, 0, new ArrayList<>());
        // The header is inflated without a parent and added to listView later, so the form scrolls
        // together with the class rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_hwpublish, null);
        recordMaskView = findViewById(R.id.record_maskview);
        recordingTimeText = (TextView) findViewById(R.id.record_maskview_recingtime_text);
        recordAnimImage = (ImageView) findViewById(R.id.record_maskview_recanim_img);
        stopButton = (ImageView) findViewById(R.id.record_maskview_stop_btn);

        showBackButton();

        // The title follows the homework type; a type not listed keeps whatever title was set
        // before.
        if ( homework.type == Homework.TYPE_DUB_MERGE) {
            setTitle("视频配音");
        } else if (homework.type == Homework.TYPE_IMAGE_HORIZONTAL_READ
                || homework.type == Homework.TYPE_IMAGE_VERTICAL_READ
                || homework.type == Homework.TYPE_TEXT_READ) {
            setTitle("听读练习");
        } else if (homework.type == Homework.TYPE_IMAGE_RECORD_VIDEO
                || homework.type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
            setTitle("录制短片");
        } else if (homework.type == Homework.TYPE_CLICK_READ) {
            setTitle("点读作业");
        }else if(homework.type == Homework.TYPE_MIX_EXERCISE){
            setTitle("课后练习");
        }


        showRightTextButton().setText("发布");
        showRightTextButton().setOnClickListener(new HwPublishSubmitButtonListener(this));
        titleEdit = (EditText) headerView.findViewById(R.id.header_hwpublish_titledit);
        titleEdit.setOnEditorActionListener(new HwPublishTitleEditorListener(this));
        titleEdit.setText(homework.info);
        // Any description recording left from an earlier session is deleted, so every session
        // starts in the not-recorded state.
        File descFile = new File(pathManager.getHwDescPath());
        if (descFile.exists()) {
            descFile.delete();
        }
        descEdit = (EditText) headerView.findViewById(R.id.header_hwpublish_descedit);
        descEdit.setOnEditorActionListener(new HwPublishDescEditorListener(this));
        playingImage = (ImageView) headerView.findViewById(R.id.header_hwpublish_playing_img);
        recordHint = (TextView) headerView.findViewById(R.id.header_hwpublish_desc_rec_textview);
        audioButton = (TextView) headerView.findViewById(R.id.header_hwpublish_desc_audio_btn);
        resetButton = (TextView) headerView.findViewById(R.id.header_hwpublish_desc_reset_btn);
        recordTime = (TextView) headerView.findViewById(R.id.header_hwpublish_desc_rec_time);
        audioButton.setOnClickListener(new HwPublishRecordButtonListener(this));
        stopButton.setOnClickListener(new HwPublishStopRecordListener(this));
        resetButton.setOnClickListener(new HwPublishDeleteRecordListener(this));
        this.recordHint.setOnClickListener(new HwPublishPlayDescClick(this));

        ratingBar = (RatingBar) headerView.findViewById(R.id.header_hwpublish_level);
        dateText = (TextView) headerView.findViewById(R.id.header_hwpublish_date);
        dateText.setOnClickListener(new HwPublishShowDialogClick(this));
        // The second timestamp given to the builder is ten 365-day years after now; the L suffix
        // keeps the product in long, because 365*24*60*60*1000 alone is 31,536,000,000 and already
        // exceeds the int range.
        datePicker = new b_2.a_2().a(this).a("取消").b("确定").c("").d("年").e("月").f("日")
                .g("时").h("分").a(false)
                .a(System.currentTimeMillis()).b(System.currentTimeMillis() + 365 * 24 * 60 * 60 * 1000L * 10)
                .c(System.currentTimeMillis())
                .a(this.getResources().getColor(R.color.green_a))
                .a(com.jzxiang.pickerview.c.a_2.ALL)
                .b(this.getResources().getColor(R.color.timetimepicker_default_text_color))
                .c(this.getResources().getColor(R.color.green_a))
                .d(12)
                .a();
        settingView = headerView.findViewById(R.id.header_hwpublish_setting);
        settingView.setOnClickListener(new HwPublishSettingClick(this));

        // The header must be added before setAdapter so it appears at the top of the list.
        this.listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        loadClasses();
    }

    /**
     * Callback from the picker: stores the chosen epoch milliseconds in selectedTime and shows
     * them in dateFormat, for example "2024-01-05 08:30:00".
     */
    @Override
    public void a(b_2 timePickerView, long millseconds) {
        String dateStr = formatDate(millseconds);
        this.selectedTime = millseconds;
        dateText.setText(dateStr);
    }

    public String formatDate(long date) {
        Date dateObj = new Date(date);
        return dateFormat.format(dateObj);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any upload still running, so a closed screen does not keep sending the video.
        uploader.cancelUpload();
    }

    final void loadClasses() {
        hideHintView();
        showLoadingDialog(null);
        // Clears the hint and shows a loading dialog; HwPublishClassLoadCallback receives the
        // class list for the homework's gradeId.
        apiManager.getGradeClassList(homework.gradeId, new HwPublishClassLoadCallback(this));
    }

    final void updateRecordView() {
        File descFile = new File(pathManager.getHwDescPath());
        // 如果存在描述录音，显示录音时长
        // 否则显示未录音的按钮
        if (descFile.exists()) {
            playingImage.setVisibility(View.VISIBLE);
            recordHint.setText("");
            recordTime.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("0.0");
            // The duration is in milliseconds and is shown in seconds with one decimal, so 12345
            // becomes "12.3 \"".
            int duration = MediaManager.getAudioDuration(pathManager.getHwDescPath());
            recordTime.setText(df.format(duration / 1000.0) + " \"");
            audioButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
        } else {
            playingImage.setVisibility(View.GONE);
            recordTime.setVisibility(View.GONE);
            recordHint.setText("您还没有录音");
            audioButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.GONE);
        }
    }

    /**
     * Always hides the recording mask and re-enables the list. Only a recording in progress is
     * finished, and then HwPublishRecordCheckRunnable checks the description file on a new thread.
     */
    final void stopRecording() {
        stopRecordingTimer();
        recordMaskView.setVisibility(View.GONE);
        listView.setEnabled(true);
        if (isRecording) {
            audioManager.finishAudioRecording();
            isRecording = false;
            File descFile = new File(pathManager.getHwDescPath());
            // The Handler is created on the calling thread, so the check thread can post its
            // result back to it.
            Handler handler = new Handler();
            new Thread(new HwPublishRecordCheckRunnable(this, handler, descFile)).start();
        }
    }


    final boolean playDescAudio() {
        return audioManager.playFile(pathManager.getHwDescPath());
    }


    final void submit() {
        audioManager.stopPlayback();
        // The form is handled unless the type is TYPE_DUB_MERGE or TYPE_IMAGE_HORIZONTAL_READ
        // while bookId or gradeId is null; in that case submit only stops playback.
        if (!(homework.type == Homework.TYPE_DUB_MERGE || homework.type == Homework.TYPE_IMAGE_HORIZONTAL_READ) || (homework.bookId != null && homework.gradeId != null)) {
            String title = titleEdit.getText().toString();
            if(com.e.a.a.a.e.a(title)){
                showToast("标题不能为空");
                return;
            }
            String desc = descEdit.getText().toString();
            // The cast applies to the ceiling before the multiplication, so a rating of 2.5
            // becomes 3 and then 60, and a rating of 0 becomes 0.
            Integer fullScore = (int) Math.ceil(ratingBar.getRating()) * 20;
            if (fullScore == 0) {
                showToast("作业难度至少一颗星哦");
                return;
            }
            // 作业已创建时直接发布到班级
            if (homework.id != 0) {
                publish();
            } else if (homework.type == Homework.TYPE_IMAGE_HORIZONTAL_READ || homework.type == Homework.TYPE_DUB_MERGE
                    || homework.type == Homework.TYPE_CLICK_READ || homework.type == Homework.TYPE_MIX_EXERCISE || homework.type == Homework.TYPE_TEXT_READ || homework.type == Homework.TYPE_IMAGE_VERTICAL_READ) {

                showLoadingDialog("正在创建作业");

                BookHomework bHomework = new BookHomework();
                bHomework.audioFilePath = pathManager.getHwDescPath();
                bHomework.bookId = homework.bookId;
                bHomework.gradeId = homework.gradeId;
                bHomework.hwDesc = desc;
                bHomework.length = MediaManager.getAudioDuration(pathManager.getHwDescPath());
                // Question ids and topic ids come from pathManager, which holds the selection made
                // for this homework.
                bHomework.questionIdList = pathManager.getSelectedQuestionIds();
                bHomework.topicIds = pathManager.getTopicIds();
                bHomework.title = title;
                bHomework.fullScore = fullScore;
                bHomework.hwType = homework.type;
                // HwPublishCreateCallback receives the creation result.
                apiManager.createBookHomework(bHomework, this.config, new HwPublishCreateCallback(this));

            } else if (homework.type == Homework.TYPE_IMAGE_RECORD_VIDEO || homework.type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
                CustomHomework customHomework = new CustomHomework();
                customHomework.answerType = Answer.TYPE_VIDEO;
                customHomework.audioFilePath = pathManager.getHwDescPath();
                // Custom video homework is not tied to a book or grade, so both ids are sent as 0.
                customHomework.bookId = 0;
                customHomework.gradeId = 0;
                customHomework.hwDesc = desc;
                customHomework.hwType = homework.type;
                customHomework.length = MediaManager.getAudioDuration(pathManager.getHwDescPath());
                customHomework.title = title;
                customHomework.fullScore = fullScore;
                customHomework.answerType = Answer.TYPE_VIDEO;
                // The cover is the image at the topic image path, the same file the custom media
                // screen writes.
                customHomework.coverImg = pathManager.getTopicImagePath();
                // 视频短片需先上传视频
                if (homework.type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
                    startUploadProgress();
                    setUploadProgress(0);
                    // Progress starts at 0 in a fresh dialog. HwPublishUploadCallback keeps
                    // customHomework and receives the upload result for the topic video.
                    pathManager.uploadCustomMedia(uploader,
                            customHomework,
                            pathManager.getTopicVideoPath(),
                            new HwPublishUploadCallback(this,customHomework));
                } else {
                    showLoadingDialog("正在创建作业");
                    this.publishCustomHomework(customHomework);
                }
            } else {
                showToast("暂不支持该类型作业");
            }
        }
    }

    void publishCustomHomework(CustomHomework customHomework) {
        // The cover overlay is shown over the screen while the create request is running.
        showCover();
        apiManager.createCustomHomework(customHomework, this.config, new HwPublishCustomCreateCallback(this));
    }

    public void publish() {
        // isPublishing blocks a second run while a publish is in progress; it is not cleared in
        // this method.
        if (!this.isPublishing) {
            isPublishing = true;
            showLoadingDialog("正在发布作业");
            // The semaphore starts at zero; each class callback is handed it, and the waiter
            // thread is told how many requests were sent.
            final Semaphore semaphore = new Semaphore(0);
            final List<Clazz> failedClasses = Collections.synchronizedList(new ArrayList<Clazz>());
            final ArrayList<Clazz> cachedClasses = new ArrayList<Clazz>();
            // classes must already be loaded here, since addAll on null throws. Looping over the
            // copy keeps the request count fixed even if classes is replaced meanwhile.
            cachedClasses.addAll(this.classes);
            int counter = 0;
            for (Clazz c : cachedClasses) {
                apiManager.publishHomework(c.id,
                        homework.id,
                        titleEdit.getText().toString(),
                        publishTime,
                        new HwPublishClassSendCallback(this, c, semaphore, failedClasses));
                counter++;
            }
            Handler handler = new Handler();
            // HwPublishSemaphoreWaiter waits on the semaphore off the main thread with counter and
            // posts back through a Handler made on this thread.
            new Thread(new HwPublishSemaphoreWaiter(this, counter, semaphore, handler)).start();
        }
    }

    final void showRetryDialog() {
        String classNames = "";
        // Every class in classes is listed, each followed by a comma, so classes A and B give
        // "A,B,的作业发送失败，点击确定重新发送".
        for (Clazz c : classes) {
            classNames += c.grade.info + c.info + ",";
        }
        classNames += "的作业发送失败，点击确定重新发送";
        // HwPublishResendListener runs on confirm; cancel has no listener.
        showConfirmCancelDialog(classNames, new HwPublishResendListener(this), null);
    }

    private void showCover() {
        coverView.setVisibility(View.VISIBLE);
        coverView.bringToFront();
    }

    final void hideCover() {
        coverView.setVisibility(View.GONE);
    }

    private void startUploadProgress() {
        // Any earlier progress dialog is closed first, so only one progress view is tracked.
        dismissUploadProgress();
        progressView = showProgressDialog();
    }

    void setUploadProgress(float progress) {
        if (progressView != null) {
            // progress is a fraction, so 0.457 shows as 45; nothing happens once the dialog is
            // gone.
            progressView.setProgress((int) (progress * 100));
        }
    }

    final void dismissUploadProgress() {
        if (progressView != null) {
            // Sets the bar to 100 before hiding, and clearing the field makes later calls to this
            // method and to setUploadProgress do nothing.
            progressView.setProgress(100);
            hideDialogOverlay();
            progressView = null;
        }
    }

}
