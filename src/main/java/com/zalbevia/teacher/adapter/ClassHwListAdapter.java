/*
 * Renders a class's homework as a flat list of ClassHwItem rows that the caller builds in display
 * order; each item's flags pick a month header row or a homework row with an optional day label
 * and divider. Header items report view type 1, which PinnedSectionListView is told to pin, and
 * the rest report 0. getView switches container visibility by flag and fills a homework row from
 * its ClassHomework, using homeworkTypeLabel and deadlineText to turn the type and deadline into
 * text.
 */
package com.zalbevia.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbevia.teacher.R;
import com.zalbevia.teacher.response.vo.ClassHomework;
import com.zalbevia.teacher.response.vo.Homework;
import com.zalbevia.util.TimeFormatter;
import com.zalbevia.view.PinnedSectionListView;

import java.util.List;

public class ClassHwListAdapter extends ArrayAdapter<ClassHwListAdapter.ClassHwItem> implements PinnedSectionListView.PinnedSectionListAdapter{

    private LayoutInflater inflater;

    public ClassHwListAdapter(Context context, int resource, List<ClassHwItem> items) {
        super(context, resource, items);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i,View v, ViewGroup parent)
    {
        final ClassHwItem s = this.getItem(i);
        ClassHwViewHolder holder = null;
        if(v == null)
        {
            v = inflater.inflate(R.layout.item_classhwlist, null);
            holder = new ClassHwViewHolder();
            v.setTag(holder);

            holder.monthView = (TextView)v.findViewById(R.id.item_classhwslist_month);
            holder.dayView = (TextView)v.findViewById(R.id.item_classhwslist_day);
            holder.weekView = (TextView)v.findViewById(R.id.item_classhwslist_week);
            holder.titleView = (TextView)v.findViewById(R.id.item_classhwslist_title);
            holder.statusView = (TextView)v.findViewById(R.id.item_classhwslist_status);
            holder.typeView = (TextView)v.findViewById(R.id.item_classhwslist_type);
            holder.publishTimeView = (TextView)v.findViewById(R.id.item_classhwslist_publish_time);
            holder.deadlineView = (TextView)v.findViewById(R.id.item_classhwslist_deadline);
            holder.commitRatioView = (TextView)v.findViewById(R.id.item_classhwslist_commit_ratio);

            holder.monthContainer = v.findViewById(R.id.item_classhwslist_month_container);
            holder.dayContainer = v.findViewById(R.id.item_classhwslist_day_container);
            holder.infoContainer = v.findViewById(R.id.item_classhwslist_info_container);
            holder.monthDivider = v.findViewById(R.id.item_classhwslist_divide_month);
        }else{
            holder = (ClassHwViewHolder)v.getTag();
        }

        // month header rows only show the month; other rows show the homework details
        if(s.showMonth){
            // A header row still reads createTime from its homework, so month items need a
            // non-null ClassHomework too.
            holder.monthContainer.setVisibility(View.VISIBLE);
            holder.monthView.setText(TimeFormatter.formatMonth(s.homework.createTime));
            holder.dayContainer.setVisibility(View.GONE);
            holder.monthDivider.setVisibility(View.GONE);
            holder.infoContainer.setVisibility(View.GONE);
        }else{
            holder.monthContainer.setVisibility(View.GONE);

            if(s.showDay){
                holder.dayContainer.setVisibility(View.VISIBLE);
                holder.dayView.setText(TimeFormatter.formatDay(s.homework.createTime));
                holder.weekView.setText(TimeFormatter.formatWeek(s.homework.createTime));
            }else{
                holder.dayContainer.setVisibility(View.GONE);
            }

            if(s.showDivider){
                holder.monthDivider.setVisibility(View.VISIBLE);
            }else{
                holder.monthDivider.setVisibility(View.GONE);
            }

            holder.titleView.setText(s.homework.title);
            // Status comes from two counts: finishedCount above zero shows the to-grade label in
            // red; both counts zero shows the all-done label in black; finishedCount zero with
            // unfinishedCount above zero shows the no-new-submissions label in green. The color is
            // set in every branch because a reused row keeps its last color.
            if(s.homework.finishedCount==0) {

                if(s.homework.unfinishedCount==0) {
                    holder.statusView.setTextColor(getContext().getResources().getColor(R.color.black_d));
                    holder.statusView.setText("全部完成");
                }else{
                    holder.statusView.setTextColor(getContext().getResources().getColor(R.color.green_a));
                    holder.statusView.setText("无新提交");
                }
            }else{
                holder.statusView.setTextColor(getContext().getResources().getColor(R.color.red_a));
                holder.statusView.setText("待批改");
            }

            holder.typeView.setText(homeworkTypeLabel(s.homework.homework.type));
            holder.publishTimeView.setText(TimeFormatter.formatTime(s.homework.createTime));
            holder.deadlineView.setText(deadlineText(s.homework));

            // The numerator is finished plus judged and the denominator adds unfinished and
            // give-up; finished 2, judged 3, unfinished 4 and giveup 1 give 提交5/10.
            int commitCount = 0;
            commitCount += s.homework.finishedCount;
            commitCount += s.homework.judgedCount;
            commitCount += s.homework.unfinishedCount;
            commitCount += s.homework.giveupCount;
            holder.commitRatioView.setText("提交"+(s.homework.finishedCount + s.homework.judgedCount)+"/" + commitCount);
        }
        return v;
    }

    /**
     * Two view types keep header and homework rows in separate recycling pools; the count must
     * cover every viewType an item can report, here 0 and 1.
     */
    @Override public int getViewTypeCount ()
    {
        return 2;
    }

    @Override
    public int getItemViewType (int position){
        return getItem(position).viewType;
    }

    /**
     * Tells PinnedSectionListView that only header rows, whose viewType is 1, are pinned sections.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    public final class ClassHwViewHolder {
        public TextView monthView;
        public TextView dayView;
        public TextView weekView;
        public TextView titleView;
        public TextView statusView;
        public TextView typeView;
        public TextView publishTimeView;
        public TextView deadlineView;
        public TextView commitRatioView;
        public View monthContainer;
        public View dayContainer;
        public View monthDivider;
        public View infoContainer;
    }


    /**
     * One list row: a month header when showMonth is true, otherwise a homework row; the caller
     * decides which items start a month or a day.
     */
    public static class ClassHwItem {

        public ClassHwItem(boolean showMonth, boolean showDay, ClassHomework ch){
            // viewType is fixed here from showMonth; changing showMonth afterwards leaves
            // viewType, and so pinning and recycling, on the old value.
            this.viewType = showMonth ? 1 : 0;
            this.showMonth = showMonth;
            this.showDay = showDay;
            // The divider starts off and is shown only if a caller later sets this public field.
            this.showDivider = false;
            this.homework = ch;
        }

        public boolean showMonth;
        public boolean showDay;
        public boolean showDivider;
        public int viewType;
        public ClassHomework homework;
    }

    /**
     * Maps a homework type byte to a label, grouping two recording types under one label and three
     * reading types under another. Byte.equals compares values, so each boxed constant matches an
     * equal type; a null or unrecognised type yields an empty string.
     */
    private String homeworkTypeLabel(Byte type) {
        if (type == null) {
            return "";
        } else if (type.equals(Byte.valueOf(Homework.TYPE_DUB_MERGE))) {
            return "视频配音";
        } else if (type.equals(Byte.valueOf(Homework.TYPE_IMAGE_RECORD_VIDEO)) || type.equals(Byte.valueOf(Homework.TYPE_VIDEO_RECORD_VIDEO))) {
            return "录制短片";
        } else if (type.equals(Byte.valueOf(Homework.TYPE_IMAGE_HORIZONTAL_READ)) || type.equals(Byte.valueOf(Homework.TYPE_IMAGE_VERTICAL_READ)) || type.equals(Byte.valueOf(Homework.TYPE_TEXT_READ))){
            return "听读练习";
        } else if (type.equals(Byte.valueOf(Homework.TYPE_CLICK_READ))) {
            return "点读作业";
        } else if (type.equals(Byte.valueOf(Homework.TYPE_MIX_EXERCISE))) {
            return "课后练习";
        } else {
            return "";
        }
    }

    /**
     * Builds a countdown label from deadlineTime, treated as epoch milliseconds and compared with
     * the clock at bind time, so the text changes only when the row is drawn again. A null
     * deadline gives an empty string and a passed deadline gives the closed label.
     */
    private String deadlineText(ClassHomework ch)
    {
        String text = "";
        if (ch.deadlineTime != null) {
            long diff = ch.deadlineTime - System.currentTimeMillis();
            if (diff <= 0) {
                text = "已截止";
            } else {
                long oneDay = 24l * 60l * 60l * 1000l;
                long oneHour = 60l * 60l * 1000l;
                long oneMinute = 60l * 1000l;
                long oneSecond = 1000l;

                // The gap is split into 30-day months, then days, hours, minutes and seconds, each
                // taken from what the larger units leave.
                long months = diff / (oneDay * 30);
                long days = (diff - oneDay * months * 30) / oneDay;
                long hours =  (diff - oneDay * months * 30 - oneDay * days) / oneHour;
                long mins = (diff - oneDay * months * 30 - oneDay * days - oneHour * hours) / oneMinute;
                long secs = (diff - oneDay * months * 30 - oneDay * days - oneHour * hours - oneMinute * mins) / oneSecond;

                // The largest nonzero unit wins: 45 days gives months 1, so 1个月后截止; 3 h 20 min
                // gives hours 3, so 3小时后截止. A gap under one second leaves every unit at zero and
                // the text empty.
                if (months > 0) {
                    text = months + "个月后截止";
                } else if (days > 0 && days < 30) {
                    text = days + "天后截止";
                } else if (hours > 0 && hours < 24) {
                    text = hours + "小时后截止";
                } else if (mins > 0 && mins < 60) {
                    text = mins + "分钟后截止";
                } else if (secs > 0 && secs < 60) {
                    text = secs + "秒后截止";
                }
            }
        }
        return text;
    }
}
