/*
 * Binds ClassStudent items into ranked list rows and reuses each row's views through a holder
 * stored in the view's tag. Each row shows a rank badge or number, the student's portrait and
 * name, and then, depending on the item's display type, either a star score or a finished count
 * with a timeout tally.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.manager.ImageLoader;
import com.zalbevia.teacher.response.vo.ClassStudent;

import java.util.List;

public class ClassStudentAdapter extends ArrayAdapter<ClassStudent> {
    private LayoutInflater inflater;

    public ClassStudentAdapter(Context context, int resource, List<ClassStudent> students) {
        super(context, resource, students);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentViewHolder holder = null;

        // A row is inflated only when no recycled view is offered. The holder is tagged at that
        // point, so later calls fetch it from the tag instead of looking the views up again.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_studenthwcount, null);
            holder = this.new StudentViewHolder();
            convertView.setTag(holder);

            holder.sequenceText = (TextView) convertView.findViewById(R.id.item_studenthwcount_sequence);
            holder.portrait = (ImageView) convertView.findViewById(R.id.item_studenthwcount_portrait);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_studenthwcount_name);
            holder.numText = (TextView) convertView.findViewById(R.id.item_studenthwcount_num);
            holder.timeoutNumText = (TextView) convertView.findViewById(R.id.item_studenthwcount_timeout_num);
        } else {
            holder = (StudentViewHolder) convertView.getTag();
        }

        ClassStudent student = getItem(position);
        // Sequence is zero-based: 0, 1 and 2 get the first, second and third badges with the text
        // cleared, so a recycled row doesn't show a leftover number on top of the badge.
        if (student.sequence == 0) {
            holder.sequenceText.setText("");
            holder.sequenceText.setBackgroundResource(R.drawable.ic_first);
        } else if (student.sequence == 1) {
            holder.sequenceText.setText("");
            holder.sequenceText.setBackgroundResource(R.drawable.ic_second);
        } else if (student.sequence == 2) {
            holder.sequenceText.setText("");
            holder.sequenceText.setBackgroundResource(R.drawable.ic_third);
        } else {
            // Other ranks show sequence plus one on a white background; for example, sequence 3
            // displays "4". Resetting the background removes any badge a recycled row still
            // carries.
            holder.sequenceText.setBackgroundResource(R.color.white);
            holder.sequenceText.setText((student.sequence + 1) + "");
        }

        // A missing student or name clears the portrait or name a recycled row showed before.
        if (null != student.student) {
            ImageLoader.getInstance().displayImage(student.student.portraitUrl, holder.portrait);
            holder.nameText.setText(student.student.name);
        } else {
            ImageLoader.getInstance().displayImage(null, holder.portrait);
            holder.nameText.setText(null);
        }

        if (student.displayType == ClassStudent.DISPLAY_STAR) {
            // The score is divided by 20 as a float, so a score of 90 shows "4.5" and 100 shows
            // "5.0". The timeout line is hidden in this mode.
            holder.numText.setText(student.score / 20.0f + "");
            holder.timeoutNumText.setVisibility(View.GONE);
        } else if (student.displayType == ClassStudent.DISPLAY_FINISH_COUNT) {
            // The count adds finished and judged homework, so 3 finished and 2 judged shows "5".
            // The timeout tally is shown in this mode.
            holder.numText.setText((student.finishedCount + student.judgedCount) + "");
            holder.timeoutNumText.setVisibility(View.VISIBLE);
            if (student.timeoutCount != 0) {
                holder.timeoutNumText.setText("超时" + student.timeoutCount + "次");
            } else {
                holder.timeoutNumText.setText("超时0次");
            }
        }

        return convertView;
    }

    public final class StudentViewHolder {
        public TextView sequenceText;
        public ImageView portrait;
        public TextView nameText;
        public TextView numText;
        public TextView timeoutNumText;
    }
}
