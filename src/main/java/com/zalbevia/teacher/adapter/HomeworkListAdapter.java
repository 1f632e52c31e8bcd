/*
 * Binds StudentHomework items into rows showing the student's portrait and name plus a state that
 * follows the homework's status: not submitted with a remind button, submitted with a judged or
 * pending label and its finish time, or abandoned. Rows reuse views through a holder in the view's
 * tag. A remind tap goes through RemindClickListener to the shared TeacherApiClient, and
 * RemindCallback then either posts a refresh event or hands the error to the client.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.manager.TeacherApiClient;
import com.zalbevia.teacher.response.vo.StudentHomework;
import com.zalbevia.util.TimeFormatter;

import java.util.List;

public class HomeworkListAdapter extends ArrayAdapter<StudentHomework> {
    private Context context;
    /**
     * Decides whether submitted rows show the homework title; see the check in the submitted
     * branch.
     */
    private int classHomeworkId;
    private LayoutInflater inflater;
    /**
     * Package-private so RemindClickListener and RemindCallback can send the remind request and
     * report its errors through this one client.
     */
    TeacherApiClient apiClient;
    
    public HomeworkListAdapter(Context context, int textViewResourceId, List<StudentHomework> homeworks, int classHomeworkId) {
        super(context, textViewResourceId, homeworks);
        this.context = context;
        this.classHomeworkId = classHomeworkId;
        inflater = LayoutInflater.from(context);
        this.apiClient = new TeacherApiClient(context);
    }
    
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        
        // This holder is filled only when a row is freshly inflated; for a recycled row it is
        // replaced by the holder stored in the tag.
        HomeworkViewHolder homeworkHolder = new HomeworkViewHolder();
        
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_studenthwlist, null);
            homeworkHolder.portrait = (ImageView) convertView.findViewById(R.id.item_studenthwlist_portrait);
            homeworkHolder.name = (TextView) convertView.findViewById(R.id.item_studenthwlist_name);
            homeworkHolder.title = (TextView) convertView.findViewById(R.id.item_studenthwlist_hwtitle);
            homeworkHolder.time = (TextView) convertView.findViewById(R.id.item_studenthwlist_time);
            homeworkHolder.status = (TextView) convertView.findViewById(R.id.item_studenthwlist_status);
            homeworkHolder.remindButton = (TextView) convertView.findViewById(R.id.item_studenthwlist_remind);
            
            convertView.setTag(homeworkHolder);
            
        } else {
            homeworkHolder = (HomeworkViewHolder) convertView.getTag();
        }
        
        StudentHomework homework = getItem(position);
        
        // Each homework must carry a student, because its portrait and name are read without a
        // null check.
        ImageLoader.getInstance().displayImage(homework.student.portraitUrl, homeworkHolder.portrait);
        homeworkHolder.name.setText(homework.student.name);
        
        // Published means the student has not submitted yet, so the title and status are hidden
        // and the remind button is shown.
        if (homework.status == StudentHomework.STATUS_PUBLISHED) {
            homeworkHolder.title.setVisibility(View.GONE);
            homeworkHolder.remindButton.setVisibility(View.VISIBLE);
            homeworkHolder.status.setVisibility(View.INVISIBLE);
            homeworkHolder.time.setTextColor(getContext().getResources().getColor(R.color.black_e));
            homeworkHolder.time.setText("未提交");
            
            // A null lastRemindTime leaves the button active at full alpha with a click listener.
            // Otherwise the button is dimmed: the background alpha is 80 of 255, and the text
            // color's alpha byte 0x50 also equals 80.
            if (homework.lastRemindTime == null) {
                homeworkHolder.remindButton.setText("督促");
                homeworkHolder.remindButton.getBackground().setAlpha(255);
                homeworkHolder.remindButton.setTextColor(getContext().getResources().getColor(R.color.orange_a));
                homeworkHolder.remindButton.setOnClickListener(new RemindClickListener(this, homework));
            } else {
                homeworkHolder.remindButton.setText("已督促");
                homeworkHolder.remindButton.getBackground().setAlpha(80);
                homeworkHolder.remindButton.setTextColor(0x50F5A623);
                homeworkHolder.remindButton.setClickable(false);
            }
        } else if (homework.status == StudentHomework.STATUS_FINISHED || homework.status == StudentHomework.STATUS_JUDGED) {
            homeworkHolder.remindButton.setVisibility(View.GONE);
            homeworkHolder.status.setVisibility(View.VISIBLE);
            if (homework.judgeTime == null) {
                homeworkHolder.status.setTextColor(getContext().getResources().getColor(R.color.red_a));
                homeworkHolder.status.setText("待批改");
            } else {
                homeworkHolder.status.setTextColor(getContext().getResources().getColor(R.color.green_a));
                homeworkHolder.status.setText("已批改");
            }
            // Only the list with class homework id 0 shows the homework title.
            if (classHomeworkId == 0) {
                homeworkHolder.title.setVisibility(View.VISIBLE);
                homeworkHolder.title.setText("提交了练习：" + homework.title);
            } else {
                homeworkHolder.title.setVisibility(View.GONE);
            }
            String finishTime = TimeFormatter.format(homework.finishTime);
            // A deadline of 0 means no deadline. Otherwise the row is overdue only when finishing
            // strictly after the deadline; for example, deadline 1000 and finish 1200 appends the
            // red overdue mark, while a finish exactly at 1000 does not.
            if (homework.deadlineTime != 0 && homework.finishTime > homework.deadlineTime) {
                homeworkHolder.time.setText(Html.fromHtml(finishTime + "&nbsp;<font color=\"#FF5650\">超时</font>"));
            } else {
                homeworkHolder.time.setText(finishTime);
            }
        } else if (homework.status == StudentHomework.STATUS_ABANDON) {
            homeworkHolder.title.setVisibility(View.GONE);
            homeworkHolder.time.setTextColor(getContext().getResources().getColor(R.color.black_e));
            homeworkHolder.time.setText("未提交");
            homeworkHolder.remindButton.setVisibility(View.GONE);
            homeworkHolder.status.setVisibility(View.VISIBLE);
            homeworkHolder.status.setTextColor(getContext().getResources().getColor(R.color.gray_b));
            homeworkHolder.status.setText("已放弃");
        }
        
        return convertView;
    }
    
    public final class HomeworkViewHolder {
        public ImageView portrait;
        public TextView name;
        public TextView title;
        public TextView time;
        public TextView status;
        public TextView remindButton;
    }
}
