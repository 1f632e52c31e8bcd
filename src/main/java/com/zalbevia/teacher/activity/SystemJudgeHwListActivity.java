/*
 * Lists student homework submissions for one class homework. start() serializes the submission
 * list and the class homework to JSON strings in the intent, and onCreate turns them back into
 * objects before building the views. The header's right text button submits through
 * SystemJudgeHwSubmitListener, and row taps go to SystemJudgeHwItemClickListener.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.SystemJudgeHwAdapter;
import com.zalbevia.teacher.response.vo.ClassHomework;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemJudgeHwListActivity extends BaseActivity {

    ListView listView;
    SystemJudgeHwAdapter adapter;
    ArrayList<StudentHomework> studentHomeworks;

    private ClassHomework classHomework;

    public static void start(Activity activity, List<StudentHomework> studentHomeworks, ClassHomework classHomework) {
        Intent intent = new Intent(activity, SystemJudgeHwListActivity.class);
        intent.putStringArrayListExtra("INTENT_STUDENT_HOMEWORK", JsonUtil.toJsonList(studentHomeworks));
        intent.putExtra("INTENT_CLASS_HOMEWORK", JsonUtil.toJson(classHomework));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemjudgehw);
        // loadData must run before initViews: setupHeader reads classHomework.title and
        // setupListView hands studentHomeworks to the adapter.
        loadData();
        initViews();
    }

    private void loadData() {
        studentHomeworks = JsonUtil.fromJsonList(getIntent().getStringArrayListExtra("INTENT_STUDENT_HOMEWORK"), StudentHomework.class);
        // A null or empty list shows the no-signal hint, whose action is
        // SystemJudgeHwCloseListener. Loading does not stop here, so the header and list are still
        // built afterwards.
        if (studentHomeworks == null || studentHomeworks.size() == 0) {
            showHintView(R.drawable.img_no_signal, new SystemJudgeHwCloseListener(this));
        }

        classHomework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_CLASS_HOMEWORK"), ClassHomework.class);
        // A missing or unparsed class homework falls back to id 0 and a default title, so
        // setupHeader always has a title to set.
        if (classHomework == null) {
            classHomework = new ClassHomework();
            classHomework.id = 0;
            classHomework.title = "学生提交作业";
        }
    }

    private void initViews() {
        setupHeader();
        setupListView();
    }

    private void setupHeader() {
        setTitle(classHomework.title);
        showBackButton();

        showRightTextButton().setText("提交");
        showRightTextButton().setOnClickListener(new SystemJudgeHwSubmitListener(this));
    }

    private void setupListView() {

        listView = (ListView) findViewById(R.id.systemjudge_listview);
        // The adapter gets the same list object that loadData parsed, which is null when nothing
        // was parsed.
        this.adapter = new SystemJudgeHwAdapter(this, R.layout.item_systemjudge_hw, studentHomeworks);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(new SystemJudgeHwItemClickListener(this));
    }
}
