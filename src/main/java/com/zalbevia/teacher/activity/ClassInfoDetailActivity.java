/*
 * Shows one class's details as a ListView. A header above the list holds the title, portrait,
 * name, statistics and invitation-code rows, and a footer below holds an add-student button. The
 * class id comes from the launching intent, and loadClassInfo requests the class with a loading
 * dialog open. Bus handlers take in what arrives: a ClazzEvent stores the class and redraws the
 * header, an UpdateEvent stores the full response, and a ClassRefreshEvent reloads. A new class
 * avatar returns through onActivityResult, which drops the cached temporary avatar and uploads the
 * compressed file under the class id.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.ClassStudentListAdapter;
import com.zalbevia.teacher.event.Messages.ClassRefreshEvent;
import com.zalbevia.teacher.event.Messages.ClazzEvent;
import com.zalbevia.teacher.event.Messages.UpdateEvent;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.response.ClassInfoResponse;
import com.zalbevia.teacher.response.vo.Clazz;
import com.zalbevia.teacher.response.vo.Student;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClassInfoDetailActivity extends BaseActivity {
	/**
	 * Read from the "CLAZZ_ID" extra, with 0 when the extra is missing, and sent unchanged to
	 * getClassInfo.
	 */
	int clazzId;

	/**
	 * Set only by a ClazzEvent with a non-null value. showClazzInfo and both upload branches
	 * dereference it, so such an event must arrive before either runs.
	 */
	Clazz clazz;
	ClassInfoResponse classInfo;
	List<Student> students;
	ClassStudentListAdapter adapter;

	private View header, footer;
	ImageView arrow;
	TextView studentNumView;
	private TextView creditView;
	private View studentListContainer;
	ListView studentList;
	private Button addStudentButton;

	/**
	 * Callers pass the class id that onCreate reads back under the same "CLAZZ_ID" key.
	 */
	public static void start(Activity from, int clazzId) {
		Intent intent = new Intent(from, ClassInfoDetailActivity.class);
		intent.putExtra("CLAZZ_ID", clazzId);
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classinfodetail);
		clazzId = getIntent().getIntExtra("CLAZZ_ID", 0);
		showBackButton();

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent because the ListView adopts it as a header. Its child views are
		// looked up here and again in showClazzInfo and setHeaderItem.
		header = inflater.inflate(R.layout.header_classinfodetail, null);
		this.studentListContainer = header
				.findViewById(R.id.header_classinfodetail_student_list_container);
		this.studentNumView = (TextView) header
				.findViewById(R.id.header_classinfodetail_student_num);
		this.arrow = (ImageView) header
				.findViewById(R.id.header_classinfodetail_arrow);
		this.creditView = (TextView) header
				.findViewById(R.id.header_classinfodetail_credit);

		arrow.setOnClickListener(new ClassInfoStudentsToggleListener(this));
		creditView.setOnClickListener(new ClassInfoCreditClickListener(this));

		footer = inflater.inflate(R.layout.footer_classinfodetail, null);
		this.addStudentButton = (Button) footer
				.findViewById(R.id.footer_classinfodetail_student_add_btn);
		this.addStudentButton
				.setOnClickListener(new ClassInfoAddStudentClickListener(this));

		// Header and footer are attached before setAdapter, the order that older ListView versions
		// require.
		studentList = (ListView) findViewById(R.id.classinfodetail_student_list);
		studentList.addHeaderView(header);
		studentList.addFooterView(footer);
		// The adapter starts with an empty list.
		adapter = new ClassStudentListAdapter(this, 0, new ArrayList<Student>());
		studentList.setAdapter(adapter);
		studentList
				.setOnItemClickListener(new ClassInfoStudentClickListener(this));

		loadClassInfo();
	}

	/**
	 * Back from the add-student, rename or credit screen: their events came while this screen was
	 * stopped and off the bus, so the class is loaded again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadClassInfo();
	}

	/**
	 * Keeps the latest response, such as the one CreditActivity posts after a reward, without
	 * redrawing anything.
	 */
	public void onEventMainThread(UpdateEvent event) {
		if (event.getValue() != null)
			classInfo = (ClassInfoResponse) event.getValue();
	}

	public void onEventMainThread(ClazzEvent event) {
		if (event.getValue() != null) {
			clazz = event.getValue();
			showClazzInfo();
		}
	}

	public void onEventMainThread(ClassRefreshEvent event) {
		loadClassInfo();
	}

	/**
	 * Opens the loading dialog, then requests the class by clazzId with a callback bound to this
	 * activity.
	 */
	private void loadClassInfo() {
		showLoadingDialog(null);
		apiManager.getClassInfo(clazzId, new ClassInfoLoadCallback(this));
	}

	/**
	 * The title is the grade info directly followed by the class info when both grade and
	 * grade.info are non-null; "Grade 3" and "Class 2" give "Grade 3Class 2". Otherwise it is the
	 * class info alone.
	 */
	final void showClazzInfo() {
		String title = clazz.info;
		if (clazz.grade != null && clazz.grade.info != null) {
			title = clazz.grade.info + clazz.info;
		}
		this.setTitle(title);

		// 刷新班级信息
		View portraitContainer = header
				.findViewById(R.id.header_classinfodetail_portrait);
		ImageView portraitView = (ImageView) portraitContainer
				.findViewById(R.id.item_classinfo_portrait);
		// With no URL, the portrait view keeps whatever image it already showed.
		if (clazz.portraitUrl != null)
			ImageLoader.getInstance().displayImage(clazz.portraitUrl, portraitView);
		portraitContainer
				.setOnClickListener(new ClassInfoAvatarPickClickListener(this));

		// The name and statistics rows are tappable and show the more-mark, with the statistics
		// data left empty. The invitation-code row hides the mark and gets no listener.
		setHeaderItem(R.id.header_classinfodetail_name, "班级名称", clazz.info,
				true, new ClassInfoEditClickListener(this));
		setHeaderItem(R.id.header_classinfodetail_count, "班级统计", "",
				true, new ClassInfoHwCountClickListener(this));
		setHeaderItem(R.id.header_classinfodetail_code, "班级邀请码",
				clazz.invitationCode, false, null);
	}

	/**
	 * resId picks the header row, and its title, data and mark children are found by shared item
	 * ids, so every row must use that item layout. A null listener replaces any earlier one.
	 */
	private void setHeaderItem(int resId, String title, String data,
			boolean hasMore, View.OnClickListener clickListener) {
		View view = header.findViewById(resId);
		((TextView) view.findViewById(R.id.item_classinfo_title))
				.setText(title);
		((TextView) view.findViewById(R.id.item_classinfo_data)).setText(data);
		View morev = view.findViewById(R.id.item_classinfo_mark);
		if (hasMore)
			morev.setVisibility(View.VISIBLE);
		else
			morev.setVisibility(View.GONE);
		view.setOnClickListener(clickListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These codes are local, so the camera and gallery screens must be started with 9001 and
		// 9002 for these branches to match.
		int REQUEST_CODE_CAMERA = 9001;
		int REQUEST_CODE_PHOTO = 9002;
		// Only cancel and OK are handled; any other result code for the camera request does
		// nothing.
		if (requestCode == REQUEST_CODE_CAMERA) {
			if (resultCode == Activity.RESULT_CANCELED)
				showToast("已经取消");

			if (resultCode == Activity.RESULT_OK) {
				// The camera result is expected at the cache file path. Its cached copy is
				// dropped, then the upload path is sent.
				ImageLoader.getInstance().deleteCache(
						ImageLoader.getInstance().getTempAvatarPath());
				// upload to server
				showLoadingDialog("正在上传");
				apiManager.updateClassInfo(clazz.id,
						ImageLoader.getInstance().getCompressedAvatarPath(), null,
						new ClassInfoModifyAvatarCallback(this));
			}
		} else if (requestCode == REQUEST_CODE_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				// The picked image is re-encoded as JPEG at quality 90 into the same cache file.
				// This lets the cache drop and upload below match the camera branch.
				Uri selectedImage = data.getData();
				// A failed read or write shows a toast and returns before any cache drop or
				// upload.
				try {
					Bitmap bm = MediaStore.Images.Media.getBitmap(
							getContentResolver(), selectedImage);
					try (FileOutputStream fos = new FileOutputStream(new File(
							ImageLoader.getInstance().getTempAvatarPath()))) {
						bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
						fos.flush();
					} finally {
						// Recycling in finally frees the bitmap whether or not the write
						// succeeded.
						bm.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
					showToast("获取图片失败");
					return;
				}
				// Same steps as the camera branch, but the result goes to
				// ClassInfoAvatarUploadCallback.
				ImageLoader.getInstance().deleteCache(
						ImageLoader.getInstance().getTempAvatarPath());
				showLoadingDialog("正在上传");
				apiManager.updateClassInfo(clazz.id,
						ImageLoader.getInstance().getCompressedAvatarPath(), null,
						new ClassInfoAvatarUploadCallback(this));
			}
		} else {
			// Any other request code redraws the header from the stored clazz, which must be
			// non-null by then.
			showClazzInfo();
		}
	}
}
