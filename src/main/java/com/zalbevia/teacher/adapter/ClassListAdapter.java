/*
 * Lists classes with a name line, a grading-status label and a summary of the class's latest
 * homework, one reused item_classlist row each. Every bind sets text, color and visibility in both
 * branches of each check, because a reused row still carries what its previous class showed.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.Clazz;
import com.zalbevia.util.TimeFormatter;

import java.util.List;

public class ClassListAdapter extends ArrayAdapter<Clazz> {

    private LayoutInflater inflater;
    public ClassListAdapter(Context context, int resource, List<Clazz> clazzes) {
        super(context, resource, clazzes);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i,View v, ViewGroup parent)
    {
        ClassListViewHolder holder = null;
        if(v == null)
        {
            v = inflater.inflate(R.layout.item_classlist, null);
            holder = new ClassListViewHolder();
            v.setTag(holder);

            holder.nameView = (TextView)v.findViewById(R.id.item_classeshwlist_class_name);
            holder.statusView = (TextView)v.findViewById(R.id.item_classeshwlist_status);
            holder.latestHwLabel = (TextView)v.findViewById(R.id.item_classeshwlist_latest_hw_text);
            holder.latestHwName = (TextView)v.findViewById(R.id.item_classeshwlist_latest_hw_name);
            holder.publishTitleView = (TextView)v.findViewById(R.id.item_classeshwlist_latest_hw_publish_title);
            holder.publishDateView = (TextView)v.findViewById(R.id.item_classeshwlist_latest_hw_publish_date);
        }else{

            holder = (ClassListViewHolder)v.getTag();
        }
        Clazz c = this.getItem(i);
        // An item whose id is 0 shows only its grade and class text, without the gray
        // student-count suffix that other classes get.
        if(c.id!=0) {
            holder.nameView.setText(Html.fromHtml(TextUtils.htmlEncode(c.grade.info + c.info + "  ") + "<font color=\"#999999\">("+c.studentCount+"人)</font>"));
        }else{
            holder.nameView.setText(Html.fromHtml(TextUtils.htmlEncode(c.grade.info + c.info)));
        }
        // Any nonzero finishedCount marks the class as waiting for grading in red; zero shows the
        // graded label in green.
        if(c.finishedCount==0) {
            holder.statusView.setTextColor(getContext().getResources().getColor(R.color.green_a));
            holder.statusView.setText("已批改");
        }else{
            holder.statusView.setTextColor(getContext().getResources().getColor(R.color.red_a));
            holder.statusView.setText("待批改");
        }

        // Without a latest homework the label says none was published recently and the name,
        // publish title and date views are hidden; the else branch makes them visible again for
        // reused rows.
        if(c.lastClassHomework==null) {
            holder.latestHwLabel.setText("近期未发布作业");
            holder.latestHwName.setVisibility(View.GONE);
            holder.publishTitleView.setVisibility(View.GONE);
            holder.publishDateView.setVisibility(View.GONE);
        } else {
            holder.latestHwLabel.setText("最近作业:");
            holder.latestHwName.setVisibility(View.VISIBLE);
            holder.publishTitleView.setVisibility(View.VISIBLE);
            holder.publishDateView.setVisibility(View.VISIBLE);
            holder.latestHwName.setText(c.lastClassHomework.title);
            holder.publishTitleView.setText("发布时间:");
            // The date comes from the latest homework's createTime, formatted by
            // TimeFormatter.formatDate.
            holder.publishDateView.setText(TimeFormatter.formatDate(c.lastClassHomework.createTime));
        }
        return v;
    }

    /**
     * Keeps the six views found once per inflated row.
     */
    private final class ClassListViewHolder {
        public TextView nameView;
        public TextView statusView;
        public TextView latestHwLabel;
        public TextView latestHwName;
        public TextView publishTitleView;
        public TextView publishDateView;
    }
}
