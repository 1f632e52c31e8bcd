/*
 * Shows one student's submitted homework: the topic, the teacher's text and audio description, the
 * student's answer, and then either a judging panel or the finished score and comments. The two
 * static launchers put the student homework, and optionally the homework, into the intent as JSON.
 * onCreate either renders at once through showContent or, with no homework, starts a download that
 * ends in a callback class. The shared HomeworkManager singleton holds the student homework and
 * the selected question and topic, and many methods read through it. The static hwInfoResponse
 * supplies the default comments. Most click handling is done by separate listener classes, each
 * constructed with this activity.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages.PauseEvent;
import com.zalbevia.teacher.event.Messages.PlayEvent;
import com.zalbevia.teacher.manager.AppUtils;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.HwInfoResponse;
import com.zalbevia.teacher.response.vo.DefaultComment;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.teacher.response.vo.Topic;
import com.zalbevia.util.DisplayUtils;
import com.zalbevia.util.JsonUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

/**
 * 作业查看页：展示作业题目、学生作答，以及批改或评阅结果
 * 
 *         <pre>
 * 按钮显示状态部分：
 * 未评阅：rejectButton, judgeSubmitButton
 * 已评阅：scoreContainer, audioCmtContainer, textCmtContainer
 *         </pre>
 * 
 */
public class StudentHwCoverActivity extends BaseActivity {

	// 录音遮罩层控件
	private ImageView recordMaskRecordButton;
	/**
	 * Package-private, unlike most views here, so classes in the same package that are handed this
	 * activity can reach it directly.
	 */
	TextView recordMaskTimeText;
	ImageView recordMaskAnimImg;

	// 以下控件用于批改作业
	private View judgeContainer;
	private TextView systemScoreText;
	private TextView rejectButton;
	private RatingBar judgeScoreRating;
	EditText judgeEditText;
	private TextView judgeAudioText;
	private ImageView judgePlayingImg;
	private TextView judgeTimeText;
	private TextView judgeRecordButton;
	private TextView judgeResetButton;
	private Button judgeSubmitButton;
	TextView judgeGoodButton;
	
	// 以下组件用于查看评阅后的作业
	private View scoreContainer;
	private RatingBar scoreRatingBar;
	private View audioCmtContainer;
	private TextView audioCmtLengthText;
	private ImageView audioCmtPlayingImg;
	private View textCmtContainer;

	/**
	 * The progress ring of the current progress dialog, or null when none is showing;
	 * updateProgress and hideProgress both test for null.
	 */
	private DonutProgress progressRing;

	HomeworkManager homeworkManager;
	MediaManager audioManager;

	/**
	 * Parsed from the intent in onCreate and also handed to homeworkManager, which
	 * loadTeacherPortrait later reads it back from.
	 */
	StudentHomework studentHomework;
	// static: a cover opened by startWithHomework reuses the default comments its opener fetched
	static HwInfoResponse hwInfoResponse;
	/**
	 * Null when launched through start; setupTopic, setupHwDesc, setupHwAudio and setupAnswer all
	 * dereference it, so showContent must not run while it is null.
	 */
	Homework homework;

	View maskView;
	/**
	 * Guards stopRecording so the recording is finished at most once, even if the stop button is
	 * tapped again.
	 */
	boolean recording;
	boolean downloading;
	boolean commentTouched;
	/**
	 * The automatic score as a percentage, set only on the startWithHomework path for unjudged
	 * work; setupJudge shows it or falls back to "暂无".
	 */
	Integer suggestedScore;

	private ScrollView scrollView;
	private View hwInfoContainer;
	private View hwAudioContainer;
	private TextView hwAudioLengthText;
	private ImageView hwAudioPlayingImg;
	private View answerContainer;

	// 0: nil; 11: hw audio;
	// 12: audio comment; 13: judge audio
	int playState = 0;

	/**
	 * Sends no INTENT_HOMEWORK extra, so onCreate finds homework null and downloads it.
	 */
	public static void start(Context context, StudentHomework studentHomework) {
		Intent intent = new Intent(context, StudentHwCoverActivity.class);
		intent.putExtra("INTENT_TYPE", 1);
		intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(studentHomework));
		context.startActivity(intent);
	}

	/**
	 * Sends both objects, so onCreate can render immediately without a network request.
	 */
	public static void startWithHomework(Context context, StudentHomework studentHomework, Homework homework) {
		Intent intent = new Intent(context, StudentHwCoverActivity.class);
		intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(studentHomework));
		intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
		context.startActivity(intent);
	}

	/**
	 * Starts the frame animation of whichever bubble playState names, for example 13 set by
	 * playJudgeAudio animates judgePlayingImg. It then clears playState, so a later PlayEvent
	 * animates nothing until a new state is set.
	 */
	public void onEventMainThread(PlayEvent pe) {
		AnimationDrawable ad = null;
		if (playState == 11)
			ad = ((AnimationDrawable) hwAudioPlayingImg.getDrawable());
		else if (playState == 12)
			ad = ((AnimationDrawable) audioCmtPlayingImg.getDrawable());
		else if (playState == 13)
			ad = ((AnimationDrawable) judgePlayingImg.getDrawable());
		if (ad != null)
			ad.start();
		playState = 0;
	}

	/**
	 * Stops all three playing animations and rewinds each to frame 0, so every bubble returns to
	 * its resting image whichever one was playing.
	 */
	public void onEventMainThread(PauseEvent pae) {
		if (hwAudioPlayingImg != null) {
			AnimationDrawable ad = ((AnimationDrawable) hwAudioPlayingImg.getDrawable());
			ad.stop();
			ad.selectDrawable(0);
		}
		if (audioCmtPlayingImg != null) {
			AnimationDrawable ad = ((AnimationDrawable) audioCmtPlayingImg.getDrawable());
			ad.stop();
			ad.selectDrawable(0);
		}
		if (judgePlayingImg != null) {
			AnimationDrawable ad = ((AnimationDrawable) judgePlayingImg.getDrawable());
			ad.stop();
			ad.selectDrawable(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_studenthcover);
		// Keeps the keyboard hidden on entry even though the layout contains the comment EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		homeworkManager = HomeworkManager.getInstance(this);
		audioManager = MediaManager.getInstance(getApplicationContext());
		audioManager.setMediaVolume(this);
		studentHomework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_STUDENT_HOMEWORK"), StudentHomework.class);
		// getStringExtra returns null when the extra is absent, which is how the start path ends
		// up with a null homework here.
		homework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_HOMEWORK"), Homework.class);
		// Must happen before showContent, because loadTeacherPortrait reads the teacher only
		// through the manager's student homework.
		homeworkManager.setStudentHomework(studentHomework);
		recording = false;
		setupHeader();

		scrollView = (ScrollView) findViewById(R.id.studenthwcover_scroll);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Hidden until showContent makes it visible, so nothing half-filled is shown while the
		// homework is still downloading.
		scrollView.setVisibility(View.GONE);

		// hwInfo和hwAudio
		hwInfoContainer = findViewById(R.id.studenthwcover_hwinfo_container);
		hwAudioContainer = findViewById(R.id.studenthwcover_hwaudio_container);
		hwAudioLengthText = (TextView) findViewById(R.id.studenthwcover_hwaudio_length);
		hwAudioPlayingImg = (ImageView) findViewById(R.id.studenthwcover_hwaudio_playing_img);

		// answer
		answerContainer = findViewById(R.id.studenthwcover_answer_container);

		// record container view
		bindRecordViews();

		// 以下组件用于查看评阅后的作业
		scoreContainer = findViewById(R.id.studenthwcover_score_container);
		scoreRatingBar = (RatingBar) findViewById(R.id.studenthwcover_score_rating);
		audioCmtContainer = findViewById(R.id.studenthwcover_audiocmt_container);
		audioCmtLengthText = (TextView) findViewById(R.id.studenthwcover_audiocmt_length);
		audioCmtPlayingImg = (ImageView) findViewById(R.id.studenthwcover_audiocmt_playing_img);
		textCmtContainer = findViewById(R.id.studenthwcover_textcmt_container);

		// Only startWithHomework supplies a homework, which can be shown at once. The start path has
		// none and fetches the homework info first.
		if (homework != null) {
			// Already judged work keeps its stored score; otherwise the suggested percentage
			// becomes the initial score.
			if (studentHomework.status != StudentHomework.STATUS_JUDGED && studentHomework.suggestScore != null) {
				// Scales the percentage to the full score with integer arithmetic: suggestScore 75
				// with fullScore 50 gives 3750 / 100 = 37, which the rating bar later shows as 37
				// / 20 = 1.85 stars.
				studentHomework.score = studentHomework.suggestScore * studentHomework.fullScore / 100;
				suggestedScore = studentHomework.suggestScore;
			}
			showContent();
		} else {
			downloadHomework();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Audio is stopped in onPause, so the bubble animations are reset here by calling the
		// pause handler directly.
		onEventMainThread(new PauseEvent());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any homework or comment audio when the activity leaves the foreground.
		audioManager.stopPlayback();
		toggleSoftInput();
	}

	private void setupHeader() {
		showBackButton();
		// Uses the student homework's type rather than homework.type, because homework may still
		// be null at this point; types not matched below leave the title unchanged.
		byte type = studentHomework.type;
		((ImageView) findViewById(R.id.header_desc_img)).setVisibility(View.VISIBLE);
		if (type == Homework.TYPE_IMAGE_HORIZONTAL_READ || type == Homework.TYPE_IMAGE_VERTICAL_READ || type == Homework.TYPE_TEXT_READ) {
			setTitle("听读练习");
		} else if (type == Homework.TYPE_DUB_MERGE) {
			setTitle("视频配音");
		} else if (type == Homework.TYPE_IMAGE_RECORD_VIDEO || type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
			setTitle("录制短片");
		} else if (type == Homework.TYPE_CLICK_READ) {
			setTitle("点读作业");
		} else if (type == Homework.TYPE_MIX_EXERCISE) {
			setTitle("课后练习");
		}
		// Tapping the title opens help chosen by the same type.
		findViewById(R.id.header_title).setOnClickListener(new StudentHwCoverHelpClickListener(this, type));
	}

	/**
	 * 绑定录音遮罩层和批改区域的控件
	 */
	private void bindRecordViews() {
		maskView = findViewById(R.id.studenthwcover_maskview);
		recordMaskRecordButton = (ImageView) findViewById(R.id.studenthwcover_recordmask_record_btn);
		// The mask's record button stops the recording rather than starting one.
		recordMaskRecordButton.setOnClickListener(new StudentHwCoverRecordStopClickListener(this));
		recordMaskTimeText = (TextView) findViewById(R.id.studenthwcover_recordmask_recingtime_text);
		recordMaskAnimImg = (ImageView) findViewById(R.id.studenthwcover_recordmask_recanim_img);

		judgeContainer = findViewById(R.id.studenthwcover_judge_container);
		systemScoreText = (TextView) findViewById(R.id.studenthwcover_system_score);
		rejectButton = (TextView) findViewById(R.id.studenthwcover_reject_btn);
		judgeScoreRating = (RatingBar) findViewById(R.id.studenthwcover_judge_score_rating);
		judgeEditText = (EditText) findViewById(R.id.studenthwcover_judge_edittext);
		judgeAudioText = (TextView) findViewById(R.id.studenthwcover_judge_audio_textview);
		judgePlayingImg = (ImageView) findViewById(R.id.studenthwcover_judge_playing_img);
		judgeTimeText = (TextView) findViewById(R.id.studenthwcover_judge_time);
		judgeRecordButton = (TextView) findViewById(R.id.studenthwcover_judge_record_btn);
		judgeResetButton = (TextView) findViewById(R.id.studenthwcover_judge_reset_btn);
		judgeSubmitButton = (Button) findViewById(R.id.studenthwcover_judge_submit);
		judgeGoodButton = (TextView) findViewById(R.id.studenthwcover_judge_goodbtn);

		// Each control's behaviour lives in its own listener class; they all receive this activity
		// and call back into its package-private methods.
		judgeGoodButton.setOnClickListener(new MedalToggleClickListener(this));
		rejectButton.setOnClickListener(new RejectClickListener(this));
		judgeScoreRating.setOnRatingBarChangeListener(new ScoreRatingChangeListener(this));
		judgeEditText.setOnEditorActionListener(new SubmitEditorActionListener(this));
		judgeEditText.setOnTouchListener(new TouchFlagListener(this));
		judgeRecordButton.setOnClickListener(new RecordStartClickListener(this));
		judgeResetButton.setOnClickListener(new RecordDeleteClickListener(this));

		judgeSubmitButton.setText("提交本次评分");
		judgeSubmitButton.setOnClickListener(new StudentHwCoverSubmitClickListener(this));

	}

	/**
	 * Shows a loading dialog and asks the API for the student homework info; the result is handled
	 * by StudentHwInfoCallback.
	 */
	final void downloadHomework() {
		showLoadingDialog("下载作业中");
		downloading = true;
		apiManager.getStudentHwInfo(studentHomework.id, new StudentHwInfoCallback(this));
	}

	final void stopRecording() {
		if (recording) {
			// The flag is cleared first so a second call does nothing. The recording is then
			// finished and its timer stopped, and StudentHwRecordCheckRunnable runs 500 ms later.
			recording = false;
			audioManager.finishAudioRecording();
			stopRecordingTimer();
			new Handler().postDelayed(new StudentHwRecordCheckRunnable(this), 500);
		}
	}

	final void downloadAllMedia() {
		// The ring starts at 0, and the download listener drives it through updateProgress.
		showProgress();
		updateProgress(0);
		homeworkManager.downloadAllMedia(apiManager, false, new StudentHwDownloadListener(this));
	}

	final void showContent() {
		// 选择question用于初始化
		homeworkManager.selectQuestionByIndex(0);

		scrollView.setVisibility(View.VISIBLE);
		setupShareButton();
		setupTopic();
		setupHwDesc();
		setupHwAudio();
		setupAnswer();

		// 决定显示哪部分组件
		if (studentHomework.isRejectable)
			rejectButton.setVisibility(View.VISIBLE);
		else
			rejectButton.setVisibility(View.GONE);
		// A finished homework gets the judging panel, and a judged one gets the read-only score
		// and comments; any other status leaves the four containers as the layout defines them.
		if (studentHomework.status == StudentHomework.STATUS_FINISHED) {
			judgeContainer.setVisibility(View.VISIBLE);
			scoreContainer.setVisibility(View.GONE);
			audioCmtContainer.setVisibility(View.GONE);
			textCmtContainer.setVisibility(View.GONE);
			setupJudge();
		} else if (studentHomework.status == StudentHomework.STATUS_JUDGED) {
			judgeContainer.setVisibility(View.GONE);
			scoreContainer.setVisibility(View.VISIBLE);
			audioCmtContainer.setVisibility(View.VISIBLE);
			textCmtContainer.setVisibility(View.VISIBLE);
			setupScore();
			setupAudioCmt();
			setupTextCmt();
		}
	}

	private void setupShareButton() {
		showRightTextButton().setText("分享");
		showRightTextButton().setOnClickListener(new StudentHwCoverShareClickListener(this));
	}

	private void setupTopic() {
		// 1.topic_img； 2.topic_btn
		byte type = homework.type;
		ImageView topicImg = (ImageView) findViewById(R.id.studenthwcover_topic_img);
		View topicPlayBtn = findViewById(R.id.studenthwcover_topicplay_btn);

		// Each type gets a placeholder image. Only the two video types show a play button, bound
		// to the manager's current topic.
		if (type == Homework.TYPE_IMAGE_HORIZONTAL_READ || type == Homework.TYPE_IMAGE_VERTICAL_READ || type == Homework.TYPE_TEXT_READ) {
			topicPlayBtn.setVisibility(View.GONE);
			topicImg.setImageResource(R.drawable.bg_gendu_topic);
		} else if (type == Homework.TYPE_DUB_MERGE || type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
			topicPlayBtn.setVisibility(View.VISIBLE);
			topicImg.setImageResource(R.drawable.bg_video_topic);
			Topic topic = homeworkManager.getCurrentTopic();
			topicPlayBtn.setOnClickListener(new StudentHwVideoClickListener(this, topic));
		} else if (homework.type == Homework.TYPE_IMAGE_RECORD_VIDEO) {
			topicPlayBtn.setVisibility(View.GONE);
			topicImg.setImageResource(R.drawable.bg_recite_topic);
		} else if (homework.type == Homework.TYPE_CLICK_READ) {
			topicPlayBtn.setVisibility(View.GONE);
			topicImg.setImageResource(R.drawable.bg_gendu_topic);
		} else if (homework.type == Homework.TYPE_MIX_EXERCISE) {
			topicPlayBtn.setVisibility(View.GONE);
			topicImg.setImageResource(R.drawable.bg_gendu_topic);
		}

		// A cover URL replaces the placeholder, loaded from the manager's local path for that URL
		// rather than from the network.
		if (homework.coverUrl != null) {
			ImageLoader.getInstance().displayImage(homeworkManager.toLocalPath(homework.coverUrl), topicImg);
		}
	}

	private void setupHwDesc() {
		homeworkManager.selectTopic(0, true);
		if (homework.hwDesc != null) {
			hwInfoContainer.setVisibility(View.VISIBLE);
			loadTeacherPortrait(R.id.studenthwcover_hwinfo_portrait);
			((TextView) findViewById(R.id.studenthwcover_hwinfo_textview)).setText(homework.hwDesc);
		} else {
			hwInfoContainer.setVisibility(View.GONE);
		}
	}

	private void setupHwAudio() {
		if (homework.audioDescData != null) {
			TextView hwAudioTextView = (TextView) findViewById(R.id.studenthwcover_hwaudio_textview);
			// A null or empty media URL leaves the container's visibility untouched and attaches
			// no click listener.
			if (homework.audioDescData.mediaUrl != null && !homework.audioDescData.mediaUrl.equals("")) {
				hwAudioContainer.setVisibility(View.VISIBLE);
				loadTeacherPortrait(R.id.studenthwcover_hwaudio_portrait);
				hwAudioTextView.setOnClickListener(new StudentHwAudioDescClickListener(this));
			}
			// The length is in milliseconds, shown as seconds: 12345 ms reads "12.3 \"". A zero
			// length hides the text and sizes the bubble as if it were 5 s, giving 70 dp.
			int length = 5000; // default length in case audio length is 0
			if (homework.audioDescData.length != 0) {
				hwAudioLengthText.setVisibility(View.VISIBLE);
				length = homework.audioDescData.length;
				hwAudioLengthText.setText(String.format("%.1f \"", (float) length / (float) 1000));
			} else {
				hwAudioLengthText.setVisibility(View.GONE);
			}
			setBubbleWidth(hwAudioTextView, length);
		} else {
			hwAudioContainer.setVisibility(View.GONE);
		}
	}

	private void setupAnswer() {
		answerContainer.setVisibility(View.VISIBLE);
		byte type = homework.type;
		TextView answerTitleText = (TextView) findViewById(R.id.studenthwcover_answer_title_text);
		if (type == Homework.TYPE_IMAGE_HORIZONTAL_READ || type == Homework.TYPE_IMAGE_VERTICAL_READ || type == Homework.TYPE_TEXT_READ) {
			answerTitleText.setText("跟读作品");
		} else if (type == Homework.TYPE_DUB_MERGE) {
			answerTitleText.setText("配音作品");
		} else if (type == Homework.TYPE_IMAGE_RECORD_VIDEO || type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
			answerTitleText.setText("表演作品");
		} else if (type == Homework.TYPE_CLICK_READ) {
			answerTitleText.setText("点读作品");
		} else if (type == Homework.TYPE_MIX_EXERCISE) {
			answerTitleText.setText("选择作业");
		}
		((TextView) findViewById(R.id.studenthwcover_answer_name_text)).setText(studentHomework.student.name);
		ImageLoader.getInstance().displayImage(studentHomework.student.portraitUrl, (ImageView) findViewById(R.id.studenthwcover_answer_portrait));
		ImageView answerCoverImg = (ImageView) findViewById(R.id.studenthwcover_answer_cover_img);
		ImageView answerImg = (ImageView) findViewById(R.id.studenthwcover_answer_img);
		ImageView answerPlayBtn = (ImageView) findViewById(R.id.studenthwcover_answer_playbtn);
		// The three read types show the cover image; the whole answer card and the play button
		// open the detail view through two different listeners.
		if (type == Homework.TYPE_IMAGE_HORIZONTAL_READ || type == Homework.TYPE_IMAGE_VERTICAL_READ || type == Homework.TYPE_TEXT_READ) {
			ImageLoader.getInstance().displayImage(homework.coverUrl, answerImg);
			answerCoverImg.setOnClickListener(new StudentHwDetailClickListener(this));
			answerPlayBtn.setOnClickListener(new StudentHwDetailButtonClickListener(this));
		} else if (type == Homework.TYPE_IMAGE_RECORD_VIDEO || type == Homework.TYPE_DUB_MERGE || type == Homework.TYPE_VIDEO_RECORD_VIDEO) {
			// Video answers use a frame grabbed from the local answer file as their thumbnail, and
			// both the card and the play button get that same path.
			String answerFilePath = homeworkManager.getCurrentAnswerFilePath();
			answerImg.setImageBitmap(MediaManager.getVideoFrame(answerFilePath));
			answerCoverImg.setOnClickListener(new StudentHwVideoLinkClickListener(this, answerFilePath));
			answerPlayBtn.setOnClickListener(new StudentHwVideoUrlClickListener(this, answerFilePath));
		} else if (type == Homework.TYPE_CLICK_READ) {
			ImageLoader.getInstance().displayImage(homework.coverUrl, answerImg);
			answerCoverImg.setOnClickListener(new StudentHwClickReadClickListener(this));
		} else if (type == Homework.TYPE_MIX_EXERCISE) {
			ImageLoader.getInstance().displayImage(homework.coverUrl, answerImg);
			answerCoverImg.setOnClickListener(new StudentHwSelectClickListener(this));
		}
	}

	private void setupJudge() {
		loadTeacherPortrait(R.id.studenthwcover_judge_portrait);

		// system Score：如果没有自动评分，则显示暂无
		if (suggestedScore != null)
			systemScoreText.setText(suggestedScore + "分");
		else
			systemScoreText.setText("暂无");

		// Each star stands for 20 points: fullScore 100 gives 5 stars, and a score of 70 gives a
		// rating of 3.5.
		judgeScoreRating.setNumStars(studentHomework.fullScore / 20);
		if (studentHomework.score != null)
			judgeScoreRating.setRating(((float) studentHomework.score) / 20f);

		// default comment text for the current score
		if (studentHomework.score == null)
			judgeEditText.setText(pickDefaultComment(0, studentHomework.fullScore));
		else
			judgeEditText.setText(pickDefaultComment(studentHomework.score, studentHomework.fullScore));
		updateJudgeAudio();
	}

	final void updateJudgeAudio() {
		// The presence of the recorded comment file at the manager's comment path decides the
		// state. With a file, the bubble plays it and shows its duration (3200 ms reads "3.2 \""),
		// and the record button is swapped for reset. Without one, the bubble says no recording
		// exists and is not clickable.
		if (new File(homeworkManager.getHwCommentPath()).exists()) {
			judgeAudioText.setText("");
			judgeAudioText.setOnClickListener(new StudentHwPlayClickListener(this));
			int length = MediaManager.getAudioDuration(homeworkManager.getHwCommentPath());
			judgeTimeText.setText(String.format("%.1f \"", (double) length / (double) 1000));
			judgePlayingImg.setVisibility(View.VISIBLE);
			judgeTimeText.setVisibility(View.VISIBLE);
			judgeRecordButton.setVisibility(View.GONE);
			judgeResetButton.setVisibility(View.VISIBLE);
		} else {
			judgeAudioText.setText("您还没有录音");
			judgeAudioText.setOnClickListener(null);
			judgePlayingImg.setVisibility(View.GONE);
			judgeTimeText.setVisibility(View.GONE);
			judgeRecordButton.setVisibility(View.VISIBLE);
			judgeResetButton.setVisibility(View.GONE);
		}
	}

	private void setupScore() {
		loadTeacherPortrait(R.id.studenthwcover_score_portrait);
		// Read-only: judged scores can only be viewed here.
		scoreRatingBar.setIsIndicator(true);
		scoreRatingBar.setNumStars(studentHomework.fullScore / 20);
		scoreRatingBar.setRating(((float) studentHomework.score) / 20f);
	}

	private void setupAudioCmt() {
		loadTeacherPortrait(R.id.studenthwcover_audiocmt_portrait);
		if (studentHomework.audioCmtData != null) {
			audioCmtContainer.setVisibility(View.VISIBLE);
			TextView audioCmtTextView = (TextView) findViewById(R.id.studenthwcover_audiocmt_textview);
			int length = 5000; // default length in case audio length is missing
			// The click-to-play listener is attached only when a length is known; without one the
			// bubble is drawn at the 5 s default width but does nothing when tapped.
			if (studentHomework.audioCmtData.length != null) {
				audioCmtLengthText.setVisibility(View.VISIBLE);
				length = studentHomework.audioCmtData.length;
				audioCmtLengthText.setText(String.format("%.1f \"", (double) length / (double) 1000));
				audioCmtTextView.setOnClickListener(new CoverAudioCommentClickListener(this));
			} else {
				audioCmtLengthText.setVisibility(View.GONE);
			}
			setBubbleWidth(audioCmtTextView, length);
		} else {
			audioCmtContainer.setVisibility(View.GONE);
		}
	}

	private void setupTextCmt() {
		// A null or empty comment hides the text comment container.
		if (StringUtils.isNotEmpty(studentHomework.comment)) {
			textCmtContainer.setVisibility(View.VISIBLE);
			loadTeacherPortrait(R.id.studenthwcover_textcmt_portrait);
			((TextView) findViewById(R.id.studenthwcover_textcmt_text)).setText(studentHomework.comment);
		} else {
			textCmtContainer.setVisibility(View.GONE);
		}
	}

	///////////////// Helper Functions/////////////////

	final boolean playJudgeAudio() {
		// The state must be set before playback, so that the PlayEvent that follows animates the
		// judge bubble; the result of playFile is returned to the caller.
		playState = 13;
		return MediaManager.getInstance(this).playFile(homeworkManager.getHwCommentPath());
	}

	final void playAudioComment() {
		// The audio comment is downloaded first and HwDownloadCallback takes over once it is
		// ready; the loading dialog has no message.
		showLoadingDialog(null);
		homeworkManager.downloadAudioComment(apiManager, false, new HwDownloadCallback(this));
	}

	// 时长按秒四舍五入后决定气泡宽度
	private void setBubbleWidth(TextView textView, int length) {
		// Rounds to whole seconds, so 4499 ms is 4 s and 4500 ms is 5 s. Up to 4 s the width is 60
		// dp, and 7 s gives 60 + 3 × 10 = 90 dp. From 10 s the width is 110 plus 10 per full ten
		// seconds, so 10 s gives 120 dp and 25 s gives 130 dp.
		int second = Math.round(length / (float) 1000);
		int width = 60;
		if (second > 4 && second < 10)
			width = 60 + (second - 4) * 10;
		else if (second >= 10)
			width = 110 + second / 10 * 10;
		textView.setWidth(DisplayUtils.dpToPx(this, width));
	}

	private void loadTeacherPortrait(int imageViewId) {
		// Any null along the chain from manager to portrait URL returns without touching the image
		// view.
		if (homeworkManager == null || homeworkManager.getStudentHomework() == null
			|| homeworkManager.getStudentHomework().teacher == null
			|| homeworkManager.getStudentHomework().teacher.portraitUrl == null)
			return;
		ImageView teacherPortraitImg = (ImageView) findViewById(imageViewId);
		ImageLoader.getInstance().displayImage(homeworkManager.getStudentHomework().teacher.portraitUrl, teacherPortraitImg);
	}

	/**
	 * 获取hwInfoResp里的默认评语内容
	 * 1.从floorEntry找到最接近当前分数比例的list
	 * 2.从list中随机返回一个
	 * */
	public String pickDefaultComment(int score, int fullScore) {
		// The map is rebuilt on each call, keyed by score ratio; a duplicate ratio keeps the later
		// list.
		Double scoreRatio = ((double) score) / fullScore;
		TreeMap<Double, List<String>> treeMap = new TreeMap<Double, List<String>>();
		for (DefaultComment defaultComment : hwInfoResponse.defaultComments) {
			treeMap.put(defaultComment.scoreRatio, defaultComment.comments);
		}
		// floorEntry picks the largest ratio not above the current one. With buckets 0.0, 0.6 and
		// 0.8, a score of 70 out of 100 (ratio 0.7) uses the 0.6 list. A ratio below every key
		// returns an empty string.
		Map.Entry<Double, List<String>> entry = treeMap.floorEntry(scoreRatio);
		if (entry == null)
			return "";
		List<String> defaultSelectedList = entry.getValue();
		// A fresh random pick is made on each call, so the same score can produce a different
		// comment each time.
		return defaultSelectedList.get(new Random().nextInt(defaultSelectedList.size()));
	}

	///////////////// Dialog Functions/////////////////
	final void showJudgeDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = getLayoutInflater();
		View dialogJudgeView = inflater.inflate(R.layout.dialog_hwjudge, null);
		RatingBar ratingBar = (RatingBar) dialogJudgeView.findViewById(R.id.dialog_hwjudge_rating);
		ratingBar.setNumStars(studentHomework.fullScore / 20);
		// Shows the score the manager holds for submission, read-only, as a final check before
		// sending.
		ratingBar.setRating(((float) homeworkManager.getScore()) / 20f);
		ratingBar.setIsIndicator(true);
		dialogJudgeView.findViewById(R.id.dialog_confirmcancel_confirm).setOnClickListener(new ScoreSubmitClickListener(this, dialog));
		dialogJudgeView.findViewById(R.id.dialog_confirmcancel_cancel).setOnClickListener(new DialogCancelClickListener(this, dialog));
		// The dialog is not cancelable, so it closes only through the confirm or cancel listeners,
		// which receive it.
		dialog.setCancelable(false);
		dialog.setContentView(dialogJudgeView);
		dialog.show();
	}

	/*************************************
	 * Share
	 *************************************/
	private View shareView;
	private Dialog shareDialog;

	public void share() {
		// Sharing needs the answer of the current question, so it is refused with a toast when
		// either is missing.
		if (homeworkManager.getCurrentQuestion() == null || homeworkManager.getCurrentQuestion().answer == null) {
			showToast("答案为空，无法分享");
			return;
		}
		// The WeChat API object is created and registered with the app id, then passed to both
		// share listeners.
		IWXAPI api = WXAPIFactory.createWXAPI(this, AppUtils.getWxAppId(this));
		api.registerApp(AppUtils.getWxAppId(this));
		shareView = getLayoutInflater().inflate(R.layout.dialog_share, null);
		shareDialog = new Dialog(this, R.style.dialog);
		shareDialog.setContentView(shareView);
		shareDialog.show();
		Window window = shareDialog.getWindow();
		// Removing the decor padding and setting full width with bottom gravity turns the dialog
		// into a bottom sheet; the attributes are applied after show.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);

		ImageView wxFriendsImg = (ImageView) shareView.findViewById(R.id.dialog_share_wxfriends_img);
		ImageView wxTimelineImg = (ImageView) shareView.findViewById(R.id.dialog_share_wxtimeline_img);
		wxFriendsImg.setOnClickListener(new ShareWeChatClickListener(this,api));
		wxTimelineImg.setOnClickListener(new ShareTimelineClickListener(this,api));
		// A tap on the sheet's root view dismisses it.
		shareView.setOnClickListener(new CoverShareDismissClickListener(this));
	}

	public void dismissShareDialog() {
		// Both references are nulled, so repeated calls, or calls when no share dialog is open, do
		// nothing.
		if (shareView != null) {
			shareView.setVisibility(View.GONE);
			shareView = null;
		}
		if (shareDialog != null) {
			shareDialog.dismiss();
			shareDialog = null;
		}
	}

	/*************************************
	 * Help
	 *************************************/
	void showHelpImage(int resId) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = getLayoutInflater();
		View dialogHelpView = inflater.inflate(R.layout.dialog_helpimg, null);
		ImageView image = (ImageView) dialogHelpView.findViewById(R.id.dialog_helpimg_image);
		image.setImageResource(resId);
		dialogHelpView.findViewById(R.id.dialog_helpimg_close).setOnClickListener(new DialogDismissClickListener(this,dialog));
		// Unlike the judge dialog, this one can also be closed with back, besides its close
		// button.
		dialog.setCancelable(true);
		dialog.setContentView(dialogHelpView);
		dialog.show();
	}

	/*************************************
	 * Progress
	 *************************************/
	final void showProgress() {
		// Any previous ring is hidden first, so only one progress dialog is tracked at a time.
		hideProgress();
		progressRing = showProgressDialog();
	}

	void updateProgress(float progress) {
		if (progressRing != null)
			progressRing.setProgress((int) (progress * 100));
	}

	final void hideProgress() {
		if (progressRing != null) {
			// The ring is set to full before its overlay closes and the reference is cleared.
			progressRing.setProgress(100);
			hideDialogOverlay();
			progressRing = null;
		}
	}

	final void showNoSignal() {
		// Shows the no-signal hint, whose refresh listener gets this activity so it can retry.
		showHintView(R.drawable.img_no_signal, new CoverRefreshClickListener(this));
	}
}
