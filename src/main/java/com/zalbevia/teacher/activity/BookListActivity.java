/*
 * Lists grade books for one category of book types in a pull-to-refresh list with paging turned
 * off. The intent's book type picks the title and the list of book types sent to the API. The
 * listening category requests the horizontal image, vertical image and text reading types
 * together. Without a teacher organization, an empty-state view is shown and nothing is loaded. A
 * homework refresh event sets the inherited needsRefresh flag, and onResumeRefresh pulls the list
 * again.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.BookListAdapter;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.response.GradeBookListResponse;
import com.zalbevia.teacher.response.vo.Book;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BookListActivity extends BaseActivity {

	private static String EXTRA_BOOK_TYPE = "book_type";
	GradeBookListResponse gradeBookListResponse;
	BookListAdapter adapter;
	PullListView listView;
	/**
	 * Boxed, so the comparisons below unbox it against the Book constants.
	 */
	Byte bookType;
	private List<Byte> bookTypes;
	View emptyContainer;

	@SuppressWarnings("unused")
	public void onEventMainThread(Messages.HwRefreshEvent event) {
		needsRefresh = true;
	}

	public static void start(Activity activity, Byte bookType) {
		Intent intent = new Intent(activity, BookListActivity.class);
		intent.putExtra(EXTRA_BOOK_TYPE, bookType);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booklist);
		showBackButton();
		this.bookTypes = new ArrayList<>();
		// Defaults to the horizontal image reading category when the extra is absent.
		this.bookType = getIntent().getByteExtra(EXTRA_BOOK_TYPE, Book.TYPE_HORIZONTAL_IMAGE_READ);
		if (bookType == Book.TYPE_HORIZONTAL_IMAGE_READ) {
			this.bookTypes.add(Book.TYPE_HORIZONTAL_IMAGE_READ);
			this.bookTypes.add(Book.TYPE_VERTICAL_IMAGE_READ);
			this.bookTypes.add(Book.TYPE_TEXT_READ);
			this.setTitle("听读练习");
		} else if (bookType == Book.TYPE_DUB) {
			this.bookTypes.add(Book.TYPE_DUB);
			this.setTitle("视频配音");
		} else if (bookType == Book.TYPE_CLICK_READ) {
			this.bookTypes.add(Book.TYPE_CLICK_READ);
			this.setTitle("点读作业");
		} else if (bookType == Book.TYPE_MIX) {
			this.bookTypes.add(Book.TYPE_MIX);
			this.setTitle("课后练习");
		}

		listView = (PullListView) findViewById(R.id.pulllistview);
		PullListViewHelper.bindPullListView(this, listView);
		this.listView.addHeaderView(TimeFormatter.createPaddingView(this), null, false);
		// Paging is off, so one request fills the whole list.
		this.listView.setMoreEnable(false);

		this.listView.setRefreshListener(new BookListRefreshListener(this));
		this.listView.setOnItemClickListener(new BookListItemClickListener(this));
		this.adapter = new BookListAdapter(this, R.layout.item_booklist, new ArrayList<>());
		this.listView.setAdapter(adapter);

		emptyContainer = this.findViewById(R.id.activity_booklist_nobook_container);
		emptyContainer.setOnClickListener(new BookListEmptyClickListener(this));

		// The checks go outer to inner, so each later access only runs after the earlier ones were
		// non-null.
		if (teacherManager == null || teacherManager.getTeacherInfo() == null || teacherManager.getTeacherInfo().organization == null) {
			emptyContainer.setVisibility(View.VISIBLE);
			emptyContainer.bringToFront();
		} else {
			listView.refresh();
		}
	}

	public void loadBooks() {
		this.hideHintView();
		// A new retry listener is made for each request and handed to the callback with it.
		BookListRetryClickListener bookListRetryClickListener = new BookListRetryClickListener(this);
		this.apiManager.getBookList(bookTypes, new BookListLoadCallback(this, bookListRetryClickListener));
	}

	@Override
	public void onResumeRefresh() {
		super.onResumeRefresh();
		this.listView.refresh();
	}
}
