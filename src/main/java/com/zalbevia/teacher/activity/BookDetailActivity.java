/*
 * Shows the lessons and topics of one book in an expandable list so that topics can be checked and
 * published as homework. The intent carries the grade book as JSON and a book-type byte that picks
 * the title. currentType holds the homework type of the current selection. Check events set it,
 * matchesType filters topics by it, and buildSummary labels the selection with it. A progress
 * dialog tracks media downloads through startProgress, updateProgress and stopProgress, with
 * progressView null whenever no dialog is open.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.LessonTopicAdapter;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.HomeworkManager;
import com.zalbevia.teacher.response.BookDetailResponse;
import com.zalbevia.teacher.response.vo.Book;
import com.zalbevia.teacher.response.vo.GradeBook;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.teacher.response.vo.Lesson;
import com.zalbevia.teacher.response.vo.Topic;
import com.zalbevia.util.JsonUtil;
import com.zalbevia.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class BookDetailActivity extends BaseActivity {

	private ExpandableListView listView;
	/**
	 * Zero means no type is chosen and every topic matches; otherwise it holds a Homework type
	 * taken from typeMapping.
	 */
	public byte currentType;
	private Topic currentTopic;
	/**
	 * Topic type to homework type; TYPE_SELECTION and TYPE_QA both map to TYPE_MIX_EXERCISE.
	 */
	private Map<Byte, Byte> typeMapping;
	/**
	 * The inverse grouping: each homework type to the set of topic types that produce it.
	 */
	private Map<Byte, HashSet> topicTypeGroups;
	Button previewButton;
	Button publishButton;
	private DonutProgress progressView;
	private View publishContainer;
	private TextView totalText;
	HomeworkManager homeworkManager;
	private String title;
	LessonTopicAdapter adapter;
	GradeBook gradeBook;
	BookDetailResponse detailResponse;
	View.OnClickListener retryClickListener;
	private byte bookType;
	Homework homework;

	public static void start(Activity activity, GradeBook gradeBook, byte bookType) {
		Intent intent = new Intent(activity, BookDetailActivity.class);
		intent.putExtra("INTENT_GRADEBOOK", JsonUtil.toJson(gradeBook));
		intent.putExtra("INTENT_BOOKTYPE", bookType);
		activity.startActivity(intent);
	}


	/**
	 * With two or more checked topics the type is left as set when the first was checked. For
	 * example, checking a selection topic sets TYPE_MIX_EXERCISE, and then checking a QA topic
	 * keeps it.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(Messages.TopicCheckEvent event) {
		List<Topic> topics = adapter.getCheckedTopics();
		if (topics.size() == 0) {
			currentType = 0;
		}
		if (topics.size() == 1) {
			currentTopic = topics.get(0);
			// The topic's type must be a key of typeMapping, since a missing key gives null and
			// unboxing it throws.
			currentType = typeMapping.get(currentTopic.type);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookdetail);

		this.homeworkManager = HomeworkManager.getInstance(this);

		this.gradeBook = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_GRADEBOOK"), GradeBook.class);
		// Falls back to TYPE_DUB when the extra is absent. A type outside the four branches below
		// leaves the title unset.
		bookType = getIntent().getByteExtra("INTENT_BOOKTYPE", Book.TYPE_DUB);

		if (bookType == Book.TYPE_HORIZONTAL_IMAGE_READ) {
			this.setTitle("听读练习");
			this.title = "听读练习";
		} else if (bookType == Book.TYPE_DUB) {
			this.setTitle("视频配音");
			this.title = "视频配音";
		} else if (bookType == Book.TYPE_CLICK_READ) {
			this.setTitle("点读作业");
			this.title = "点读作业";
		} else if (bookType == Book.TYPE_MIX) {
			this.setTitle("课后练习");
			this.title = "课后练习";
		}

		// Both maps are built before the list and the load request, so check events and
		// matchesType can use them.
		initTopicGroups();
		initTypeMapping();

        this.showBackButton();
		this.totalText = (TextView) this.findViewById(R.id.bookdetail_total_text);
		this.publishContainer = this.findViewById(R.id.bookdetail_publish_container);
		this.previewButton = (Button) this.findViewById(R.id.bookdetail_preview_btn);
		this.publishButton = (Button) this.findViewById(R.id.bookdetail_publish_btn);

		previewButton.setOnClickListener(new BookDetailPreviewListener(this));
		publishButton.setOnClickListener(new BookDetailPublishListener(this));

		retryClickListener = new BookDetailRetryListener(this);

		initListView();
		loadBookDetail();

	}

	/**
	 * Type label plus lesson info. For example, currentType TYPE_DUB_MERGE with checked lessons
	 * whose info is null and then "Unit 2" gives "视频配音:Unit 2". A currentType of zero gives the
	 * lesson info with no label.
	 */
	final String buildSummary() {
		StringBuilder summary = new StringBuilder();
		if (currentType == Homework.TYPE_CLICK_READ) {
			summary.append("点读作业");
			summary.append(":");
		} else if (currentType == Homework.TYPE_IMAGE_RECORD_VIDEO || currentType == Homework.TYPE_VIDEO_RECORD_VIDEO) {
			summary.append("录制短片");
			summary.append(":");
		} else if (currentType == Homework.TYPE_DUB_MERGE) {
			summary.append("视频配音");
			summary.append(":");
		} else if (currentType == Homework.TYPE_IMAGE_HORIZONTAL_READ || currentType == Homework.TYPE_IMAGE_VERTICAL_READ || currentType == Homework.TYPE_TEXT_READ) {
			summary.append("听读练习");
			summary.append(":");
		} else if (currentType == Homework.TYPE_MIX_EXERCISE) {
			summary.append("课后练习");
			summary.append(":");
		}
		List<Lesson> checkedLessons = adapter.getCheckedLessons();
		if (checkedLessons != null) {
			for (Lesson l : checkedLessons) {
				if (l.info != null) {
					// only the first lesson with info is appended
					summary.append(l.info);
					break;
				}
			}
		}
		return summary.toString();
	}

	/**
	 * Opens a fresh progress dialog and shows 0% before the download starts.
	 */
	final void downloadMedia() {
		startProgress();
		updateProgress(0);
		homeworkManager.downloadAllMedia(apiManager, false, new BookDetailMediaDownloadListener(this));
	}

	/**
	 * bringToFront keeps the bar drawn above the list once it becomes visible.
	 */
	public void updatePublishBar() {
		if (adapter.getCheckedQuestionCount() > 0) {
			this.publishContainer.setVisibility(View.VISIBLE);
			this.publishContainer.bringToFront();
			this.totalText.setText("共" + adapter.getCheckedQuestionCount() + "题");
		} else
			this.publishContainer.setVisibility(View.GONE);
	}

	private void initListView() {
		this.listView = (ExpandableListView) findViewById(R.id.bookdetail_listview);
		this.listView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The padding footer is passed as not selectable.
		this.listView.addFooterView(TimeFormatter.createPaddingView(this), null, false);
		this.listView.setGroupIndicator(null);
		// The adapter starts empty and gets the book type that shapes its rows.
		this.adapter = new LessonTopicAdapter(this, new ArrayList<>(), bookType);
		this.listView.setOnGroupExpandListener(new BookDetailGroupExpandListener(this));
		this.listView.setOnGroupCollapseListener(new BookDetailGroupCollapseListener(this));
		this.listView.setAdapter(adapter);
	}

	/**
	 * Clears any earlier hint view and shows the loading dialog before requesting the detail by
	 * the book's id.
	 */
	final void loadBookDetail() {
		this.hideHintView();
		showLoadingDialog(null);
		this.apiManager.getBookDetail(gradeBook.book.id, new BookDetailLoadCallback(this));
	}

	/**
	 * 初始化选题类型
	 */
	private void initTopicGroups() {
		this.topicTypeGroups = new HashMap<>();

		HashSet g1 = new HashSet<>(Arrays.asList(Topic.TYPE_IMAGE_HORIZONTAL));
		this.topicTypeGroups.put(Homework.TYPE_IMAGE_HORIZONTAL_READ, g1);

		HashSet g2 = new HashSet<>(Arrays.asList(Topic.TYPE_IMAGE_VERTICAL));
		this.topicTypeGroups.put(Homework.TYPE_IMAGE_VERTICAL_READ, g2);

		HashSet g3 = new HashSet<>(Arrays.asList(Topic.TYPE_NO_MEDIA));
		this.topicTypeGroups.put(Homework.TYPE_TEXT_READ, g3);

		HashSet g4 = new HashSet<>(Arrays.asList(Topic.TYPE_DUB_VIDEO));
		this.topicTypeGroups.put(Homework.TYPE_DUB_MERGE, g4);

		HashSet g5 = new HashSet<>(Arrays.asList(Topic.TYPE_CLICK_READ));
		this.topicTypeGroups.put(Homework.TYPE_CLICK_READ, g5);

		HashSet g6 = new HashSet<>(Arrays.asList(Topic.TYPE_SELECTION, Topic.TYPE_QA));
		this.topicTypeGroups.put(Homework.TYPE_MIX_EXERCISE, g6);

	}

	/**
	 * 初始化TypeMapping
	 */
	private void initTypeMapping() {
		typeMapping = new HashMap<>();

		typeMapping.put(Topic.TYPE_IMAGE_HORIZONTAL, Homework.TYPE_IMAGE_HORIZONTAL_READ);

		typeMapping.put(Topic.TYPE_IMAGE_VERTICAL, Homework.TYPE_IMAGE_VERTICAL_READ);

		typeMapping.put(Topic.TYPE_NO_MEDIA, Homework.TYPE_TEXT_READ);

		typeMapping.put(Topic.TYPE_DUB_VIDEO, Homework.TYPE_DUB_MERGE);

		typeMapping.put(Topic.TYPE_CLICK_READ, Homework.TYPE_CLICK_READ);

		typeMapping.put(Topic.TYPE_SELECTION, Homework.TYPE_MIX_EXERCISE);
		typeMapping.put(Topic.TYPE_QA, Homework.TYPE_MIX_EXERCISE);
	}

	/**
	 * With currentType TYPE_MIX_EXERCISE, a QA topic maps to TYPE_MIX_EXERCISE and matches, while
	 * a dub-video topic maps to TYPE_DUB_MERGE and does not.
	 */
	public boolean matchesType(Topic topic) {
		boolean matches = true;
		if (currentType != 0) {
			byte tempType = typeMapping.get(topic.type);
			matches = currentType == tempType;
		}
		return matches;
	}

	private void startProgress() {
		// Closes any running dialog first, so a repeated download does not stack dialogs.
		stopProgress();
		progressView = showProgressDialog();
	}

	/**
	 * progressView为空证明progress未启动
	 */
	void updateProgress(float progress) {
		if (progressView != null)
			progressView.setProgress((int) (progress * 100));
	}

	/**
	 * Shows 100 before hiding, then clears the field so later updates are ignored and a second
	 * call does nothing.
	 */
	final void stopProgress() {
		if (progressView != null) {
			progressView.setProgress(100);
			this.hideDialogOverlay();
			progressView = null;
		}
	}
}
