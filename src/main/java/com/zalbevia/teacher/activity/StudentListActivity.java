/*
 * Shows a list of students, passed as a list of JSON strings together with a class homework id,
 * under a title bar whose right button submits through StudentListSubmitListener. initData must
 * run before initViews because the adapter is built from the parsed list. An empty or missing list
 * also shows a hint view, whose listener receives this activity.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.StudentListAdapter;
import com.zalbevia.teacher.response.vo.Student;
import com.zalbevia.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生列表
 */
public class StudentListActivity extends BaseActivity{

    ListView listView;
    /**
     * Defaults to 0 when the extra is absent.
     */
    Integer classHomeworkId;
    ArrayList<Student> students;
    StudentListAdapter adapter;

    public static void start(Activity activity, int classHwId, List<Student> studentList){
        Intent intent = new Intent(activity,StudentListActivity.class);
        intent.putStringArrayListExtra("INTENT_STUDENT_LIST", JsonUtil.toJsonList(studentList));
        intent.putExtra("INTENT_CLASSHWID",classHwId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentlist);
        initData();
        initViews();

    }

    private void initData(){
        classHomeworkId = getIntent().getIntExtra("INTENT_CLASSHWID",0);

        students = JsonUtil.fromJsonList(getIntent().getStringArrayListExtra("INTENT_STUDENT_LIST"), Student.class);

        // The adapter is still created even after the hint view is shown, using the same list,
        // which may be null.
        if(students == null || students.size() == 0){
            showHintView(R.drawable.img_no_signal, new StudentListBackListener(this));
        }

    }

    private void initViews(){
        initTitleBar();
        initListView();
    }

    private void initTitleBar(){
        setTitle("补发作业");
        showBackButton();
        showRightTextButton().setText("发布作业");
        showRightTextButton().setOnClickListener(new StudentListSubmitListener(this));
    }

    private void initListView(){
        listView = (ListView) findViewById(R.id.studentlist_listview);
        adapter = new StudentListAdapter(this,R.layout.item_studentlist,students);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new StudentListItemClickListener(this));
    }
}
