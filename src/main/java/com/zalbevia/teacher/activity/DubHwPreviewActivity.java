/*
 * Previews a dubbing homework before it is published. The homework from the intent goes into
 * HomeworkManager, the video fragment plays the current topic's local media, and the list shows
 * the first topic's questions as lyric lines. While the screen is resumed, a Timer runs
 * DubPreviewPollTimer every 200 ms with a Handler made on the main thread. onStop pauses the video
 * and cancels the timer, and the header offers a help image and a publish button.
 */
package com.zalbevia.teacher.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.LrcAdapter;
import com.zalbevia.teacher.fragment.LocalVideoFragment;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Question;
import com.zalbevia.teacher.response.vo.Topic;
import com.zalbevia.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DubHwPreviewActivity extends BaseActivity {
	Homework homework;
	private HomeworkManager manager;

	LocalVideoFragment videoFragment;
	ListView lrcList;
	LrcAdapter lrcAdapter;

	private View footer, footerView;

	// refreshing
	private Timer refreshTimer;
	private TimerTask refreshTask;

	int position = 0;

	public static void start(Context from, Homework homework) {
		Intent intent = new Intent(from, DubHwPreviewActivity.class);
		intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(homework));
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dubhwpreview);
		manager = HomeworkManager.getInstance(this);
		homework = JsonUtil.fromJson(getIntent()
				.getStringExtra("INTENT_HOMEWORK"), Homework.class);
		manager.setHomework(homework);

		showBackButton();
		setTitle("视频配音");

		((ImageView) findViewById(R.id.header_desc_img))
				.setVisibility(View.VISIBLE);
		findViewById(R.id.header_desc_container).setOnClickListener(
				new DubPreviewImageListener(this));

		showRightTextButton().setText("发布");
		showRightTextButton().setOnClickListener(
				new DubPreviewPublishListener(this));

		footer = LayoutInflater.from(this)
				.inflate(R.layout.footer_hwdub, null);
		footerView = footer.findViewById(R.id.footer_hwdub_view);

		videoFragment = (LocalVideoFragment) getFragmentManager()
				.findFragmentById(R.id.dubhwpreview_videofrag);
		lrcList = (ListView) findViewById(R.id.dubhwpreview_lrclistview);
		lrcAdapter = new LrcAdapter(this, 0, new ArrayList<Question>());

		lrcList.addFooterView(footer);
		lrcList.setAdapter(lrcAdapter);
		// Reads only the first topic. A null topic list or an empty question list leaves the list
		// empty, but a non-null, empty topic list makes get(0) throw.
		loadQuestions();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume goes back to the first question and reloads the current topic's local video,
		// so getCurrentTopic must be non-null.
		manager.selectQuestionByIndex(0);
		videoFragment.setVideo(
				manager.toLocalPath(manager.getCurrentTopic().mediaUrl), true);
		startTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (videoFragment != null)
			videoFragment.pause();

		stopTimer();
	}

	private void loadQuestions() {
		lrcList.setVisibility(View.VISIBLE);
		lrcAdapter.clear();
		List<Question> questions = new ArrayList<Question>();
		if (homework.topics != null) {
			Topic t = homework.topics.get(0);
			if (t.questions != null && t.questions.size() > 0) {
				questions.addAll(t.questions);
			}
		}
		lrcAdapter.addAll(questions);
	}

	private void startTimer() {
		// A resume without a stop (a screen or prompt on top) finds the last timer still running.
		stopTimer();
		// The Handler is created here, on the thread running onResume, and passed to the task
		// together with this activity.
		final Handler handler = new Handler();
		refreshTask = new DubPreviewPollTimer(this, handler);
		// polls every 200ms
		refreshTimer = new Timer();
		// Fixed-rate runs start at once and repeat every 200 ms on the Timer's own background
		// thread.
		refreshTimer.scheduleAtFixedRate(refreshTask, 0, 200);
	}

	/**
	 * Cancelling and nulling both lets stopTimer run any number of times, including before the
	 * first start.
	 */
	public void stopTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

	/**
	 * Shows a cancelable dialog with one help image, whose close button gets a listener bound to
	 * this dialog.
	 */
	void showHelpImage(int helpImgResId) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View layout = getLayoutInflater().inflate(R.layout.dialog_helpimg,
				null);
		((ImageView) layout.findViewById(R.id.dialog_helpimg_image))
				.setImageResource(helpImgResId);
		layout.findViewById(R.id.dialog_helpimg_close).setOnClickListener(
				new DubPreviewDialogCloseListener(this, dialog));
		layout.findViewById(R.id.dialog_helpimg_close).setOnClickListener(
				new DubPreviewDialogCloseListener(this, dialog));
		dialog.setCancelable(true);
		dialog.setContentView(layout);
		dialog.show();
	}
}
