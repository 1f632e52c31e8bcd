/*
 * Shows a class's homework in a pinned-section list, grouped by month and fetched 15 at a time.
 * Loading starts on create, on every resume and on class-list or homework-refresh events.
 * appendHomeworks turns each page into items: a month header item, which shares the homework of
 * the first entry below it, followed by homework items. The second flag is true on the first item
 * of each day. countHomeworks skips header items to work out the next page number.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.ClassHwListAdapter;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.response.ClassHwListResponse;
import com.zalbevia.teacher.response.vo.ClassHomework;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.view.PinnedSectionListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class ClassHwListActivity extends BaseActivity {

	ClassHwListResponse listResponse;
	int classId;
	private View listContainer;
	PinnedSectionListView listView;
	ClassHwListAdapter adapter;
	private List<ClassHwListAdapter.ClassHwItem> items;

	@SuppressWarnings("unused")
	public void onEventMainThread(Messages.ClassListEvent event) {
		listView.startRefreshing();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(Messages.HwRefreshEvent event) {
		listView.startRefreshing();
	}

	public static void start(Activity activity, int classId) {
		Intent intent = new Intent(activity, ClassHwListActivity.class);
		intent.putExtra("CLASS_ID", classId);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classhwslist);

		this.classId = getIntent().getIntExtra("CLASS_ID", 0);

		showBackButton();
		setTitle("全部作业");
		showRightTextButton().setText("作业统计");
		showRightTextButton().setOnClickListener(new ClassHwListCountClickListener(this));

		initList();
		listView.startRefreshing();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listView != null) {
			listView.startRefreshing();
		}
	}

	/**
	 * 初始化List列表
	 */
	public void initList() {
		this.listContainer = findViewById(R.id.pinnedsectionlistview_container);
		this.listView = PullListViewHelper.bindPinnedSectionListView(this, listContainer);
		this.listView.setShadowVisible(false);
		this.listView.addHeaderView(TimeFormatter.createPaddingView(this), null, false);
		this.listView.setRefreshListener(new ClassHwListPullRefreshListener(this));
		this.listView.setMoreListener(new ClassHwListNextPageListener(this));
		this.listView.setHasMoreListener(new ClassHwListHasMoreChecker(this));
		this.listView.setOnItemClickListener(new ClassHwListItemClickListener(this));

		this.items = new ArrayList<>();
		this.adapter = new ClassHwListAdapter(this, R.layout.item_classhwlist, items);
		this.listView.setAdapter(adapter);
	}

	/**
	 * 加载第一页
	 */
	public void loadFirstPage() {
		this.hideHintView();
		ClassHwListRetryClickListener classHwListRetryClickListener = new ClassHwListRetryClickListener(this);
		// Page size 15, starting at page 1.
		this.apiManager.getClassHwList(this.classId, 15, 1, new ClassHwListLoadCallback(this, classHwListRetryClickListener));
	}

	/**
	 * 加载更多
	 */
	public void loadNextPage() {
		// The page is derived from the homework count. For example, 30 homeworks request page 3.
		// The section items added by appendHomeworks are not counted.
		int currentPage = countHomeworks() / 15 + 1;
		this.apiManager.getClassHwList(this.classId, 15, currentPage, new ClassHwListNextPageCallback(this));
	}

	void appendHomeworks(ClassHwListResponse response) {
		// Seeded with the last item already shown, so a new page continues the previous page's
		// month and day grouping. If the last old item and the first new one fall on the same day,
		// no header is added.
		ClassHwListAdapter.ClassHwItem prevWrapper = (items == null || items.size() == 0 ? null : items.get(items.size() - 1));
		for (final ClassHomework ch : response.classHwList) {
			if (prevWrapper == null) {
				// The header item and the first entry of the section wrap the same homework.
				prevWrapper = new ClassHwListAdapter.ClassHwItem(true, true, ch);
				items.add(prevWrapper);
				// first item of the section
				prevWrapper = new ClassHwListAdapter.ClassHwItem(false, true, ch);
				items.add(prevWrapper);
			} else {
				Calendar cal1 = Calendar.getInstance();
				Calendar cal2 = Calendar.getInstance();

				cal1.setTimeInMillis(prevWrapper.homework.createTime);
				cal2.setTimeInMillis(ch.createTime);
				// Same era, year and month means the same section; isSameDay then decides whether
				// the day label is shown.
				if (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
					if (DateUtils.isSameDay(new Date(prevWrapper.homework.createTime), new Date(ch.createTime))) {
						// same day's data
						prevWrapper = new ClassHwListAdapter.ClassHwItem(false, false, ch);
						items.add(prevWrapper);
					} else {
						// different day
						prevWrapper = new ClassHwListAdapter.ClassHwItem(false, true, ch);
						items.add(prevWrapper);
					}
				} else {
					// new section
					prevWrapper.showDivider = true;
					prevWrapper = new ClassHwListAdapter.ClassHwItem(true, true, ch);
					items.add(prevWrapper);
					// first item of the section
					prevWrapper = new ClassHwListAdapter.ClassHwItem(false, true, ch);
					items.add(prevWrapper);
				}
			}
		}
	}

	/**
	 * Counts only non-header items, which match the homeworks received from the server.
	 */
	int countHomeworks() {
		int count = 0;
		for (ClassHwListAdapter.ClassHwItem item : items) {
			if (!item.showMonth) count++;
		}
		return count;
	}

}
