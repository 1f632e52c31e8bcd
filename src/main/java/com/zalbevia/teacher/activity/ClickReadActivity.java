/*
 * Runs a click-read homework. A fragment shows pages and questions, a bottom bar holds play,
 * previous and next, and HomeworkManager holds the homework and current question that every
 * navigation call reads. The intent carries the homework as JSON plus a type: type 2 adds a book,
 * and type 1 uses the given student homework or, when none is given, a new one with status 1
 * stored in the manager. Status 1 is a selection mode with a publish button, a hidden bottom bar,
 * question taps that toggle selection, and source audio playback; other statuses play the
 * student's recorded answer. Bus events drive selection and auto-play, and onStop halts all audio.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.event.Messages.PauseEvent;
import com.zalbevia.teacher.event.Messages.PlayEvent;
import com.zalbevia.teacher.event.Messages.QuestionEvent;
import com.zalbevia.teacher.fragment.ClickReadFragment;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.manager.MediaManager;
import com.zalbevia.teacher.response.vo.Book;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.util.JsonUtil;

public class ClickReadActivity extends BaseActivity {
	/**
	 * A shared instance: setHomework and setStudentHomework here feed the state that question
	 * selection, navigation and audio lookup read.
	 */
	HomeworkManager readStateManager;
	ClickReadFragment clickReadFragment;

	MediaManager audioPlayer;

	private View bottomBar;
	ImageView playButton;
	private TextView prevButton, nextButton;

	Homework homework;
	public StudentHomework studentHomework;
	private Book book;

	/**
	 * True while auto-play is on. It is cleared in onStop and when startPlayback reaches the last
	 * question.
	 */
	boolean playing;
	/**
	 * Set by a PlayEvent that arrives while playing. The next PauseEvent reads it to continue
	 * auto-play and always clears it.
	 */
	private boolean resumePending;
	int position;
	boolean selected;
	/**
	 * Both start methods put 1, and 1 is also the default. Only 2 switches to book mode, where
	 * studentHomework stays null.
	 */
	Integer type;
	boolean stopped;

	/**
	 * This variant carries a student homework. The other start leaves it out, so onCreate builds a
	 * new status-1 one.
	 */
	public static void start(Context from, StudentHomework sh, Homework hw) {
		Intent intent = new Intent(from, ClickReadActivity.class);
		intent.putExtra("INTENT_TYPE", 1);
		intent.putExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJson(sh));
		intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(hw));
		from.startActivity(intent);
	}

	public static void start(Context from, Homework hw) {
		Intent intent = new Intent(from, ClickReadActivity.class);
		intent.putExtra("INTENT_TYPE", 1);
		intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(hw));
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clickread);

		readStateManager = HomeworkManager.getInstance(this);
		audioPlayer = MediaManager.getInstance(this);

		type = getIntent().getIntExtra("INTENT_TYPE", 1);
		homework = JsonUtil.fromJson(getIntent()
				.getStringExtra("INTENT_HOMEWORK"), Homework.class);
		if (type == 2) {
			book = JsonUtil.fromJson(getIntent()
					.getStringExtra("INTENT_BOOK"), Book.class);
		} else {
			studentHomework = JsonUtil.fromJson(getIntent()
					.getStringExtra("INTENT_STUDENT_HOMEWORK"),
					StudentHomework.class);
			
			// Only this newly built homework is passed to the manager here; a homework from the
			// intent is kept in the field alone.
			if (this.studentHomework == null) {
				studentHomework = new StudentHomework();
				studentHomework.status = 1;
				readStateManager.setStudentHomework(studentHomework);
			}
		}

		readStateManager.setHomework(homework);
		playing = false;
		// Found by id, so activity_clickread must declare the fragment.
		clickReadFragment = (ClickReadFragment) getFragmentManager()
				.findFragmentById(R.id.clickread_frag_click);
		clickReadFragment
				.setPageChangeListener(new ClickReadPageChangeListener(this));

		setupHeader();
		setupBottomBar();
	}

	/**
	 * The question is selected in the manager first. In selection mode its isUnSelected flag
	 * flips; if the manager then reports no selected ids, a toast is shown and the flag is set
	 * back to selected. With one question left selected, tapping it again keeps it. Deselecting
	 * hides native text and stops audio, reselecting replays it, and outside selection mode the
	 * question is simply shown.
	 */
	public void onEventMainThread(QuestionEvent event) {
		Question q = event.getValue();
		readStateManager.selectQuestionById(q);
		if (readStateManager.getStudentHomework() != null
				&& readStateManager.getStudentHomework().status == 1) {
			q.isUnSelected = !q.isUnSelected;
			if(readStateManager.getSelectedQuestionIds().size() == 0){
				showToast("请至少保留一道题");
				q.isUnSelected = false;
			}
			else{
				if(q.isUnSelected){
					clickReadFragment.showNativeText(false);
					audioPlayer.stopPlayback();	
				}
				else{
					showQuestion();
				}
			}
		}
		else{
			showQuestion();
		}	
	}

	/**
	 * Marks a resume as pending only when auto-play is on, then shows native text and refreshes
	 * the nav buttons.
	 */
	public void onEventMainThread(PlayEvent event) {
		if (playing) {
			resumePending = true;
		}

		clickReadFragment.showNativeText(true);
		updateNavButtons();
	}

	/**
	 * Auto-play continues only when a PlayEvent set the flag and playing is still true when the
	 * pause arrives.
	 */
	public void onEventMainThread(PauseEvent event) {
		if (resumePending && playing) {
			startPlayback();
		}
		resumePending = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		stopped = false;

		updateNavButtons();
	}

	/**
	 * Resets the play button and stops audio so nothing keeps playing once the screen is no longer
	 * visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
		playButton.setSelected(false);
		playing = false;
		audioPlayer.stopPlayback();
	}

	private void setupHeader() {
		((ImageView) findViewById(R.id.header_desc_img))
				.setVisibility(View.VISIBLE);
		findViewById(R.id.header_desc_container).setOnClickListener(
				new ClickReadHintClickListener(this));
		if (type == 2) {
			setTitle(book.info);
		} else {
			setTitle("点读作业");
		}
		showBackButton();
		// The && short-circuits for type 2, so the null studentHomework of book mode is never
		// read.
		if (type == 1
				&& studentHomework.status == 1) {
			showRightTextButton().setText("发布");
			showRightTextButton().setOnClickListener(
					new ClickReadPublishListener(this));
		}
	}

	private void setupBottomBar() {
		bottomBar = findViewById(R.id.clickread_bottom);
		playButton = (ImageView) findViewById(R.id.clickread_playbtn);
		// The null check covers book mode, where the bar stays visible and play toggles auto-play.
		if (studentHomework != null
				&& studentHomework.status == 1) {
			bottomBar.setVisibility(View.GONE);
		} else {
			playButton.setOnClickListener(new ClickReadPlayToggleListener(this));
		}

		prevButton = (TextView) findViewById(R.id.clickread_prevbtn);
		prevButton.setOnClickListener(new ClickReadPrevQuestionListener(this));
		nextButton = (TextView) findViewById(R.id.clickread_nextbtn);
		nextButton.setOnClickListener(new ClickReadNextQuestionListener(this));
	}

	/**
	 * Each end of the question list turns its button grey and unclickable; otherwise the button is
	 * blue and clickable.
	 */
	final void updateNavButtons() {
		if (readStateManager.isFirstQuestion()) {
			prevButton.setTextColor(getResources().getColor(R.color.gray_a));
			prevButton.setClickable(false);
		} else {
			prevButton.setClickable(true);
			prevButton.setTextColor(getResources().getColor(R.color.blue_c));
		}

		if (readStateManager.isLastQuestion()) {
			nextButton.setClickable(false);
			nextButton.setTextColor(getResources().getColor(R.color.gray_a));
		} else {
			nextButton.setClickable(true);
			nextButton.setTextColor(getResources().getColor(R.color.blue_c));
		}
	}

	/**
	 * Plays the question's timeline segment from the local copy of audioUrl. A missing question or
	 * URL stops playback instead, and a failed start shows a toast.
	 */
	void playAudio() {
		Question q = readStateManager.getCurrentQuestion();
		if (q == null || q.audioUrl == null) {
			audioPlayer.stopPlayback();
			return;
		}
		if (!audioPlayer.playSegment(readStateManager.toLocalPath(q.audioUrl),
				q.timeline))
			showToast("音频播放失败");
	}

	/**
	 * Book mode always plays source audio and returns before studentHomework, which is null there,
	 * is read.
	 */
	final void showQuestion() {
		clickReadFragment.refreshSelection();
		if (this.type == 2) {
			playAudio();
			return;
		}
		if (studentHomework.status == 1) {
			playAudio();
		} else {
			playRecording();
		}
	}

	/**
	 * Plays the current recorded answer file if one exists; otherwise it stops any playback.
	 */
	private void playRecording() {
		if (readStateManager.getCurrentAnswerFilePath() != null) {
			audioPlayer.playFile(readStateManager.getCurrentAnswerFilePath());
		} else {
			audioPlayer.stopPlayback();
		}
	}

	/**
	 * Before the last question, ClickReadUpdateRunnable is posted after 1500 ms on a Handler for
	 * the calling thread. At the last question, auto-play ends: the button resets, the fragment is
	 * marked ready and the nav buttons refresh.
	 */
	final void startPlayback() {
		if (!readStateManager.isLastQuestion()) {
			new Handler().postDelayed(new ClickReadUpdateRunnable(this), 1500);
		} else {
			playing = false;
			playButton.setSelected(false);
			clickReadFragment.setReady(true);
			updateNavButtons();
		}
	}

	/**
	 * Shows a cancelable dialog with one help image, whose close button gets a listener bound to
	 * this dialog.
	 */
	@SuppressWarnings("unused")
	void showHelpImage(int helpImgResId) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View layout = getLayoutInflater().inflate(R.layout.dialog_helpimg,
				null);
		((ImageView) layout.findViewById(R.id.dialog_helpimg_image))
				.setImageResource(helpImgResId);
		layout.findViewById(R.id.dialog_helpimg_close).setOnClickListener(
				new ClickReadDialogCloseListener(this, dialog));
		layout.findViewById(R.id.dialog_helpimg_close).setOnClickListener(
				new ClickReadDialogCloseListener(this, dialog));
		dialog.setCancelable(true);
		dialog.setContentView(layout);
		dialog.show();
	}
}
