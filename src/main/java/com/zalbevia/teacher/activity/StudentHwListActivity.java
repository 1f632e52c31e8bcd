/*
 * Lists the student submissions for one class homework, passed in as JSON, in a pull-to-refresh
 * list whose loading is driven by the listener classes given this activity. The list refreshes on
 * creation, on every resume, on a HwRefreshEvent and on push messages of type 1 or 2. A class
 * homework with a non-zero id gets a menu button that opens a popup with delete, filter and reload
 * actions. filterGraded narrows a list to finished submissions that already have a suggested
 * score.
 */
package com.zalbevia.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.adapter.HomeworkListAdapter;
import com.zalbevia.teacher.event.Messages;
import com.zalbevia.teacher.manager.PushResponseManager;
import com.zalbevia.teacher.receiver.vo.BasePushResponse;
import com.zalbevia.teacher.response.StudentHwListResponse;
import com.zalbevia.teacher.response.vo.ClassHomework;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.util.DisplayUtils;
import com.zalbevia.util.JsonUtil;
import com.zalbevia.view.pulllistview.PullListView;
import com.zalbevia.view.pulllistview.PullListViewHelper;

import java.util.ArrayList;
import java.util.List;

public class StudentHwListActivity extends BaseActivity {

    /**
     * An id of 0 stands for the default entry built in onCreate when no class homework was passed;
     * it hides the menu button.
     */
    ClassHomework classHomework;
    StudentHwListResponse listResponse;
    List<StudentHomework> homeworks;
    PopupWindow popupWindow;
    PullListView listView;
    HomeworkListAdapter adapter;

    public static void start(Activity activity, ClassHomework classHomework){
        Intent intent = new Intent(activity,StudentHwListActivity.class);
        intent.putExtra("INTENT_CLASS_HOMEWORK", JsonUtil.toJson(classHomework));
        activity.startActivity(intent);
    }


    public void onEventMainThread(Messages.HwRefreshEvent e) {
        onResumeRefresh();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studenthwlist);
        // A missing or unparsable extra yields a placeholder with id 0 and a default title instead
        // of a null object.
        classHomework = JsonUtil.fromJson(getIntent().getStringExtra("INTENT_CLASS_HOMEWORK"), ClassHomework.class);
        if(classHomework == null){
            classHomework = new ClassHomework();
            classHomework.id = 0;
            classHomework.title = "学生提交作业";
        }

        if(classHomework.id != 0) {
            showRightButton().setImageResource(R.drawable.btn_more);
            showRightButton().setOnClickListener(new ListMenuClickListener(this));
        }

        setTitle(classHomework.title);
        showBackButton();
        listView = (PullListView) findViewById(R.id.pulllistview);
        PullListViewHelper.bindPullListView(this, listView);
        ListRefreshClickListener reloadClickListener = new ListRefreshClickListener(this);

        listView.setRefreshListener(new ListPullRefreshListener(this,reloadClickListener));

        // Paging is turned off, so the list loads only through refresh.
        listView.setMoreEnable(false);
        listView.setOnItemClickListener(new HwItemClickListener(this));

        adapter = new HomeworkListAdapter(this, R.layout.item_studenthwlist, new ArrayList<StudentHomework>(),classHomework.id);
        listView.setAdapter(adapter);
        // onResume follows onCreate and refreshes again, so the list reloads on every return to
        // this screen.
        listView.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(listView != null){
            listView.refresh();
        }
    }

    void showPopupMenu(View anchor){
        View popupMenuView = getLayoutInflater().inflate(R.layout.popupwindow_handlehw,null);
        View deleteContainer = popupMenuView.findViewById(R.id.popup_deletecontainer);
        View judgeContainer = popupMenuView.findViewById(R.id.popup_judgehw_container);
        View reloadContainer = popupMenuView.findViewById(R.id.popup_republic_container);

        deleteContainer.setOnClickListener(new DeleteHwClickListener(this));
        judgeContainer.setOnClickListener(new FilterClickListener(this));
        reloadContainer.setOnClickListener(new ListReloadClickListener(this));
        // The popup is 120 by 160 dp, focusable, and opens 4 dp below the anchor.
        popupWindow = new PopupWindow(popupMenuView, DisplayUtils.dpToPx(getApplicationContext(),120),  DisplayUtils.dpToPx(getApplicationContext(),160), true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty bitmap drawable is set as the background so that touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.showAsDropDown(anchor, 0, DisplayUtils.dpToPx(getApplicationContext(), 4));
    }

    /**
     * Returns a new list and leaves the input unchanged; an empty input gives an empty list.
     */
    List<StudentHomework> filterGraded(List<StudentHomework> homeworks){
        List<StudentHomework> gradeds = new ArrayList<StudentHomework>();
        for(StudentHomework student : homeworks){
            if(student.status == StudentHomework.STATUS_FINISHED && student.suggestScore != null)
                gradeds.add(student);
        }
        return gradeds;
    }

    @Override
    public void onResumeRefresh() {
        super.onResumeRefresh();
        listView.refresh();
    }

    @Override
    protected void handlePushResponse(BasePushResponse response) {
        // Push types 1 and 2 both reload the list and clear the stored push response so it is not
        // handled again; other types fall through to the base handling.
        if(response.type == 1){
            listView.refresh();
            PushResponseManager.setPushResponse(this,null);
        } else if (response.type == 2) {
            listView.refresh();
            PushResponseManager.setPushResponse(this,null);
        }else {
            super.handlePushResponse(response);
        }
    }
}
