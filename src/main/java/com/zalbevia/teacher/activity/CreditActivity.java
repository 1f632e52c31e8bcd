/*
 * Lets the teacher give credit to a class's students. The class response arrives as JSON, its
 * students fill the list, and a header shows the teacher's remaining weekly credit. A reward start
 * opens the loading dialog. A result code of 0 takes 50 from the remaining credit, and every
 * result then posts the response in an UpdateEvent, which ClassInfoDetailActivity stores, before
 * the dialog closes.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.CreditStudentListAdapter;
import com.zalbevia.teacher.event.Messages.RewardResultEvent;
import com.zalbevia.teacher.event.Messages.RewardStartEvent;
import com.zalbevia.teacher.event.Messages.UpdateEvent;
import com.zalbevia.teacher.manager.EventBus;
import com.zalbevia.teacher.response.ClassInfoResponse;
import com.zalbevia.util.JsonUtil;

public class CreditActivity extends BaseActivity {
	private View header;
	private TextView totalText;
	private ListView studentList;
	private CreditStudentListAdapter adapter;

	private ClassInfoResponse classInfo;

	public void onEventMainThread(RewardStartEvent event) {
		showLoadingDialog(null);
	}

	/**
	 * The value must be a non-null Integer, with 0 meaning success. For example, 200 remaining
	 * becomes 150 after one success. A non-zero code leaves the count as it was but still posts
	 * the response and closes the dialog.
	 */
	public void onEventMainThread(RewardResultEvent event) {
		Integer resultCode = (Integer) event.getValue();
		if (resultCode.intValue() == 0) {
			classInfo.teacherRemainingCredit -= 50;
			updateRemainingCredit();
		}

		UpdateEvent e = new UpdateEvent();
		e.setValue(classInfo);
		EventBus.getInstance().post(e);

		// Closes the dialog opened on RewardStartEvent.
		hideDialogOverlay();
	}

	public static void start(Activity from, ClassInfoResponse classInfo) {
		Intent intent = new Intent(from, CreditActivity.class);
		intent.putExtra("INTENT_CLASSINFO", JsonUtil.toJson(classInfo));
		from.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);

		showBackButton();
		setTitle("赠送积分");

		classInfo = JsonUtil.fromJson(
				getIntent().getStringExtra("INTENT_CLASSINFO"),
				ClassInfoResponse.class);

		header = LayoutInflater.from(this).inflate(R.layout.header_credit,
				null);
		totalText = (TextView) header.findViewById(R.id.header_credit_total_text);
		studentList = (ListView) findViewById(R.id.activity_credit_student_list);
		// Needs the INTENT_CLASSINFO extra and a non-null clazz, because classStudents is read
		// straight from them.
		adapter = new CreditStudentListAdapter(this,
				R.layout.item_credit_studentlist, classInfo.clazz.classStudents);
		studentList.addHeaderView(header);
		studentList.setAdapter(adapter);

		updateRemainingCredit();
	}

	private void updateRemainingCredit() {
		totalText.setText("您本周还可赠送" + classInfo.teacherRemainingCredit + "积分");
	}
}
